/*
 * Carries one loss item's prices and flags into the component, and can be passed between Android
 * components as a Parcelable. Values are held as strings. The two price getters parse them into
 * Double through CommonUtils.parseDoubleSafe, and the other getters replace null with "" or "N".
 * LossParams.getLossProjects reads these getters to build LossProject objects.
 */
package com.garnonia.loss.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.garnonia.loss.base.utils.CommonUtils;

/**
 * 定损参数(传入)Bean
 */

public class LossProjectInTo implements Parcelable {

    private String idDcInsLossDetail;//定损ID
    private String centerPrice;//中心限价
    private String guidePrice;//指导价
    private String isLock; //是否锁定
    private String isHideOriginalPrice;//是否隐藏原厂配件
    private String adjustFitsFee;//成本调整
    private String fitsSurveyPrice;//配件调查价
    private String lossCount;//数量

    /**
     * Used only through CREATOR. It reads the eight strings in the order id, center, guide,
     * adjust, survey, lock, hide, count, which differs from the declaration order.
     */
    private LossProjectInTo(Parcel in) {

        // The read order must match writeToParcel exactly.
        idDcInsLossDetail = in.readString();
        centerPrice = in.readString();
        guidePrice = in.readString();
        adjustFitsFee = in.readString();
        fitsSurveyPrice = in.readString();
        isLock = in.readString();
        isHideOriginalPrice = in.readString();
        lossCount = in.readString();
    }

    /**
     * The fields not passed here (isLock, isHideOriginalPrice, adjustFitsFee, fitsSurveyPrice,
     * lossCount) stay null and read back as their getters' defaults.
     */
    public LossProjectInTo(String idDcInsLossDetail, String centerPrice, String guidePrice) {
        this.idDcInsLossDetail = idDcInsLossDetail;
        this.centerPrice = centerPrice;
        this.guidePrice = guidePrice;
    }

    public LossProjectInTo(String idDcInsLossDetail, String centerPrice, String guidePrice, String adjustFitsFee, String fitsSurveyPrice) {
        this.idDcInsLossDetail = idDcInsLossDetail;
        this.centerPrice = centerPrice;
        this.guidePrice = guidePrice;
        this.adjustFitsFee = adjustFitsFee;
        this.fitsSurveyPrice = fitsSurveyPrice;
    }

    /**
     * Required by the Parcelable contract. newArray only allocates an array of nulls.
     */
    public static final Creator<LossProjectInTo> CREATOR = new Creator<LossProjectInTo>() {
        @Override
        public LossProjectInTo createFromParcel(Parcel in) {
            return new LossProjectInTo(in);
        }

        @Override
        public LossProjectInTo[] newArray(int size) {
            return new LossProjectInTo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel format. A new field has to be appended here and read at
        // the same position in the Parcel constructor.
        dest.writeString(idDcInsLossDetail);
        dest.writeString(centerPrice);
        dest.writeString(guidePrice);
        dest.writeString(adjustFitsFee);
        dest.writeString(fitsSurveyPrice);
        dest.writeString(isLock);
        dest.writeString(isHideOriginalPrice);
        dest.writeString(lossCount);
    }

    public String getAdjustFitsFee() {
        if (adjustFitsFee == null) {
            return "";
        } else {
            return adjustFitsFee;
        }
    }

    public Double getCenterPrice() {
        // Parsed on each call rather than stored as a number, so the text set through
        // setCenterPrice remains the only stored value.
        return CommonUtils.parseDoubleSafe(centerPrice);
    }

    public String getFitsSurveyPrice() {
        if (fitsSurveyPrice == null) {
            return "";
        } else {
            return fitsSurveyPrice;
        }
    }

    public Double getGuidePrice() {
        return CommonUtils.parseDoubleSafe(guidePrice);
    }

    public String getIdDcInsLossDetail() {
        if (idDcInsLossDetail == null) {
            return "";
        }
        return idDcInsLossDetail;
    }

    public String getIsHideOriginalPrice() {
        if (isHideOriginalPrice == null) {
            return "N";
        } else {
            return isHideOriginalPrice;
        }
    }

    public String getIsLock() {
        // Defaults to "N" on null, unlike LossProject.getIsLock, which defaults to "".
        return isLock==null ? "N" : isLock;
    }

    public String getLossCount() {
        if(lossCount == null){
            return "";
        }
        return lossCount;
    }

    public void setAdjustFitsFee(String adjustFitsFee) {
        this.adjustFitsFee = adjustFitsFee;
    }

    public void setCenterPrice(String centerPrice) {
        this.centerPrice = centerPrice;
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
        // Null becomes "", so after setIsHideOriginalPrice(null) the getter returns "" rather than
        // its "N" default. That default applies only while the field is still null.
        this.isHideOriginalPrice = isHideOriginalPrice==null ? "" : isHideOriginalPrice;
    }

    public void setIsLock(String isLock) {
        this.isLock = isLock;
    }

    public void setLossCount(String lossCount) {
        this.lossCount = lossCount;
    }
}
