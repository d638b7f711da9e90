/*
 * Caches the state of one loss-assessment request: location and garage codes, VIN and car-model
 * identifiers, the damaged positions, the itemized loss rows with their summed amounts, discount
 * rates and history-loss prompts. assembleCacheLossInfo fills the location, garage, vehicle and
 * position fields from a CacheLossInfo, and assembleCacheProjectEdit flattens a LossDetails into
 * one row list and recomputes every amount field from it. getLossDetails goes the other way,
 * regrouping a flat row list by loss type into a new LossDetails. Several getters substitute ""
 * (or "N") for null, so callers of those particular getters get no null back. A nested bean maps
 * the numeric JSON keys of the fits discount-standard map through Gson.
 */
package com.garnonia.loss.base.bean;

import com.google.gson.annotations.SerializedName;
import com.garnonia.loss.base.bean.response.ResponseCarModel;
import com.garnonia.loss.base.bean.response.ResponseCity;
import com.garnonia.loss.base.bean.response.ResponseGarage;
import com.garnonia.loss.base.utils.CommonUtils;
import com.garnonia.loss.base.utils.LogUtils2;

import java.util.ArrayList;
import java.util.List;

public class RequestCacheBean {
    public static final String LOSS_CAR_TYPE_SELF = "01";
    public static final String LOSS_CAR_TYPE_OTHER = "02";
    public static final String TAG = "RequestCacheBean";
    private String cityCode;
    private String provinceCode;
    private String garageCode;
    private String customGarageCode;//定损员选择的非三级库的配件商
    private String idDcInsuranceGarageRule;
    private String vin;
    private String isPictureLossSwitch;
    private String vinByModelCode;
    private String modelCode;
    private String modelName;
    private String carCategoryCode;
    private String idDcCarBrand;
    private String idDcCarManufacturer;
    private String idDcCarGroup;
    private String idDcCarSeries;
    private String lossPosition;
    private String insuranceCompanyNo; //车辆所属保险公司no
    private String lossSeqNo;
    private List<BaseLossListBean> lossDetailList;
    private List<BaseLossListBean> aiLossDetailList;//AI识别返回的定损数据
    private String outerFitsSumAmount;
    private String manpowerSumAmount;
    public String manpowerUnitPrice;
    private String fitsSumAmount;
    private String totalAmount;
    private String isFitsUnique;
    private String operateUm;
    /**
     * The five discount rates are primitives, so they read as 0.0 until their setters are called.
     */
    private double retailDis;
    private double retailLimitDis;
    /**
     * Starts as "N", but the setter stores null unchanged and the getter then returns "" rather
     * than "N".
     */
    private String isUpdatePartBasicData = "N";
    private double authenDis;
    private double kitDis;
    private double guidanceDis;
    private String accessUm;//查勘员账号
    /**
     * Holds a single map bean despite the List in its name and is read and written only through
     * getMapBean and setMapBean.
     */
    private FitsDiscountStandardCodeMapBean fitsDiscountStandardCodeList;//配件类型折扣映射
    private String accessRole;//查勘员权限
    //历史定损提示相关 start
    private String isLossHis;
    private String garageShowMessage;//推修厂处理信息
    private String lossAssessPlatform; //报案平台
    private String lossSeqNoHis;//历史数据定损序列
    private String lossHisMessage;//历史数据惩罚信息
    //历史定损提示相关 end
    private String groupName; //车组名称
    private String brandName; //车辆品牌
    private String seriesName; //车辆车系
    private String carMark; //车型标识
    private String remark; //备注
    private String isLossAareAndGarage;
    /**
     * Defaults to 0 until setMaxOrderNo is called.
     */
    private int maxOrderNo;
    private String lossCarType; //查勘车类型
    protected String paintKind;//四道漆烤漆
    protected String isAAA;
    private OuterGarageRuleCustom outerGarageRuleCustom;
    private String vinParseType;//VIN解析方式
    private String isUseAidSheetDis; //小额单是否使用推修厂折扣
    private String isUseAreaDis; //大额是否使用区域折扣和车龄折扣

    /**
     * Copies location, garage, VIN, car-model and loss-part data from cacheLossInfo into this
     * bean; a null argument is only logged and leaves every field as it was.
     */
    public void assembleCacheLossInfo(CacheLossInfo cacheLossInfo) {
        if (cacheLossInfo == null) {
            LogUtils2.log(TAG, "assembleCacheLossInfo: cacheLossInfo == null");
            return;
        }
        //省
        ItemConfig province = cacheLossInfo.getProvince();
        // Province falls back to "" when either the item or its code is null, so provinceCode is
        // never left null by this method.
        if (province != null && province.getCode() != null) {
            setProvinceCode(province.getCode());
        } else {
            setProvinceCode("");
        }
        //市
        ResponseCity city = cacheLossInfo.getCity();
        if (city != null && city.getCityCode() != null) {
            setCityCode(city.getCityCode());
        } else {
            setCityCode("");
        }
        //定点修理厂
        ResponseGarage garage = cacheLossInfo.getGarage();
        // Only a null garage maps to ""; a non-null garage whose code or rule id is null passes
        // that null straight into the field.
        setGarageCode(garage == null ? "" : garage.getGarageCode());
        setIdDcInsuranceGarageRule(garage == null ? "" : garage.getIdDcInsuranceGarageRule());
        // VIN, picture-loss switch and vin-by-model code are copied as they are, nulls included;
        // getIsPictureLossSwitch later reads a null switch as "N".
        setVin(cacheLossInfo.getVin());
        setIsPictureLossSwitch(cacheLossInfo.getIsPictureLossSwitch());
        setVinByModelCode(cacheLossInfo.getVinByModelCode());
        //车型
        ResponseCarModel carModel = cacheLossInfo.getCarModel();
        // Each car-model field becomes "" when the model is null, otherwise takes the model's
        // value unchanged.
        setModelCode(carModel == null ? "" : carModel.getModelCode());
        setModelName(carModel == null ? "" : carModel.getModelName());
        setCarCategoryCode(carModel == null ? "" : carModel.getCarCategoryCode());
        setIdDcCarBrand(carModel == null ? "" : carModel.getIdDcCarBrand());
        setIdDcCarManufacturer(carModel == null ? "" : carModel.getIdDcCarManufacturer());
        setIdDcCarGroup(carModel == null ? "" : carModel.getIdDcCarGroup());
        setIdDcCarSeries(carModel == null ? "" : carModel.getIdDcCarSeries());
        //lossPosition
        List<ItemConfig> parts = cacheLossInfo.getLossParts();
        // lossPosition is only rewritten when there is at least one loss part; a null or empty
        // list keeps the previous value.
        if (parts != null && !parts.isEmpty()) {
            StringBuilder partsId = new StringBuilder();
            for (int i = 0; i < parts.size(); i++) {
                ItemConfig config = parts.get(i);
                // Each code is followed by a comma, so parts with codes A and B build "A,B," and
                // the trailing comma is then cut to give "A,B"; a null code is appended as the
                // text null.
                partsId.append(config.getCode()).append(",");
            }
            // With at least one part appended the builder always ends in a comma, so this check
            // always holds here and exactly one character is removed.
            if (partsId.length() > 0 && partsId.indexOf(",") != -1) {
                partsId.deleteCharAt(partsId.length() - 1);
            }
            setLossPosition(partsId.toString());
        }
    }

    /**
     * 定损项目编辑 缓存起来  组装固定格式数据
     */
    public void assembleCacheProjectEdit(LossDetails lossDetails) {
        // Rebuilds lossDetailList and all four amount strings from lossDetails; a null argument is
        // logged as a failure and leaves the previous list and amounts in place.
        if (lossDetails != null) {
            LogUtils2.log(TAG, "assembleCacheProjectEdit: 缓存 lossDetails");
            double partsAmount = 0;
            double manpowerAmount = 0;
            double outerRepairAmount = 0;
            double totalPriceDouble = 0;
            List<BaseLossListBean> list = new ArrayList<>();
            List<LossPartBean> parts = lossDetails.getParts();//配件费用
            if (parts != null && !parts.isEmpty()) {
                for (int i = 0; i < parts.size(); i++) {
                    BaseLossListBean partBean = parts.get(i);
                    // Only rows whose expose type is 1 are cast to LossPartBean and kept; any
                    // other row in the parts list is left out of both the cached list and the
                    // sums.
                    if (partBean.getExpose_type() == 1) {
                        LossPartBean lossPartBean = (LossPartBean) partBean;
                        // Rows flagged as history losses are still cached but add nothing to the
                        // parts amount.
                        if (!CommonUtils.isYes(lossPartBean.getIsHistoryLoss())) {
                            //配件-损失配件数量*（损失配件单价+配件费）
                            int quantity = Integer.valueOf(lossPartBean.getLossCount());
                            String lossPrice = lossPartBean.getLossAmount();
                            double lossPriceDouble = CommonUtils.parseDoubleSafe(lossPrice);
                            String fitsFee = lossPartBean.getFitsFee();
                            double fitsFeeDouble = CommonUtils.parseDoubleSafe(fitsFee);
                            // Each part adds count times (loss amount plus fits fee): count 2,
                            // amount 100 and fee 15 add 2 * 115 = 230.
                            partsAmount = partsAmount + quantity * (lossPriceDouble + fitsFeeDouble);
                        }
                        // Clears the four extend values and runs fuzhuToDataSource on the part
                        // before it is added to the cached list; both calls change the caller's
                        // row object itself.
                        lossPartBean.setExtendCompanyFitsFee(null);
                        lossPartBean.setExtendFitsDiscountStandard(null);
                        lossPartBean.setExtendLossCompanyAmount(null);
                        lossPartBean.setExtendUpperLimitPrice(null);
                        lossPartBean.fuzhuToDataSource();
                        list.add(lossPartBean);
                    }
                }
            }
            List<LossManPowerBean> manPower = lossDetails.getManPowers();//人工费用
            if (manPower != null && !manPower.isEmpty()) {
                for (int i = 0; i < manPower.size(); i++) {
                    BaseLossListBean manPowerBean = manPower.get(i);
                    // Manpower rows need expose type 2; their loss amount is summed directly, with
                    // no count multiplier.
                    if (manPowerBean.getExpose_type() == 2) {
                        LossManPowerBean lossManPowerBean = (LossManPowerBean) manPowerBean;
                        if (!CommonUtils.isYes(lossManPowerBean.getIsHistoryLoss())) {
                            double manpowerPriceDouble = CommonUtils.parseDoubleSafe(lossManPowerBean.getLossAmount());
                            manpowerAmount = manpowerAmount + manpowerPriceDouble;
                        }
                        // Manpower rows are added without clearing their extend values and without
                        // fuzhuToDataSource, unlike part and outer-repair rows.
                        list.add(lossManPowerBean);
                    }
                }
            }
            List<LossRepairBean> outRepairs = lossDetails.getOutRepairs();//外修费用
            if (outRepairs != null && !outRepairs.isEmpty()) {
                for (int i = 0; i < outRepairs.size(); i++) {
                    BaseLossListBean lossRepair = outRepairs.get(i);
                    // Outer-repair rows need expose type 3; like manpower, each adds its loss
                    // amount once, with no count.
                    if (lossRepair.getExpose_type() == 3) {
                        LossRepairBean lossRepairBean = (LossRepairBean) lossRepair;
                        if (!CommonUtils.isYes(lossRepairBean.getIsHistoryLoss())) {
                            double outerRepairPriceDouble = CommonUtils.parseDoubleSafe(lossRepairBean.getLossAmount());
                            outerRepairAmount = outerRepairAmount + outerRepairPriceDouble;
                        }
                        // As with parts, the extend values are cleared and fuzhuToDataSource is
                        // run before the repair row is cached.
                        lossRepairBean.setExtendCompanyFitsFee(null);
                        lossRepairBean.setExtendFitsDiscountStandard(null);
                        lossRepairBean.setExtendLossCompanyAmount(null);
                        lossRepairBean.setExtendUpperLimitPrice(null);
                        lossRepairBean.fuzhuToDataSource();
                        list.add(lossRepairBean);
                    }
                }
            }
            // Replaces the whole cached list, ordered parts first, then manpower, then outer
            // repairs.
            setLossDetailList(list);
            // String.valueOf on a double always writes a decimal, so an empty category is stored
            // as "0.0" and 230 as "230.0".
            setOuterFitsSumAmount(String.valueOf(outerRepairAmount));
            setManpowerSumAmount(String.valueOf(manpowerAmount));
            setFitsSumAmount(String.valueOf(partsAmount));
            // The total is the sum of the three category amounts: parts 230, manpower 50 and outer
            // repair 20 give "300.0".
            totalPriceDouble = totalPriceDouble + partsAmount + manpowerAmount + outerRepairAmount;
            setTotalAmount(String.valueOf(totalPriceDouble));
        } else {
            LogUtils2.log(TAG, "assembleCacheProjectEdit: 缓存失败 lossDetails is null");
        }
    }

    /**
     * Creates and stores an empty list on first access, so this getter never returns null and
     * items added to the returned list stay in the bean.
     */
    public List<BaseLossListBean> getAiLossDetailList() {
        if (aiLossDetailList == null) {
            aiLossDetailList = new ArrayList<>();
        }
        return aiLossDetailList;
    }

    /**
     * Both the getter and the setter turn null into "", so accessRole reads as "" until a value is
     * set.
     */
    public String getAccessRole() {
        return accessRole == null ? "" : accessRole;
    }

    public void setAccessRole(String accessRole) {
        this.accessRole = accessRole == null ? "" : accessRole;
    }

    public String getAccessUm() {
        return accessUm;
    }

    public String getIsAAA() {
        return isAAA == null ? "" : isAAA;
    }

    public void setIsAAA(String isAAA) {
        this.isAAA = isAAA == null ? "" : isAAA;
    }

    public String getPaintKind() {
        return paintKind == null ? "" : paintKind;
    }

    public void setPaintKind(String paintKind) {
        this.paintKind = paintKind == null ? "" : paintKind;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getGarageCode() {
        return garageCode;
    }

    public String getIdDcInsuranceGarageRule() {
        return idDcInsuranceGarageRule;
    }

    public String getVin() {
        return vin;
    }

    /**
     * An unset picture-loss switch reads as "N" instead of null.
     */
    public String getIsPictureLossSwitch() {
        return isPictureLossSwitch == null ? "N" : isPictureLossSwitch;
    }

    public String getVinByModelCode() {
        return vinByModelCode;
    }

    public String getModelCode() {
        return modelCode;
    }

    public String getModelName() {
        return modelName;
    }

    public String getCarCategoryCode() {
        return carCategoryCode;
    }

    /**
     * The four car-model id getters return "" for null, while the car-model code, name and
     * category getters return the raw field.
     */
    public String getIdDcCarBrand() {
        return idDcCarBrand == null ? "" : idDcCarBrand;
    }

    public String getIdDcCarManufacturer() {
        return idDcCarManufacturer == null ? "" : idDcCarManufacturer;
    }

    public String getIdDcCarGroup() {
        return idDcCarGroup == null ? "" : idDcCarGroup;
    }

    public String getIdDcCarSeries() {
        return idDcCarSeries == null ? "" : idDcCarSeries;
    }

    public String getLossPosition() {
        return lossPosition;
    }

    public String getInsuranceCompanyNo() {
        return insuranceCompanyNo;
    }

    public String getLossSeqNo() {
        return lossSeqNo;
    }

    /**
     * Returns null until setLossDetailList or assembleCacheProjectEdit has stored a list.
     */
    public List<BaseLossListBean> getLossDetailList() {
        return lossDetailList;
    }

    /**
     * Sorts the given rows by loss type into parts ("1"), man powers ("2") and outer repairs
     * ("3"), as ResponseInitBean.getLossDetails does for the init response.
     */
    public LossDetails getLossDetails(List<BaseLossListBean> details) {
        // For null or empty input the returned LossDetails gets no lists set here, so its parts,
        // manpower and repair lists are whatever LossDetails holds by default.
        LossDetails lossDetails = new LossDetails();
        if (details != null && !details.isEmpty()) {
            List<LossPartBean> parts = new ArrayList<>();
            List<LossManPowerBean> manPowers = new ArrayList<>();
            List<LossRepairBean> outRepairs = new ArrayList<>();
            for (BaseLossListBean bean : details) {
                // dataSourceToFuzhu runs on every input row, including rows whose loss type
                // matches none of the three branches and is then dropped.
                bean.dataSourceToFuzhu();
                if ("1".equals(bean.getLossType())) {
                    // Each matching row is passed through the row class's convertCast and added in
                    // input order to its list.
                    parts.add(LossPartBean.convertCast(bean));
                } else if ("2".equals(bean.getLossType())) {
                    manPowers.add(LossManPowerBean.convertCast(bean));
                } else if ("3".equals(bean.getLossType())) {
                    outRepairs.add(LossRepairBean.convertCast(bean));
                }
            }
            lossDetails.setParts(parts);
            lossDetails.setManPowers(manPowers);
            lossDetails.setOutRepairs(outRepairs);
        }
        return lossDetails;
    }

    public String getOuterFitsSumAmount() {
        return outerFitsSumAmount;
    }

    public String getManpowerSumAmount() {
        return manpowerSumAmount;
    }

    public String getFitsSumAmount() {
        return fitsSumAmount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getIsFitsUnique() {
        return isFitsUnique;
    }

    public double getRetailDis() {
        return retailDis;
    }

    public double getRetailLimitDis() {
        return retailLimitDis;
    }

    /**
     * Returns "" when the field was set to null, not the initial "N".
     */
    public String getIsUpdatePartBasicData() {
        return isUpdatePartBasicData == null ? "" : isUpdatePartBasicData;
    }

    public double getAuthenDis() {
        return authenDis;
    }

    public double getKitDis() {
        return kitDis;
    }

    public double getGuidanceDis() {
        return guidanceDis;
    }

    /**
     * Null flags read as "" for both the area-discount and aid-sheet-discount switches.
     */
    public String getIsUseAreaDis() {
        return isUseAreaDis == null ? "" : isUseAreaDis;
    }

    public String getIsUseAidSheetDis() {
        return isUseAidSheetDis == null ? "" : isUseAidSheetDis;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setGarageCode(String garageCode) {
        this.garageCode = garageCode;
    }

    public void setIdDcInsuranceGarageRule(String idDcInsuranceGarageRule) {
        this.idDcInsuranceGarageRule = idDcInsuranceGarageRule;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setIsPictureLossSwitch(String isPictureLossSwitch) {
        this.isPictureLossSwitch = isPictureLossSwitch;
    }

    public void setVinByModelCode(String vinByModelCode) {
        this.vinByModelCode = vinByModelCode;
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setCarCategoryCode(String carCategoryCode) {
        this.carCategoryCode = carCategoryCode;
    }

    public void setIdDcCarBrand(String idDcCarBrand) {
        this.idDcCarBrand = idDcCarBrand;
    }

    public void setIdDcCarManufacturer(String idDcCarManufacturer) {
        this.idDcCarManufacturer = idDcCarManufacturer;
    }

    public void setIdDcCarGroup(String idDcCarGroup) {
        this.idDcCarGroup = idDcCarGroup;
    }

    public void setIdDcCarSeries(String idDcCarSeries) {
        this.idDcCarSeries = idDcCarSeries;
    }

    public void setLossPosition(String lossPosition) {
        this.lossPosition = lossPosition;
    }

    public void setInsuranceCompanyNo(String insuranceCompanyNo) {
        this.insuranceCompanyNo = insuranceCompanyNo;
    }

    public void setLossSeqNo(String lossSeqNo) {
        this.lossSeqNo = lossSeqNo;
    }

    public void setLossDetailList(List<BaseLossListBean> lossDetailList) {
        this.lossDetailList = lossDetailList;
    }

    public void setAiLossDetailList(List<BaseLossListBean> aiLossDetailList) {
        this.aiLossDetailList = aiLossDetailList;
    }

    public void setOuterFitsSumAmount(String outerFitsSumAmount) {
        this.outerFitsSumAmount = outerFitsSumAmount;
    }

    public void setManpowerSumAmount(String manpowerSumAmount) {
        this.manpowerSumAmount = manpowerSumAmount;
    }

    public void setFitsSumAmount(String fitsSumAmount) {
        this.fitsSumAmount = fitsSumAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setIsFitsUnique(String isFitsUnique) {
        this.isFitsUnique = isFitsUnique;
    }

    /**
     * Null is stored as "" so the field is never null after this setter runs.
     */
    public void setOperateUm(String operateUm) {
        this.operateUm = operateUm == null ? "" : operateUm;
    }

    public void setRetailDis(double retailDis) {
        this.retailDis = retailDis;
    }

    public void setRetailLimitDis(double retailLimitDis) {
        this.retailLimitDis = retailLimitDis;
    }

    public void setIsUpdatePartBasicData(String isUpdatePartBasicData) {
        this.isUpdatePartBasicData = isUpdatePartBasicData;
    }

    public void setAuthenDis(double authenDis) {
        this.authenDis = authenDis;
    }

    public void setKitDis(double kitDis) {
        this.kitDis = kitDis;
    }

    public void setGuidanceDis(double guidanceDis) {
        this.guidanceDis = guidanceDis;
    }

    public void setIsUseAreaDis(String isUseAreaDis) {
        this.isUseAreaDis = isUseAreaDis;
    }

    public void setIsUseAidSheetDis(String isUseAidSheetDis) {
        this.isUseAidSheetDis = isUseAidSheetDis;
    }

    public void setAccessUm(String accessUm) {
        this.accessUm = accessUm;
    }

    /**
     * 获取配件类型折扣映射
     */
    public FitsDiscountStandardCodeMapBean getMapBean() {
        // Returns the discount-standard map bean last passed to setMapBean, or null if none was
        // set.
        return fitsDiscountStandardCodeList;
    }

    public void setMapBean(FitsDiscountStandardCodeMapBean bean) {
        this.fitsDiscountStandardCodeList = bean;
    }

    public String getLossSeqNoHis() {
        return lossSeqNoHis;
    }

    public String getLossHisMessage() {
        return lossHisMessage;
    }

    public String getIsLossHis() {
        return isLossHis;
    }

    public String getLossAssessPlatform() {
        return lossAssessPlatform;
    }

    public String getGarageShowMessage() {
        return garageShowMessage;
    }

    public void setLossSeqNoHis(String lossSeqNoHis) {
        this.lossSeqNoHis = lossSeqNoHis;
    }

    public void setLossHisMessage(String lossHisMessage) {
        this.lossHisMessage = lossHisMessage;
    }

    public void setIsLossHis(String isLossHis) {
        this.isLossHis = isLossHis;
    }

    public void setLossAssessPlatform(String lossAssessPlatform) {
        this.lossAssessPlatform = lossAssessPlatform;
    }

    public void setGarageShowMessage(String garageShowMessage) {
        this.garageShowMessage = garageShowMessage;
    }

    /**
     * manpowerUnitPrice is also a public field, so it can be assigned directly without this
     * setter.
     */
    public String getManpowerUnitPrice() {
        return manpowerUnitPrice;
    }

    public void setManpowerUnitPrice(String manpowerUnitPrice) {
        this.manpowerUnitPrice = manpowerUnitPrice;
    }

    public String getCarMark() {
        return carMark;
    }

    /**
     * The group, brand, series and remark setters store "" for null.
     */
    public void setGroupName(String groupName) {
        this.groupName = groupName == null ? "" : groupName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName == null ? "" : brandName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName == null ? "" : seriesName;
    }

    public void setRemark(String remark) {
        this.remark = remark == null ? "" : remark;
    }

    public void setCarMark(String carMark) {
        this.carMark = carMark;
    }

    /**
     * Gson fills code1 to code5 from the JSON keys "1" to "5" through the SerializedName
     * annotations.
     */
    public static class FitsDiscountStandardCodeMapBean {
        @SerializedName("1")
        private String code1;
        @SerializedName("2")
        private String code2;
        @SerializedName("3")
        private String code3;
        @SerializedName("4")
        private String code4;
        @SerializedName("5")
        private String code5;

        /**
         * Codes 1, 3, 4 and 5 read as "" when null.
         */
        public String getCode1() {
            return code1 == null ? "" : code1;
        }

        /**
         * Unlike the other codes, code 2 is returned as stored and may be null.
         */
        public String getCode2() {
            return code2;
        }

        public String getCode3() {
            return code3 == null ? "" : code3;
        }

        public String getCode4() {
            return code4 == null ? "" : code4;
        }

        public String getCode5() {
            return code5 == null ? "" : code5;
        }

        public void setCode1(String code1) {
            this.code1 = code1;
        }

        public void setCode2(String code2) {
            this.code2 = code2;
        }

        public void setCode3(String code3) {
            this.code3 = code3;
        }

        public void setCode4(String code4) {
            this.code4 = code4;
        }

        public void setCode5(String code5) {
            this.code5 = code5;
        }
    }

    public String getIsLossAareAndGarage() {
        return isLossAareAndGarage;
    }

    public void setIsLossAareAndGarage(String isLossAareAndGarage) {
        this.isLossAareAndGarage = isLossAareAndGarage;
    }

    public int getMaxOrderNo() {
        return maxOrderNo;
    }

    public void setMaxOrderNo(int maxOrderNo) {
        this.maxOrderNo = maxOrderNo;
    }

    public String getLossCarType() {
        return lossCarType;
    }

    public void setLossCarType(String lossCarType) {
        this.lossCarType = lossCarType;
    }

    public OuterGarageRuleCustom getOuterGarageRuleCustom() {
        return outerGarageRuleCustom;
    }

    public void setOuterGarageRuleCustom(OuterGarageRuleCustom outerGarageRuleCustom) {
        this.outerGarageRuleCustom = outerGarageRuleCustom;
    }

    /**
     * An unset VIN parse type reads as "", while the setter keeps null as given.
     */
    public String getVinParseType() {
        return vinParseType == null ? "" : vinParseType;
    }

    public void setVinParseType(String vinParseType) {
        this.vinParseType = vinParseType;
    }

    public String getCustomGarageCode() {
        return customGarageCode;
    }

    public void setCustomGarageCode(String customGarageCode) {
        this.customGarageCode = customGarageCode;
    }
}
