/*
 * Exposes the assessment parameters and request credentials held in a LossParams read from
 * Loss.getLossParams() when the model is constructed. Every getter tolerates a missing params
 * object by returning a fixed fallback, and every setter then does nothing. request posts through
 * RequestSender, passing the site code and key pair from those same params, and cancel has no work
 * to do. Context and listener are passed straight through from Loss.
 */
package com.garnonia.loss.base.mvpbase;

import android.content.Context;

import com.garnonia.loss.base.bean.LossParams;
import com.garnonia.loss.base.bean.LossProject;
import com.garnonia.loss.base.bean.LossProjectInTo;
import com.garnonia.loss.base.bean.OuterGarageRuleCustom;
import com.garnonia.loss.base.bean.Region;
import com.garnonia.loss.base.bean.RequestCacheBean;
import com.garnonia.loss.base.utils.RequestSender;
import com.garnonia.loss.base.utils.net.callback.CallBackOnMain;

import java.util.List;

public class DefaultLossModel implements LossEntry {
    /**
     * Static, so constructing any DefaultLossModel replaces the params seen by all instances.
     */
    private static LossParams lossParams;

    public DefaultLossModel(){
        // If Loss later holds a different LossParams object, this field keeps the old one until
        // another instance is constructed.
        lossParams = Loss.getLossParams();
    }

    @Override
    public Context getContext() {
        return Loss.getContext();
    }

    @Override
    public Loss.OnLossListener getOnLossListener() {
        return Loss.getOnLossListener();
    }

    @Override
    public String getSiteCode() {
        // The site code is the insurance company number; missing params yield an empty string,
        // whereas the two keys below yield null.
        return lossParams ==null?"": lossParams.getInsuranceCompanyNo();
    }

    @Override
    public String getPrivateKey() {
        return lossParams ==null?null: lossParams.getPrivateKey();
    }

    @Override
    public String getPublicKey() {
        return lossParams ==null?null: lossParams.getPublicKey();
    }

    @Override
    public String getSerial() {
        return lossParams ==null?"": lossParams.getLossSeqNo();
    }

    @Override
    public double getGuidanceDis() {
        // The discount getters return 0 when params are missing.
        return lossParams ==null?0: lossParams.getGuidanceDis();
    }


    @Override
    public double getRetailLimitDis() {
        return lossParams ==null?0: lossParams.getRetailLimitDis();
    }


    @Override
    public double getRetailDis() {
        return lossParams ==null?0: lossParams.getRetailDis();
    }


    @Override
    public double getAuthenDis() {
        return lossParams ==null?0: lossParams.getAuthenDis();
    }


    @Override
    public double getkitDis() {
        return lossParams ==null?0: lossParams.getKitDis();
    }

    @Override
    public List<Region> getRegions() {
        return lossParams ==null?null: lossParams.getRegions();
    }

    @Override
    public String getAccessUm() {
        return lossParams ==null?null: lossParams.getAccessUm();
    }

    @Override
    public List<LossProjectInTo> getLossProjectList() {
        // May return null, unlike the VIN and plate getters, which fall back to empty strings.
        return lossParams ==null?null: lossParams.getLossItemList();
    }

    @Override
    public String getColorTag() {
        // Falls back to the colour tag "blue".
        return lossParams ==null?"blue": lossParams.getColorTag();
    }

    @Override
    public String getAddressUrl() {
        return lossParams ==null?null: lossParams.getaddressFlag();
    }

    @Override
    public String getGarageCode() {
        return lossParams == null ? null : lossParams.getGarageCode();
    }

    @Override
    public String getCarDealerCode() {
        return lossParams == null ? null : lossParams.getCarDealerCode();
    }

    @Override
    public String getLossPosition() {
        return lossParams == null ? null : lossParams.getLossPositions();
    }

    @Override
    public String getLossSeqNoHis() {
        return lossParams == null ? null : lossParams.getLossSeqNoHis();
    }

    @Override
    public String getModelCode() {
        return lossParams == null ? null : lossParams.getModelCode();
    }

    @Override
    public String getVin() {
        return lossParams ==null?"": lossParams.getVin();
    }

    @Override
    public String getLossType() {
        // Without params the loss type defaults to "01" and the AI flag below to "N".
        return lossParams ==null?"01": lossParams.getLossType();
    }

    @Override
    public String getIsAiLoss() {
        return lossParams ==null?"N": lossParams.getIsAiLoss();
    }

    @Override
    public List<LossProject> getLossProject() {
        return lossParams ==null?null: lossParams.getLossProjects();
    }


    @Override
    public OuterGarageRuleCustom getCustomRule(){
        return lossParams ==null?null: lossParams.getOuterGarageRuleCustom();
    }

    @Override
    public String getPlateNumber(){
        return lossParams ==null?"": lossParams.getPlateNumber();
    }

    @Override
    public void setPlateNumber(String plateNumber){
        // Like the other setters, the write is dropped when no params were loaded.
        if(lossParams !=null)
            lossParams.setPlateNumber(plateNumber);
    }

    @Override
    public String getIsUseAidSheetDis() {
        return lossParams ==null ? null : lossParams.getIsUseAidSheetDis();
    }

    @Override
    public String isUseAreaDis() {
        return lossParams ==null?null: lossParams.getIsUseAreaDis();
    }

    @Override
    public void setCustomRule(OuterGarageRuleCustom outerGarageRuleCustom){
        if(lossParams !=null)
            lossParams.setOuterGarageRuleCustom(outerGarageRuleCustom);
    }

    @Override
    public void setVinNUmber(String vinNUmber){
        if(lossParams !=null)
            lossParams.setVin(vinNUmber);
    }

    @Override
    public void setAiLoss(String isAi){
        if(lossParams !=null)
            lossParams.setIsAiLoss(isAi);
    }

    @Override
    public void setLossType(String lossType){
        if(lossParams !=null){
            lossParams.setLossType(lossType);
        }
    }

    @Override
    public void setAccessUm(String accessUm){
        if(lossParams !=null)
            lossParams.setAccessUm(accessUm);
    }

    @Override
    public void updateLossParams(RequestCacheBean loadBean) {
        // Only the VIN is copied from the cached bean; a null bean changes nothing.
        if(loadBean !=null){
            setVinNUmber(loadBean.getVin());
        }
    }

    public void request(String requestTag, Object params, CallBackOnMain moedlCallback) {
        // A null requestTag returns without sending anything.
        if (requestTag == null) return;
        // Credentials are read from the static params at call time, and the wrapped callback's
        // getReal() result is passed on, or null when no callback was given.
        RequestSender.post(getSiteCode(),
                getPrivateKey(),
                getPublicKey(),
                requestTag,
                params,
                moedlCallback == null ? null : moedlCallback.getReal());
    }

    /**
     * Left empty, so BasePresenter.onDestroy has nothing to cancel for this model.
     */
    @Override
    public void cancel() {

    }
}
