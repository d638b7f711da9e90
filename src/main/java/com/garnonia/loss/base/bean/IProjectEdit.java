/*
 * Interface for an editable loss item, covering prices, codes, flags and car identifiers through
 * paired getters and setters. Extending Serializable lets implementing objects go through Java
 * serialization.
 */
package com.garnonia.loss.base.bean;

import java.io.Serializable;

public interface IProjectEdit extends Serializable {
    /**
     * These numbers are the same ones LossDetails.getSize counts per list: 1 for parts, 2 for
     * work-hour items and 3 for outside-repair items.
     */
    int PROJECT_EDIT_TYPE_PART = 1; // 零件信息
    int PROJECT_EDIT_TYPE_WORK_TIME = 2; // 工时信息
    int PROJECT_EDIT_TYPE_OUT_REPAIR = 3; // 外修项目

    String getIdDcCarSeries();
    void setIdDcCarSeries(String dcCarSeries);
    String getIdDcCarFits();
    void setIdDcCarFits(String dcCarFits);
    String getIdDcInsLossDetail();
    void setIdDcInsLossDetail(String dcInsLossDetail);
    String getFitsSurveyPrice();
    void setFitsSurveyPrice(String fitsSurveyPrice);
    String getFitsFeePrice();
    void setFitsFeePrice(String fitsFeePrice);
    String getPdPrice();
    void setPdPrice(String pdPrice);
    String getPdName();
    void setPdName(String pdName);
    String getPdCode();
    void setPdCode(String pdCode);
    boolean isPdCustom();
    void setPdCustom(boolean bl);
    /**
     * Has no setter, so each implementation fixes its own type.
     */
    int getPdType();
    String getPdNativePrice();
    void setPdNativePrice(String pdNativePrice);
    /**
     * Center and guide prices are doubles, while the other prices here are Strings.
     */
    double getCenterPrice();
    void setCenterPrice(double centerPrice);
    double getGuidePrice();
    void setGuidePrice(double guidePrice);
    String getIsLock();
    void setIsLock(String isLock);
    String getIsHideOriginalPrice();
    void setIsHideOriginalPrice(String isHideOriginalPrice);
}
