/*
 * Carries the initial-load response of a loss assessment and turns its flat fields, plus those
 * inherited from RequestCacheBean, into the grouped objects other code uses: a city, a garage, a
 * province, loss details split by type, and a cached loss record. Most string getters return "" in
 * place of null, but getGarageName, getIsCarUniqueZSSwitch, getIsLandVinSwitch and
 * getIsPictureUnHandle return the raw field. getCacheLossInfoWithOutModelInfo is built on
 * getProvince, getCity, getGarage and getlossPartList, so the fields those read, and the caller's
 * part-name array, must be in place before it is called. The builder methods keep nothing between
 * calls; each call makes new objects from the current field values.
 */
package com.garnonia.loss.base.bean;

import com.garnonia.loss.base.bean.response.ResponseCity;
import com.garnonia.loss.base.bean.response.ResponseGarage;

import java.util.ArrayList;
import java.util.List;

/**
 * 初始化响应实体
 *
 */
public class ResponseInitBean extends RequestCacheBean {
    private String cityName;
    private String customErroneousCode;
    private String extCityCode;
    private String extCityName;
    private String extProvinceCode;
    private String extProvinceName;
    private String garageName;
    private String isCarUniqueZSSwitch;
    private String isCheckVinLengthSwitch;
    private String isFitsRelativeManpower;
    private String isLandVinSwitch;
    /**
     * Starts as "Y", so the switch reads as on until a setter changes it; setting null makes
     * getIsLockRuleSwitch return "" rather than bringing back "Y".
     */
    private String isLockRuleSwitch = "Y";

    // 是否启用新配件费率取值
    private String isNewFitsFeeRuleSwitch;
    private String isOCRSwitch;
    private String isPictureUnHandle;
    private String provinceName;


    /**
     * Null maps to "" so callers can show the OCR hint text without checking for null.
     */
    public String getOCRSwitchMsg() {
        return OCRSwitchMsg == null ? "" : OCRSwitchMsg;
    }

    private String OCRSwitchMsg;  //OCR提示文字


    /**
     * 取缓存定损
     *
     * @param partList
     * @return
     */
    public CacheLossInfo getCacheLossInfoWithOutModelInfo(String[] partList) {
        // The serial number comes from getLossSeqNo(). Area and garage are copied only when
        // getIsLossAareAndGarage() is exactly "Y" (case-sensitive); any other value, null
        // included, leaves province, city and garage at whatever CacheLossInfo starts with. The
        // loss parts come from getlossPartList, so partList must hold the part names in the
        // 1-based order used by the codes in the loss position string.
        CacheLossInfo cacheLossInfo = new CacheLossInfo(getLossSeqNo());
        if (getIsLossAareAndGarage() != null && getIsLossAareAndGarage().equals("Y")) {
            cacheLossInfo.setProvince(getProvince());
            cacheLossInfo.setCity(getCity());
            cacheLossInfo.setGarage(getGarage());
        }
        cacheLossInfo.setVin(getVin());
        cacheLossInfo.setIsPictureLossSwitch(getIsPictureLossSwitch());
        cacheLossInfo.setVinByModelCode(getVinByModelCode());
        cacheLossInfo.setLossParts(getlossPartList(partList));

        cacheLossInfo.setIsLossHis(getIsLossHis());
        return cacheLossInfo;
    }

    /**
     * 取定损城市
     *
     * @return
     */
    public ResponseCity getCity() {
        // The name side is never null because getCityName maps null to ""; the code is whatever
        // the inherited getCityCode returns.
        ResponseCity responseCity = new ResponseCity();
        responseCity.setCityChineseName(getCityName());
        responseCity.setCityCode(getCityCode());
        return responseCity;
    }

    public String getCityName() {
        return cityName == null ? "" : cityName;
    }

    public String getCustomErroneousCode() {
        return customErroneousCode == null ? "" : customErroneousCode;
    }

    /**
     * 获取三方地区编码
     */
    public String getExtCityCode() {
        return extCityCode == null ? "" : extCityCode;
    }

    public String getExtCityName() {
        return extCityName == null ? "" : extCityName;
    }

    /**
     * 获取三方省份编码
     */
    public String getExtProvinceCode() {
        return extProvinceCode == null ? "" : extProvinceCode;
    }

    public String getExtProvinceName() {
        return extProvinceName == null ? "" : extProvinceName;
    }

    /**
     * 取定损修理厂
     *
     * @return
     */
    public ResponseGarage getGarage() {
        // manpowerUnitPrice is read straight from the inherited field, not through a getter, so no
        // getter default applies to it; the garage name can be null here because getGarageName
        // returns the raw value.
        ResponseGarage garage = new ResponseGarage();
        garage.setGarageCode(getGarageCode());
        garage.setGarageName(getGarageName());
        garage.setIdDcInsuranceGarageRule(getIdDcInsuranceGarageRule());
        garage.setManpowerUnitPrice(manpowerUnitPrice);
        return garage;
    }

    public String getGarageName() {
        return garageName;
    }

    public String getIsCarUniqueZSSwitch() {
        return isCarUniqueZSSwitch;
    }

    public String getIsCheckVinLengthSwitch() {
        return isCheckVinLengthSwitch == null ? "" : isCheckVinLengthSwitch;
    }

    public String getIsFitsRelativeManpower() {
        return isFitsRelativeManpower == null ? "" : isFitsRelativeManpower;
    }

    public String getIsLandVinSwitch() {
        return isLandVinSwitch;
    }

    public String getIsLockRuleSwitch() {
        return isLockRuleSwitch == null ? "" : isLockRuleSwitch;
    }

    public String getIsNewFitsFeeRuleSwitch() {
        return isNewFitsFeeRuleSwitch == null ? "" : isNewFitsFeeRuleSwitch;
    }

    public String getIsOCRSwitch() {
        return isOCRSwitch == null ? "" : isOCRSwitch;
    }

    public String getIsPictureUnHandle() {
        return isPictureUnHandle;
    }

    /**
     * Splits getLossDetailList() into parts, manpower and outside-repair lists by lossType code.
     * When the detail list is null or empty, none of the three setters is called, so the result
     * keeps LossDetails' own starting values rather than empty lists. Items whose lossType is null
     * or anything other than "1", "2" or "3" are dropped without notice; putting the constant on
     * the left of equals keeps a null type from throwing.
     */
    public LossDetails getLossDetails() {
        LossDetails lossDetails = new LossDetails();
        List<BaseLossListBean> details = getLossDetailList();
        List<LossPartBean> parts = null;
        List<LossManPowerBean> manPowers = null;
        List<LossRepairBean> outRepais = null;
        if (details != null && !details.isEmpty()) {
            parts = new ArrayList<>();
            manPowers = new ArrayList<>();
            outRepais = new ArrayList<>();
            for (int i = 0; i < details.size(); i++) {
                BaseLossListBean baseLossListBean = details.get(i);
                // Runs on every item before its type is read, so it also acts on items that are
                // then dropped, and it works on the list elements themselves.
                baseLossListBean.dataSourceToFuzhu();
                String lossType = baseLossListBean.getLossType();
                // 1配件, 2工时, 3外修
                if (String.valueOf(1).equals(lossType)) {
                    parts.add(LossPartBean.convertCast(baseLossListBean));
                } else if (String.valueOf(2).equals(lossType)) {
                    manPowers.add(LossManPowerBean.convertCast(baseLossListBean));
                } else if (String.valueOf(3).equals(lossType)) {
                    outRepais.add(LossRepairBean.convertCast(baseLossListBean));
                }
            }

            // Set even when a category received no items, so after a non-empty input each of the
            // three is a list, possibly empty, and never null.
            lossDetails.setParts(parts);
            lossDetails.setManPowers(manPowers);
            lossDetails.setOutRepairs(outRepais);
        }

        return lossDetails;
    }

    /**
     * The name is never null; the code is whatever the inherited getProvinceCode returns.
     */
    public ItemConfig getProvince() {
        return new ItemConfig(getProvinceCode(), getProvinceName());
    }

    public String getProvinceName() {
        return provinceName == null ? "" : provinceName;
    }

    /**
     * Maps the comma-separated 1-based indices from getLossPosition() to (index, name) pairs taken
     * from partList. Example: position "2,5,x" with four names gives the single entry ("2",
     * partList[1]); "5" runs past the array and "x" fails to parse, and both are skipped because
     * the catch swallows every exception. A null position returns null, and so does a string of
     * only commas, which splits to an empty array; any other input returns a list, possibly empty,
     * which is also what a null partList yields.
     */
    List<ItemConfig> getlossPartList(String[] partList) {
        String lossParts = getLossPosition();
        List<ItemConfig> configs;
        if (lossParts != null) {
            String[] ss = lossParts.split(",");
            if (ss != null && ss.length > 0) {
                configs = new ArrayList<>();
                int index;
                String parts;
                for (String s : ss) {
                    try {
                        index = Integer.parseInt(s);
                        // "1" reads partList[0]; "0", negative numbers, values above
                        // partList.length and tokens with spaces all throw and are skipped.
                        parts = partList[index - 1];
                        configs.add(new ItemConfig(String.valueOf(index), parts));
                    } catch (Exception e) {
                    }
                }
                return configs;
            }
        }

        return null;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCustomErroneousCode(String customErroneousCode) {
        this.customErroneousCode = customErroneousCode;
    }

    public void setGarageName(String garageName) {
        this.garageName = garageName;
    }

    public void setIsCarUniqueZSSwitch(String isCarUniqueZSSwitch) {
        this.isCarUniqueZSSwitch = isCarUniqueZSSwitch;
    }

    public void setIsCheckVinLengthSwitch(String isCheckVinLengthSwitch) {
        this.isCheckVinLengthSwitch = isCheckVinLengthSwitch;
    }

    public void setIsFitsRelativeManpower(String isFitsRelativeManpower) {
        this.isFitsRelativeManpower = isFitsRelativeManpower;
    }

    public void setIsLockRuleSwitch(String isLockRuleSwitch) {
        this.isLockRuleSwitch = isLockRuleSwitch;
    }

    public void setIsNewFitsFeeRuleSwitch(String isNewFitsFeeRuleSwitch) {
        this.isNewFitsFeeRuleSwitch = isNewFitsFeeRuleSwitch;
    }

    public void setIsOCRSwitch(String isOCRSwitch) {
        this.isOCRSwitch = isOCRSwitch;
    }

    public void setIsPictureUnHandle(String isPictureUnHandle) {
        this.isPictureUnHandle = isPictureUnHandle;
    }

    public void setOCRSwitchMsg(String OCRSwitchMsg) {
        this.OCRSwitchMsg = OCRSwitchMsg;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

}
