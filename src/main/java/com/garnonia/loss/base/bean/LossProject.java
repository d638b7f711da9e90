/*
 * Plain holder for one outgoing loss item, filled by LossParams.getLossProjects from a
 * LossProjectInTo, with every value kept as a string.
 */
package com.garnonia.loss.base.bean;

/**
 * 定损参数Bean
 */

public final class LossProject {

    /**
     * getIdDcInsLossDetail returns this as stored, possibly null, unlike the other getters.
     */
    private String idDcInsLossDetail;//定损ID
    private String isLock;//是否锁定配件
    private String isHideOriginalPrice;//是否隐藏原厂价格
    private String fitsCount;//修复数量
    private String adjustFitsFee;//成本调整
    private String centerPrice;//中心限价
    private String fitsSurveyPrice;//调查价
    private String guidePrice;//指导限价

    public String getAdjustFitsFee() {
        // Null text fields are returned as "", so a request can be built from them without null
        // checks. getIsHideOriginalPrice defaults to "N" instead.
        if (adjustFitsFee == null) {
            return "";
        } else {
            return adjustFitsFee;
        }
    }

    public String getCenterPrice() {
        if (centerPrice == null) {
            return "";
        } else {
            return centerPrice;
        }
    }

    public String getFitsCount() {
        if (fitsCount == null) {
            return "";
        } else {
            return fitsCount;
        }
    }

    public String getFitsSurveyPrice() {
        if (fitsSurveyPrice == null) {
            return "";
        } else {
            return fitsSurveyPrice;
        }
    }

    public String getGuidePrice() {
        if (guidePrice == null) {
            return "";
        } else {
            return guidePrice;
        }
    }

    public String getIdDcInsLossDetail() {
        return idDcInsLossDetail;
    }

    public String getIsHideOriginalPrice() {
        // Defaults to "N", matching LossProjectInTo.getIsHideOriginalPrice. getIsLock here
        // defaults to "", but when filled through getLossProjects it receives
        // LossProjectInTo.getIsLock, which already turns null into "N".
        if (isHideOriginalPrice == null) {
            return "N";
        } else {
            return isHideOriginalPrice;
        }
    }

    public String getIsLock() {
        if (isLock == null) {
            return "";
        } else {
            return isLock;
        }
    }

    public void setAdjustFitsFee(String adjustFitsFee) {
        this.adjustFitsFee = adjustFitsFee;
    }

    public void setCenterPrice(String centerPrice) {
        this.centerPrice = centerPrice;
    }

    public void setFitsCount(String fitsCount) {
        this.fitsCount = fitsCount;
    }

    public void setFitsSurveyPrice(String fitsSurveyPrice) {
        this.fitsSurveyPrice = fitsSurveyPrice;
    }

    public void setGuidePrice(String guidePrice) {
        this.guidePrice = guidePrice;
    }

    public void setIdDcInsLossDetail(String idDcInsLossDetail) {
        this.idDcInsLossDetail = idDcInsLossDetail;
    }

    public void setIsHideOriginalPrice(String isHideOriginalPrice) {
        this.isHideOriginalPrice = isHideOriginalPrice;
    }

    public void setIsLock(String isLock) {
        this.isLock = isLock;
    }
}
