/*
 * Applies the reply to the loss initialisation request. onSuccess copies switches and last-vehicle
 * values into the static Constants and updates the view and the model. It then builds
 * owner.cacheLossInfo and sets up owner.lossDetails, which CacheLoadCallback and
 * PaintKindSelectCallback later read. Status handling is split over two onResponse overloads: one
 * clears the cache on a non-200 code, the other enables editing only on 200.
 */
package com.garnonia.loss.insurance.lossinit;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.garnonia.loss.base.mvpbase.BasePresenter;
import com.garnonia.loss.base.utils.CommonUtils;
import com.garnonia.loss.base.utils.Constants;
import com.garnonia.loss.base.utils.EnvironmentSwitcher;
import com.garnonia.loss.base.utils.LogUtils2;
import com.garnonia.loss.base.utils.LossDetailsUtils;
import com.garnonia.loss.base.utils.PlatformUtils;
import com.garnonia.loss.base.utils.net.callback.SimpleProgressCallBack;
import com.garnonia.loss.base.widgets.dialog.AddToDialog;
import com.garnonia.loss.base.bean.LossDetails;
import com.garnonia.loss.base.bean.ResInitBeanCoat;
import com.garnonia.loss.base.bean.ResponseInitBean;
import com.garnonia.loss.base.bean.response.ResponseCarModel;
import com.garnonia.loss.detail.validation.LossInitView;
import com.garnonia.loss.detail.validation.LossRequestView;

import java.io.IOException;

class LossInitCallback extends BasePresenter<LossRequestView, LossInitView>.LoadingCallback<ResInitBeanCoat> {

    final InsuranceLossPresenter owner;
    final Context context;

    LossInitCallback(InsuranceLossPresenter owner, String flag, Context context) {
        owner.super(flag);
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onResponse(int code, String stringData, ResInitBeanCoat data) {
        // Any status other than 200 shows the re-initialise toast and clears the view cache.
        if (code != 200) {
            Toast.makeText(context, "初始化错误,请重新初始化", Toast.LENGTH_SHORT).show();
            owner.view.clearCache();
        }
    }

    @Override
    public void onSuccess(ResInitBeanCoat data) {
        // A null body shows the same toast but, unlike a non-200 status, leaves the cache alone.
        if (data == null) {
            Toast.makeText(context, "初始化错误,请重新初始化", Toast.LENGTH_SHORT).show();
            return;
        }
        ResponseInitBean init = data.getDcInsuranceLossInfo();
        // Without init info or an attached view, nothing below runs and no message is shown.
        if (init != null && owner.view != null) {
            ResponseCarModel modelInfo = data.getModelInfo();
            if (modelInfo != null) {
                Constants.previousIdDcCarSeries = modelInfo.getIdDcCarSeries();
                Constants.previousCarCategoryCode = modelInfo.getCarCategoryCode();
            }
            // Missing flags default to "N", so later checks never read null from these two.
            Constants.ISLOSSHIS = (init.getIsLossHis() == null ? "N" : init.getIsLossHis());
            Constants.ISINITLOSS = (data.getIsInitLoss() == null ? "N" : data.getIsInitLoss());
            Constants.CHANGEGARAGE = init.getIsUpdatePartBasicData();
            EnvironmentSwitcher.setVinParseType(data.getDcInsuranceLossInfo().getVinParseType());
            Constants.FITRELATEMANPOWER = init.getIsFitsRelativeManpower();
            Constants.ISLOCKRULESWITCH = init.getIsLockRuleSwitch();
            Constants.CUSTOMERRONEOUSCODE = init.getCustomErroneousCode();
            Constants.ISNEWFITSFEERULESWITCH = CommonUtils.isYes(init.getIsNewFitsFeeRuleSwitch());
            Constants.ISCHECKVINLENGTHSWITCH = init.getIsCheckVinLengthSwitch();
            Constants.IS_LAND_VIN_SWITCH = init.getIsLandVinSwitch();
            Constants.GARAGE_MAP_SEARCH_SWITCH = data.getGarageMapSearchSwitch();
            Constants.CAR_INFO_SEL_SWITCH = data.getCarInfoSelSwitch();
            // An empty unit price keeps the value Constants already holds.
            if (!TextUtils.isEmpty(init.getManpowerUnitPrice())) {
                Constants.manpowerUnitPrice = init.getManpowerUnitPrice();
            }
            owner.view.applyInitResponse(init);
            owner.model.setCustomRule(data.getDcInsuranceLossInfo().getOuterGarageRuleCustom());
            owner.recordVinParseType(data.getModelInfo(), Constants.ISINITLOSS);
            Constants.maxOrderNo = init.getMaxOrderNo();
            owner.handleInitResponse(init);

            // Built from the view's options; CacheLoadCallback later reads its picture switch.
            owner.cacheLossInfo = data.getCacheLossInfo(owner.view.getOptions());
            owner.cacheLossInfo.setProvince(init.getProvince());
            owner.cacheLossInfo.setCity(init.getCity());
            // The picture switch becomes "Y" only when both conditions hold. For example, an init
            // flag of yes with an AI loss value of "N" gives "N".
            if(CommonUtils.isYes(init.getIsPictureUnHandle()) && "Y".equalsIgnoreCase(owner.model.getIsAiLoss())){
                owner.cacheLossInfo.setIsPictureLossSwitch("Y");
            }else{
                owner.cacheLossInfo.setIsPictureLossSwitch("N");
            }

            Constants.lastVin = init.getVin();
            Constants.lastIdDcInsuranceGarageRule = init.getIdDcInsuranceGarageRule();
            Constants.lastModelName = init.getModelName();
            Constants.lastModelCode = init.getModelCode();

            LogUtils2.log(SimpleProgressCallBack.TAG, "isPictureLossSwitch: " + owner.cacheLossInfo.getIsPictureLossSwitch());

            // The notice appears only when loss history is not yes and a message exists. It cannot
            // be dismissed by a tap outside, and its buttons report through DialogClickListener.
            if (!CommonUtils.isYes(init.getIsLossHis()) && init.getLossHisMessage() != null) {
                final AddToDialog dialog = new AddToDialog(context, "温馨提示", init.getLossHisMessage());
                dialog.show();
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCallback(new DialogClickListener(LossInitCallback.this, dialog));
            }

            // Each init starts a fresh backup. Existing lossDetails are kept (an empty one is
            // created if none exists) and the init details are merged into them.
            if (PlatformUtils.isMergeDetailsMode()) {
                owner.backupLossDetails = new LossDetails();
                if (owner.lossDetails == null) {
                    owner.lossDetails = new LossDetails();
                }
                LossDetailsUtils.mergeLossDetails(init.getLossDetails(), owner.lossDetails, owner.backupLossDetails);
            } else {
                owner.lossDetails = init.getLossDetails();
            }
            // Model lists are filled only when details exist, and no extra parts are passed during
            // initialisation.
            if (owner.lossDetails != null) {
                owner.model.setLossLists(owner.lossDetails.getParts(), owner.lossDetails.getManPowers(), owner.lossDetails.getOutRepairs(), null, false, owner.loadingFlag);
            }
            owner.applyInitData(data, init, owner.cacheLossInfo);
        }
    }

    @Override
    public void onFailure(IOException e) {
        // The base failure handling runs first, then the view shows the error state.
        super.onFailure(e);
        Log.d("devuser", "onFailure: 333");
        owner.view.showErrorState("初始化错误,请重新初始化");
    }

    @Override
    public void onResponse(int statuCode, String stringData, String erroInfo) {
        super.onResponse(statuCode, stringData, erroInfo);
        // Editing is enabled only for status 200; any other code disables it.
        owner.view.setEditable(200 == statuCode);
    }
}
