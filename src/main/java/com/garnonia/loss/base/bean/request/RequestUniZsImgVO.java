/*
 * Carries four string identifiers: the insurance company number, the loss sequence number, the
 * original fits code and the user id. The constructor sets them together, and plain getters and
 * setters read or replace them one at a time.
 */
package com.garnonia.loss.base.bean.request;

public class RequestUniZsImgVO {
    private String insuranceCompanyNo;
    private String lossSeqNo;
    private String originalFitsCode;
    private String userId;

    /**
     * All four parameters are String, so passing them in the wrong order still compiles; callers
     * must keep this exact order, and any of them may be null since nothing is checked.
     */
    public RequestUniZsImgVO(String insuranceCompanyNo, String lossSeqNo, String originalFitsCode, String userId) {
        this.insuranceCompanyNo = insuranceCompanyNo;
        this.lossSeqNo = lossSeqNo;
        this.originalFitsCode = originalFitsCode;
        this.userId = userId;
    }

    public String getInsuranceCompanyNo() {
        return insuranceCompanyNo;
    }

    public String getLossSeqNo() {
        return lossSeqNo;
    }

    public String getOriginalFitsCode() {
        return originalFitsCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setInsuranceCompanyNo(String insuranceCompanyNo) {
        this.insuranceCompanyNo = insuranceCompanyNo;
    }

    public void setLossSeqNo(String lossSeqNo) {
        this.lossSeqNo = lossSeqNo;
    }

    public void setOriginalFitsCode(String originalFitsCode) {
        this.originalFitsCode = originalFitsCode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
