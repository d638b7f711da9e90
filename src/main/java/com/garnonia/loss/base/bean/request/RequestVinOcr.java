/*
 * Holds a VIN OCR request: operator UM, loss sequence number, insurance company number, the image
 * as text in fileContent, and an OCR type. With no declared constructor it has only the implicit
 * no-argument one, so every field starts null until its setter runs.
 */
package com.garnonia.loss.base.bean.request;

public class RequestVinOcr {

    /** 操作员UM	 */

    private String operatorUm;

    /**	定损序号	 */
    private String lossSeqNo;

    /**	保险公司编号	 */
    private String insuranceCompanyNo;

    /** 文件图片	 */
    private String fileContent;

    /**	OCR识别类型	 */
    private String ocrType;


    public String getFileContent() {
        return fileContent;
    }

    public String getInsuranceCompanyNo() {
        return insuranceCompanyNo;
    }

    public String getLossSeqNo() {
        return lossSeqNo;
    }

    public String getOcrType() {
        return ocrType;
    }

    public String getOperatorUm() {
        return operatorUm;
    }

    public void setFileContent(String fileContent) {
        this.fileContent = fileContent;
    }

    public void setInsuranceCompanyNo(String insuranceCompanyNo) {
        this.insuranceCompanyNo = insuranceCompanyNo;
    }

    public void setLossSeqNo(String lossSeqNo) {
        this.lossSeqNo = lossSeqNo;
    }

    public void setOcrType(String ocrType) {
        this.ocrType = ocrType;
    }

    public void setOperatorUm(String operatorUm) {
        this.operatorUm = operatorUm;
    }
}
