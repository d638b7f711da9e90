/*
 * Holds the input for one loss assessment: institution and key strings, the priced loss items, the
 * loss regions, vehicle and garage codes, five discount rates and several Y/N switches. Some
 * setters return this so calls can be chained, while others return void, and a few of them
 * normalise their input (setIsAiLoss, setLossType, setIsEnableCustom and the discount setters).
 * Several getters turn null into "" or a default value, so callers can compare the strings
 * directly. getRegions and getLossProjects derive their results from lossAreaList and lossItemList
 * and also overwrite the backing fields. lossAreaList is therefore merged, and initInsLossDetails
 * filled, only after those getters have run, and toString prints whatever the fields hold at that
 * moment.
 */
package com.garnonia.loss.base.bean;

import android.text.TextUtils;

import com.garnonia.loss.base.contract.IYesOrNo;
import com.garnonia.loss.base.contract.RoleContract;
import com.garnonia.loss.base.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 传入参数
 */

public class LossParams {
    //    getter setter用到的字段
    protected String env;//环境标识
    protected String insuranceCompanyNo;//合作机构标识
    protected String privateKey;//私钥
    protected String publicKey;//公钥
    protected String lossSeqNo;//定损单号
    protected String lossSeqNoHis;//该保单号下历史定损单号
    protected List<LossProjectInTo> lossItemList;//定损价格信息
    protected String colorTag;//颜色色差
    protected String vin;//车辆vin码
    protected String accessUm;//出险人UM标识号
    protected List<Region> lossAreaList;//定损区域信息
    /**
     * setLossType only ever stores "01" or "02", and "01" is the default here.
     */
    protected String lossCarType = "01";//估损类型：01、02
    /**
     * Stays "N" unless setIsAiLoss receives exactly "Y".
     */
    protected String isAiLoss = "N";//是否使用AI智能核损
    private String plateNumber;//车牌号码
    protected String modelCode;//销售代码
    protected String garageCode;//维修方code
    protected String carDealerCode;//二级代理商code
    /**
     * Built by getLossProjects from lossItemList. It is null until that method is first called,
     * and each call replaces the list rather than appending to it.
     */
    private List<LossProject> initInsLossDetails;//定损项目
    private String lossPositions;
    private String isUseAreaDis;//是否使用省份城市折扣（Ｙ是、Ｎ否）
    /**
     * All five rates default to 100 and are stored as primitives, so their Double getters never
     * return null. Each setter passes the new value through CommonUtils.roundTwoDecimals before
     * storing it.
     */
    private double guidanceDis = 100d;//指导折扣率
    private double retailLimitDis = 100d;//零售限价折扣率
    private double kitDis = 100d;//配套折扣率
    private double authenDis = 100d;//原厂修复折扣率
    private double retailDis = 100d;//零售折扣率
    private String isUseAidSheetDis;//是否使用辅料折扣（Ｙ是、Ｎ否）
    private OuterGarageRuleCustom outerGarageRuleCustom;//外修单辅修工时上限和辅修配件上限
    protected String isLockVin;//是否锁定VIN码（Ｙ是、Ｎ否）
    protected String isLockGarage;//是否锁定修理厂（Ｙ是、Ｎ否）
    @RoleContract
    protected String accessRole;//角色
    /**
     * Starts as "Y". setIsEnableCustom(null) stores "" instead, and getIsEnableCustom maps a null
     * field back to "Y".
     */
    @IYesOrNo
    protected String isEnableCustom = "Y";//是否开放自选配件

//    setter

    /**
     * 出险人UM标识号
     */
    public LossParams setAccessUm(String accessUm) {
        this.accessUm = accessUm;
        return this;
    }

    public void setAuthenDis(Double authenDis) {
        this.authenDis = CommonUtils.roundTwoDecimals(authenDis);
    }

    /**
     * 二级代理商code
     */
    public LossParams setCarDealerCode(String carDealerCode) {
        this.carDealerCode = carDealerCode;
        return this;
    }

    /**
     * 维修方code
     */
    public LossParams setGarageCode(String garageCode) {
        this.garageCode = garageCode;
        return this;
    }

    public void setGuidanceDis(Double guidanceDis) {
        this.guidanceDis = CommonUtils.roundTwoDecimals(guidanceDis);
    }

    /**
     * 是否使用AI智能核损，非Y一律为N
     */
    public LossParams setIsAiLoss(String isAiLoss) {
        // The comparison is exact and case-sensitive, so "y", "yes" or "" all become "N". equals
        // is called on the argument, so callers must pass a non-null value.
        if (!isAiLoss.equals("Y")) {
            this.isAiLoss = "N";
        } else {
            this.isAiLoss = isAiLoss;
        }
        return this;
    }

    public void setIsEnableCustom(@IYesOrNo String isEnableCustom) {
        // Null becomes "" rather than the field's default "Y", so after this call
        // getIsEnableCustom returns "", not "Y".
        this.isEnableCustom = isEnableCustom == null ? "" : isEnableCustom;
    }

    public void setIsLockVin(String isLockVin) {
        this.isLockVin = isLockVin;
    }

    public void setIsUseAidSheetDis(String isUseAidSheetDis) {
        this.isUseAidSheetDis = isUseAidSheetDis;
    }

    public void setIsUseAreaDis(String isUseAreaDis) {
        this.isUseAreaDis = isUseAreaDis;
    }

    public void setKitDis(Double kitDis) {
        this.kitDis = CommonUtils.roundTwoDecimals(kitDis);
    }

    /**
     * 估损类型，非02一律为01
     */
    public LossParams setLossType(String lossCarType) {
        // Follows the same pattern as setIsAiLoss: anything other than exactly "02", such as "2"
        // or "03", is stored as "01". The argument must be non-null.
        if (!lossCarType.equals("02")) {
            this.lossCarType = "01";
        } else {
            this.lossCarType = lossCarType;
        }
        return this;
    }

    /**
     * 销售代码
     */
    public LossParams setModelCode(String modelCode) {
        this.modelCode = modelCode;
        return this;
    }

    public LossParams setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
        return this;
    }

    public void setLossPositions(String lossPositions) {
        this.lossPositions = lossPositions;
    }

    public void setRetailDis(Double retailDis) {
        this.retailDis = CommonUtils.roundTwoDecimals(retailDis);
    }

    public void setRetailLimitDis(Double retailLimitDis) {
        this.retailLimitDis = CommonUtils.roundTwoDecimals(retailLimitDis);
    }

    public void setOuterGarageRuleCustom(OuterGarageRuleCustom outerGarageRuleCustom) {
        this.outerGarageRuleCustom = outerGarageRuleCustom;
    }

    /**
     * 车辆vin码
     */
    public LossParams setVin(String vin) {
        this.vin = vin;
        return this;
    }


//    getter

    /**
     * 角色
     */
    public String getAccessRole() {
        // Null is returned as "", so the role can be compared without a null check.
        if(accessRole == null){
            return "";
        }
        return accessRole;
    }

    @IYesOrNo
    public String getIsEnableCustom() {
        if(isEnableCustom == null){
            return "Y";
        }
        return isEnableCustom;
    }

    /**
     * 判断region是否有效
     */
    public boolean hasRegions(){
        // The regions count as valid only if there is at least one region and every region has a
        // non-empty province code and a non-empty city set whose entries are all non-empty. The
        // first failing check returns false. For example, [{province "11", cities {"1101"}}] gives
        // true, while a region with cities {"1101", ""} gives false. lossAreaList must be
        // non-null.
        if(lossAreaList.size() == 0){
            return false;
        }else {
            for (int i = 0; i < lossAreaList.size(); i++) {
                Region region =lossAreaList.get(i);
                if(TextUtils.isEmpty(region.getProvinceCode())){
                    return false;
                }

                Set<String> cityList = region.getCityList();
                if(cityList.size() == 0){
                    return false;
                }
                for(String s:cityList){
                    if(TextUtils.isEmpty(s)){
                        return false;
                    }
                }
            }
            return true;
        }
    }

    /**
     * 环境标识
     */
    public String getaddressFlag() {
        // Returns the env field.
        return env;
    }

    /**
     * 出险人UM标识号
     */
    public String getAccessUm() {
        return accessUm;
    }

    public Double getAuthenDis() {
        return authenDis;
    }

    /**
     * 二级代理商code
     */
    public String getCarDealerCode() {
        return carDealerCode;
    }

    public String getColorTag() {
        return colorTag;
    }

    /**
     * 维修方code
     */
    public String getGarageCode() {
        return garageCode;
    }

    public Double getGuidanceDis() {
        return guidanceDis;
    }

    /**
     * 是否使用AI智能核损
     */
    public String getIsAiLoss() {
        return isAiLoss;
    }

    public String getIsLockVin() {
        return isLockVin;
    }

    public String getIsUseAidSheetDis() {
        // Null is normalised to "" here, while getIsUseAreaDis and getIsLockVin return the raw
        // field, which may be null.
        if(isUseAidSheetDis == null){
            return "";
        }
        return isUseAidSheetDis;
    }

    public String getIsUseAreaDis() {
        return isUseAreaDis;
    }

    public Double getKitDis() {
        return kitDis;
    }

    public List<LossProjectInTo> getLossItemList() {
        return lossItemList;
    }

    public String getLossPositions() {
        return lossPositions;
    }

    public String getLossType() {
        return lossCarType;
    }

    /**
     * 销售代码
     */
    public String getModelCode() {
        return modelCode;
    }

    public OuterGarageRuleCustom getOuterGarageRuleCustom() {
        return outerGarageRuleCustom;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public String getPublicKey() {
        return publicKey;
    }

    /**
     * 去重省份相同城市合并
     */
    public List<Region> getRegions() {
        // A LinkedHashMap keyed by province code keeps the provinces in the order each one first
        // appears.
        Map<String, Region> m = new LinkedHashMap<String, Region>();
        for (int i = 0; i < lossAreaList.size(); i++) {
            Region region = m.get(lossAreaList.get(i).getProvinceCode());
            if (region == null) {//不存在，加入
                // The first Region seen for a province becomes the merge target, so later entries
                // for that province modify its city set in place.
                region = lossAreaList.get(i);
                m.put(lossAreaList.get(i).getProvinceCode(), region);
            } else {
                // Cities are merged into a Set, so repeated cities collapse: [P1{c1,c2}, P2{c3},
                // P1{c2,c4}] becomes [P1{c1,c2,c4}, P2{c3}].
                region.getCityList().addAll(lossAreaList.get(i).getCityList());
            }
        }

        Collection<Region> values = m.values();
        // lossAreaList is replaced by the merged list. Later hasRegions or toString calls then see
        // one entry per province, and repeated calls return the same grouping.
        lossAreaList = new ArrayList<>(values);
        return lossAreaList;
    }

    public Double getRetailDis() {
        return retailDis;
    }

    public Double getRetailLimitDis() {
        return retailLimitDis;
    }

    /**
     * 定损单号
     */
    public String getLossSeqNo() {
        return lossSeqNo;
    }

    /**
     * 该保单号下历史定损单号
     */
    public String getLossSeqNoHis() {
        return lossSeqNoHis;
    }

    /**
     * 车辆vin码
     */
    public String getVin() {
        return vin;
    }

    /**
     * 合作机构标识
     */
    public String getInsuranceCompanyNo() {
        return insuranceCompanyNo;
    }

    /**
     * 定损项目
     */
    public List<LossProject> getLossProjects(){
        // Builds a fresh list on every call, with one LossProject per item of lossItemList in the
        // same order. lossItemList must be non-null.
        initInsLossDetails = new ArrayList<>();
        for (int i = 0; i < lossItemList.size(); i++) {
            LossProject lossProject = new LossProject();
            lossProject.setIdDcInsLossDetail(lossItemList.get(i).getIdDcInsLossDetail());
            lossProject.setIsLock(lossItemList.get(i).getIsLock());
            lossProject.setIsHideOriginalPrice(lossItemList.get(i).getIsHideOriginalPrice());
            // The item's count becomes the project's fitsCount.
            lossProject.setFitsCount(lossItemList.get(i).getLossCount());
            lossProject.setAdjustFitsFee(lossItemList.get(i).getAdjustFitsFee());
            // Prices arrive as Double from LossProjectInTo and are turned back into text with
            // String.valueOf. For example, 12.5 becomes "12.5" and 12.0 becomes "12.0".
            lossProject.setCenterPrice(String.valueOf(lossItemList.get(i).getCenterPrice()));
            lossProject.setFitsSurveyPrice(lossItemList.get(i).getFitsSurveyPrice());
            lossProject.setGuidePrice(String.valueOf(lossItemList.get(i).getGuidePrice()));
            initInsLossDetails.add(lossProject);
        }
        return initInsLossDetails;
    }

    public boolean isLockVin(){
        // Case-insensitive, unlike setIsAiLoss: "y" or "Y" gives true, and null or anything else
        // gives false.
        return "Y".equalsIgnoreCase(isLockVin);
    }

    public String getIsLockGarage() {
        if(isLockGarage == null){
            return "";
        }
        return isLockGarage;
    }

    @Override
    public String toString() {
        // privateKey is printed as **** when set and as null otherwise, while publicKey is printed
        // as it is. The list fields and outerGarageRuleCustom use their own toString.
        return "\"LossParams\":" +
               "{env='" + env + '\'' +
               ", insuranceCompanyNo='" + insuranceCompanyNo + '\'' +
               ", privateKey='" + (privateKey == null ? null : "****") + '\'' +
               ", publicKey='" + publicKey + '\'' +
               ", lossSeqNo='" + lossSeqNo + '\'' +
               ", lossSeqNoHis='" + lossSeqNoHis + '\'' +
               ", \"lossItemList\":" + lossItemList +
               ", colorTag='" + colorTag + '\'' +
               ", vin='" + vin + '\'' +
               ", accessUm='" + accessUm + '\'' +
               ", \"lossAreaList\":" + lossAreaList +
               ", lossCarType='" + lossCarType + '\'' +
               ", isAiLoss='" + isAiLoss + '\'' +
               ", plateNumber='" + plateNumber + '\'' +
               ", modelCode='" + modelCode + '\'' +
               ", garageCode='" + garageCode + '\'' +
               ", carDealerCode='" + carDealerCode + '\'' +
               ", \"initInsLossDetails\":" + initInsLossDetails +
               ", lossPositions='" + lossPositions + '\'' +
               ", isUseAreaDis='" + isUseAreaDis + '\'' +
               ", \"guidanceDis\":" + guidanceDis +
               ", \"retailLimitDis\":" + retailLimitDis +
               ", \"kitDis\":" + kitDis +
               ", \"authenDis\":" + authenDis +
               ", \"retailDis\":" + retailDis +
               ", isUseAidSheetDis='" + isUseAidSheetDis + '\'' +
               ", \"outerGarageRuleCustom\":" + outerGarageRuleCustom +
               ", isLockVin='" + isLockVin + '\'' +
               ", isLockGarage='" + isLockGarage + '\'' +
               ", accessRole='" + accessRole + '\'' +
               '}';
    }
}
