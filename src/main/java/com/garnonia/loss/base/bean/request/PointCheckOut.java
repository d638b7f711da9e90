/*
 * Gathers the inputs of a point-check query: user, insurance company, loss serial number, model
 * code, fitting type and query type, plus two lists of FitsAndManpowerDetailDTO, one for items
 * being added and one for items already selected. Only getAccessUm maps null to ""; every other
 * getter returns its field as stored, so the lists come back as the same references the setters
 * received and can be null.
 */
package com.garnonia.loss.base.bean.request;

import java.util.List;

/*
 *点穴实体
 *
 */
public class PointCheckOut {
    //userName
    private String accessUm;
    /**
     * Newly added detail lines; getAddDcLossDetailList returns this exact list, so a caller's
     * changes to it show up in the request.
     */
    private List<FitsAndManpowerDetailDTO> addDcLossDetailList;
    //配件类型
    private String fitType;
    //保险公司编码
    private String insuranceCompanyNo;
    //定损bizNo
    private String lossSeqNo;
    //车型编码
    private String modelCode;
    //点穴类型
    private String queryType;

    /**
     * Returns the stored list of already selected items, or null if setSelectedDcLossDetailList
     * was never called.
     */
    public List<FitsAndManpowerDetailDTO> getSelectedDcLossDetailList() {
        return selectedDcLossDetailList;
    }

    //已经选择的项目
    private List<FitsAndManpowerDetailDTO> selectedDcLossDetailList;

    public String getAccessUm() {
        return accessUm == null ? "" : accessUm;
    }

    public List<FitsAndManpowerDetailDTO> getAddDcLossDetailList() {
        return addDcLossDetailList;
    }

    public String getFitType() {
        return fitType;
    }

    public String getInsuranceCompanyNo() {
        return insuranceCompanyNo;
    }

    public String getLossSeqNo() {
        return lossSeqNo;
    }

    public String getModelCode() {
        return modelCode;
    }

    public String getQueryType() {
        return queryType;
    }

    public void setAccessUm(String accessUm) {
        this.accessUm = accessUm;
    }

    public void setAddDcLossDetailList(List<FitsAndManpowerDetailDTO> addDcLossDetailList) {
        this.addDcLossDetailList = addDcLossDetailList;
    }

    public void setFitType(String fitType) {
        this.fitType = fitType;
    }

    public void setInsuranceCompanyNo(String insuranceCompanyNo) {
        this.insuranceCompanyNo = insuranceCompanyNo;
    }

    public void setLossSeqNo(String lossSeqNo) {
        this.lossSeqNo = lossSeqNo;
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }

    public void setSelectedDcLossDetailList(List<FitsAndManpowerDetailDTO> selectedDcLossDetailList) {
        this.selectedDcLossDetailList = selectedDcLossDetailList;
    }

}
