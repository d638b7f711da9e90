/*
 * Network and cache contract for loss requests, extending LossEntry. buildCacheRequest returns its
 * value directly, turning cached loss info and details into a RequestCacheBean. setLossLists and
 * setDcInsuranceInfo only hand in state. Every other method runs asynchronously and delivers its
 * result through a CallBackOnMain.
 */
package com.garnonia.loss.detail.validation;

import com.garnonia.loss.base.bean.BaseLossListBean;
import com.garnonia.loss.base.bean.CacheBean;
import com.garnonia.loss.base.bean.CacheLossInfo;
import com.garnonia.loss.base.bean.HandleFitPriceBean;
import com.garnonia.loss.base.bean.LossDetails;
import com.garnonia.loss.base.bean.LossManPowerBean;
import com.garnonia.loss.base.bean.LossPartBean;
import com.garnonia.loss.base.bean.LossRepairBean;
import com.garnonia.loss.base.bean.RequestCacheBean;
import com.garnonia.loss.base.bean.RequestNextBean;
import com.garnonia.loss.base.bean.request.PaintKind;
import com.garnonia.loss.base.bean.request.RequestGbdPictureLoss;
import com.garnonia.loss.base.bean.request.RequestInitLoss;
import com.garnonia.loss.base.bean.request.RequestMultiDiscount;
import com.garnonia.loss.base.bean.request.RequestUniZsImgVO;
import com.garnonia.loss.base.bean.request.RequestUniqueFit;
import com.garnonia.loss.base.mvpbase.LossEntry;
import com.garnonia.loss.base.utils.net.callback.CallBackOnMain;

import java.util.List;

public interface LossRequestView extends LossEntry {

    RequestCacheBean buildCacheRequest(CacheLossInfo lossInfo, LossDetails lossDetails);

    void requestCacheByKey(String key, CallBackOnMain callBack);

    /**
     * The cache arrives as serialized JSON and also as the CacheBean object, whereas saveCache
     * takes only the bean.
     */
    void saveCacheByKey(String cacheJson, CacheBean cacheBean, CallBackOnMain callBack);

    void saveCache(CacheBean cacheBean, CallBackOnMain callBack);

    /**
     * Unlike the other methods, the callback comes first here and the request second.
     */
    void requestInitLoss(CallBackOnMain callBack, RequestInitLoss initLoss);

    /**
     * The lost items arrive in four lists split by kind (parts, man-power, repair and other), with
     * isMaster and refresh passed alongside as flags.
     */
    void setLossLists(List<LossPartBean> partLists, List<LossManPowerBean> manPowerList,
                      List<LossRepairBean> repairList, List<BaseLossListBean> otherList,
                      boolean isMaster, boolean refresh);

    void requestUniqueFit(RequestUniqueFit uniqueFit, CallBackOnMain callBack);

    void requestZsImage(RequestUniZsImgVO uniZsImg, CallBackOnMain callBack);

    void requestMultiDiscount(RequestMultiDiscount discount, CallBackOnMain callBack);

    /**
     * otherItems uses the same BaseLossListBean type as otherList in setLossLists.
     */
    void uploadGbdPicture(RequestGbdPictureLoss pictureLoss, List<BaseLossListBean> otherItems,
                          CallBackOnMain callBack);

    void requestPaintKind(PaintKind kind, CallBackOnMain callBack);

    void requestNext(RequestNextBean requestBean, CallBackOnMain callBack);

    void setDcInsuranceInfo(RequestNextBean.DcInsuranceLossInfo insuranceLoss);

    void submitFitPrice(HandleFitPriceBean priceBean, CallBackOnMain callBack);

}
