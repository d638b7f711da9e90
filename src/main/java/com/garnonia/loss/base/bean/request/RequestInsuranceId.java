/*
 * Pairs an insurance company number with a loss sequence number as a small request bean; the only
 * constructor sets both, the setters can replace them, and neither has any null handling.
 */
package com.garnonia.loss.base.bean.request;

public class RequestInsuranceId {

    private String insuranceCompanyNo;
    private String lossSeqNo;

    public RequestInsuranceId(String insuranceCompanyNo, String lossSeqNo) {
        this.insuranceCompanyNo = insuranceCompanyNo;
        this.lossSeqNo = lossSeqNo;
    }

    public String getInsuranceCompanyNo() {
        return insuranceCompanyNo;
    }

    public String getLossSeqNo() {
        return lossSeqNo;
    }

    public void setInsuranceCompanyNo(String insuranceCompanyNo) {
        this.insuranceCompanyNo = insuranceCompanyNo;
    }

    public void setLossSeqNo(String lossSeqNo) {
        this.lossSeqNo = lossSeqNo;
    }
}
