/*
 * View contract for the loss-initialisation screen, extending MvpView. The request methods take a
 * LossRequestView that performs the call, and the apply methods feed responses such as init data,
 * paint kind, coating, car model, cache and loss details back into the view. The remaining methods
 * set form state (step index, editability, auto-save, key and value fields), report whether there
 * are changes or the form can be submitted, and show notices, tips, warnings, prompts and dialogs.
 */
package com.garnonia.loss.detail.validation;

import com.garnonia.loss.base.bean.CacheBean;
import com.garnonia.loss.base.bean.CacheLossInfo;
import com.garnonia.loss.base.bean.LossDetails;
import com.garnonia.loss.base.bean.RequestCacheBean;
import com.garnonia.loss.base.bean.RequestNextBean;
import com.garnonia.loss.base.bean.ResInitBeanCoat;
import com.garnonia.loss.base.bean.ResponseInitBean;
import com.garnonia.loss.base.bean.request.RequestGbdPictureLoss;
import com.garnonia.loss.base.bean.request.RequestInitLoss;
import com.garnonia.loss.base.bean.request.RequestMultiDiscount;
import com.garnonia.loss.base.bean.response.ResponseCarModel;
import com.garnonia.loss.base.bean.response.ResponsePaintKind;
import com.garnonia.loss.base.mvpbase.MvpView;
import com.garnonia.loss.callback.Cancelable;
import com.garnonia.loss.callback.PaintKindListener;

public interface LossInitView extends MvpView {

    void applyInitResponse(ResponseInitBean response);

    /**
     * The view does not run this call itself: it hands initLoss to requestView, whose
     * requestInitLoss takes the same RequestInitLoss type.
     */
    void requestInitData(RequestInitLoss initLoss, LossRequestView requestView);

    /**
     * Takes the same RequestCacheBean type that LossRequestView.buildCacheRequest returns.
     */
    void requestCacheSave(RequestCacheBean cacheBean, LossRequestView requestView, CacheLossInfo cacheLossInfo);

    /**
     * Takes the nested RequestMultiDiscountInternal, whereas LossRequestView.requestMultiDiscount
     * takes the outer RequestMultiDiscount.
     */
    void requestDiscountData(RequestMultiDiscount.RequestMultiDiscountInternal discount, LossRequestView requestView);

    void applyPaintKind(ResponsePaintKind paintKind, Cancelable initCallback, PaintKindListener paintKindListener);

    void applyInitCoat(ResInitBeanCoat initCoat, ResponseInitBean initBean);

    void applyCarModel(ResponseInitBean initBean, ResponseCarModel responseCarModel, CacheLossInfo cacheLossInfo);

    void applyCache(CacheBean cache);

    void showNotice(String message);

    void setStepIndex(int index);

    void setLossDetails(LossDetails lossDetails);

    /**
     * RequestGbdPictureLoss is also the type that LossRequestView.uploadGbdPicture accepts.
     */
    void requestGbdPicture(RequestGbdPictureLoss gbdPictureLoss, LossRequestView requestView);

    void applyLossInfo(CacheLossInfo lossInfo);

    void setKeyValue(String key, String value);

    void setEditable(boolean editable);

    void appendValue(String key, String value);

    void setAutoSave(boolean autoSave);

    void clearCache();

    void showDialog(String message);

    void resetForm();

    /**
     * insuranceLoss uses the nested RequestNextBean.DcInsuranceLossInfo type, the same one that
     * LossRequestView.setDcInsuranceInfo accepts.
     */
    void requestDcInsurance(RequestNextBean.DcInsuranceLossInfo insuranceLoss, LossRequestView requestView, CacheLossInfo cacheLossInfo);

    void applyLossDetails(LossDetails details);

    String[] getOptions();

    void selectOption(String key);

    void jumpTo(String key);

    void showTip(String message);

    boolean hasChanges();

    void openLink(String key);

    boolean isSubmittable();

    void setModelText(String message);

    void showWarning(String message);

    void validateInput(String key);

    void showPrompt(String message);

}
