/*
 * Contract for an object that supplies a loss session: the VIN, keys, discount values, regions,
 * loss items, a listener and flags. It also lets some of these be changed afterwards through
 * setters and updateLossParams. Only method signatures are declared, with no defaults.
 */
package com.garnonia.loss.base.bean;

import android.content.Context;

import com.garnonia.loss.base.mvpbase.Loss;

import java.util.List;

public interface Entry {
    String getVin();
    String getAddressUrl();
    String getSerial();
    Context getContext();
    void setAccessUm(String accessUm);
    OuterGarageRuleCustom getCustomRule();
    String getAccessUm();
    String isUseAreaDis();
    double getAuthenDis();
    String getIsAiLoss();
    double getGuidanceDis();
    List<Region> getRegions();
    double getkitDis();
    void setAiLoss(String aiLoss);
    String getSiteCode();
    String getGarageCode();
    String getPlateNumber();
    String getPublicKey();
    String getPrivateKey();
    double getRetailDis();
    double getRetailLimitDis();
    void setVinNUmber(String vinNumber);
    void setPlateNumber(String plateNumber);
    void setCustomRule(OuterGarageRuleCustom customRule);
    List<LossProject> getLossProject();
    void setLossType(String lossType);
    String getLossPosition();
    Loss.OnLossListener getOnLossListener();
    String getIsUseAidSheetDis();
    String getLossSeqNoHis();
    String getCarDealerCode();
    List<LossProjectInTo> getLossProjectList();
    String getLossType();
    String getColorTag();
    /**
     * Receives a RequestCacheBean. Which of its values are taken over is decided by each
     * implementation.
     */
    void updateLossParams(RequestCacheBean cacheBean);
    String getModelCode();
}
