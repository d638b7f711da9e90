/*
 * Holds the app type, branch number and version number of a patch request; getters return "" for a
 * null field, while setters store values unchanged.
 */
package com.garnonia.loss.base.bean.request;

/**
 * 补丁
 *
 */
public class PatchBean {
    private String appType;
    private String branchNo;
    private String versionNo;

    public String getAppType() {
        return appType == null ? "" : appType;
    }

    public String getBranchNo() {
        return branchNo == null ? "" : branchNo;
    }

    public String getVersionNo() {
        return versionNo == null ? "" : versionNo;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setBranchNo(String branchNo) {
        this.branchNo = branchNo;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }
}
