/*
 * Sends the damage-assessment requests through the inherited request method: cache saves,
 * next-step counts, fits prices, paint kinds, picture-loss details, multi-aspect discounts, image
 * lookups and loss initialisation. Each of these methods returns without a request or a callback
 * when getAddressUrl() is null. buildCacheRequest and setDcInsuranceInfo fill beans with the site
 * code, serial and access um held by the base model. setLossLists rewrites part and repair items
 * in place. When AI pricing is on, it copies the extended prices over the normal ones, or for
 * unexposed parts derives a discounted distant-shield price.
 */
package com.garnonia.loss.presenter;

import android.text.TextUtils;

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
import com.garnonia.loss.base.bean.request.RequestVin;
import com.garnonia.loss.base.mvpbase.DefaultLossModel;
import com.garnonia.loss.base.mvpbase.Loss;
import com.garnonia.loss.base.utils.CommonUtils;
import com.garnonia.loss.base.utils.Constants;
import com.garnonia.loss.base.utils.net.callback.CallBackOnMain;
import com.garnonia.loss.detail.validation.LossRequestView;

import java.util.List;

public class LossDataPresenter extends DefaultLossModel implements LossRequestView {

    /**
     * Returns true only if some list entry has expose_type 1 and the same loss item code, original
     * code and loss name as the part; a null or empty list gives false. The part's three values
     * must be non-null, since equals is called on them.
     */
    private boolean isExposedItem(LossPartBean lossPartBean, List<BaseLossListBean> exposeLossPartBeenList) {
        if (exposeLossPartBeenList == null) {
            return false;
        } else if (exposeLossPartBeenList.size() == 0) {
            return false;
        }
        for (int i = 0; i < exposeLossPartBeenList.size(); i++) {
            BaseLossListBean exposeLossPartBean = exposeLossPartBeenList.get(i);
            if (exposeLossPartBeenList.get(i).getExpose_type() == 1 && lossPartBean.getLossItemCode().equals(exposeLossPartBean.getLossItemCode()) &&
                    lossPartBean.getOriginalCode().equals(exposeLossPartBean.getOriginalCode()) &&
                    lossPartBean.getLossName().equals(exposeLossPartBean.getLossName())) {
                return true;
            }
        }

        return false;
    }

    @Override
    public RequestCacheBean buildCacheRequest(CacheLossInfo cacheLossInfo, LossDetails lossDetails) {
        RequestCacheBean requestCacheBean = new RequestCacheBean();
        requestCacheBean.setIsUseAidSheetDis(getIsUseAidSheetDis());
        requestCacheBean.setVinParseType(Constants.vinParseType);
        requestCacheBean.setInsuranceCompanyNo(getSiteCode());
        requestCacheBean.setLossSeqNo(getSerial());
        // The historical sequence number is sent only when Constants.ISLOSSHIS is "Y"; otherwise
        // the field is an empty string.
        requestCacheBean.setLossSeqNoHis("Y".equals(Constants.ISLOSSHIS) ? getLossSeqNoHis() : "");
        requestCacheBean.setVin(getVin());
        // Normalises the switch so that anything other than "Y", including null, is sent as "N".
        if ("Y".equals(cacheLossInfo.getIsPictureLossSwitch())) {
            requestCacheBean.setIsPictureLossSwitch(cacheLossInfo.getIsPictureLossSwitch());
        } else {
            requestCacheBean.setIsPictureLossSwitch("N");
        }
        // A null isLossHis leaves the field unset, while any other non-"Y" value becomes "N", so
        // null and "X" produce different requests.
        if (cacheLossInfo.getIsLossHis() != null) {
            if ("Y".equals(cacheLossInfo.getIsLossHis())) {
                requestCacheBean.setIsLossHis(cacheLossInfo.getIsLossHis());
            } else {
                requestCacheBean.setIsLossHis("N");
            }
        }
        requestCacheBean.setAccessUm(getAccessUm());
        // The header fields above are set before the whole cacheLossInfo and lossDetails are
        // handed to the bean's assemble methods.
        requestCacheBean.assembleCacheLossInfo(cacheLossInfo);
        requestCacheBean.assembleCacheProjectEdit(lossDetails);
        return requestCacheBean;
    }

    /**
     * No subscription is kept by this class, so there is nothing to cancel.
     */
    @Override
    public void cancel() {

    }

    @Override
    public void saveCache(CacheBean cacheBean, CallBackOnMain callback) {
        if (getAddressUrl() == null) {
            return;
        }
        request("alad/mobile/EDamageAction/saveVinBuriedPointRecord", cacheBean, callback);

    }

    @Override
    public void requestNext(RequestNextBean requestNextBean, CallBackOnMain callback) {
        if (getAddressUrl() == null) {
            return;
        }
        request("alad/mobile/EDamageAction/getLossConfirmCount", requestNextBean, callback);

    }

    @Override
    public void submitFitPrice(HandleFitPriceBean handleFitPriceBean, CallBackOnMain callback) {
        if (getAddressUrl() == null) {
            return;
        }
        request("alad/mobile/EDamageAction/getHandleAiclaimFitsPrice", handleFitPriceBean, callback);

    }

    @Override
    public void requestCacheByKey(String vin, CallBackOnMain callback) {
        if (getAddressUrl() == null) {
            return;
        }
        request("alad/mobile/ECarAction/getDcInsMjCarFeedbackInfoVerifyResult", new RequestVin(vin, getSiteCode(), getSerial()), callback);

    }

    @Override
    public void setDcInsuranceInfo(RequestNextBean.DcInsuranceLossInfo dcInsuranceLossInfo) {
        dcInsuranceLossInfo.setAccessUm(getAccessUm());
        dcInsuranceLossInfo.setInsuranceCompanyNo(getSiteCode());
        dcInsuranceLossInfo.setLossSeqNo(getSerial());
    }

    @Override
    public void requestPaintKind(PaintKind paintKind, CallBackOnMain callback) {
        if (getAddressUrl() == null) {
            return;
        }
        request("alad/mobile/EDamageAction/getPaintKind", paintKind, callback);

    }

    @Override
    public void uploadGbdPicture(RequestGbdPictureLoss requestGbdPictureLoss, List<BaseLossListBean> managerList, CallBackOnMain callback) {
        if (getAddressUrl() == null) {
            return;
        }
        request("alad/mobile/EDcPictureLossAction/getInsLossDetailListByPictureLoss", requestGbdPictureLoss, callback);

    }

    @Override
    public void requestMultiDiscount(RequestMultiDiscount damageBean, CallBackOnMain callback) {
        if (getAddressUrl() == null) {
            return;
        }
        request("alad/mobile/EManpowerAction/getLossCompanyPriceByMultiAspectRuleDisCount", damageBean, callback);

    }

    @Override
    public void requestZsImage(RequestUniZsImgVO zsImgVO, CallBackOnMain callback) {
        if (getAddressUrl() == null) {
            return;
        }
        request("alad/mobile/ECarAction/getUniqueZSImageInfo", zsImgVO, callback);

    }

    @Override
    public void requestUniqueFit(RequestUniqueFit damageUniqueFit, CallBackOnMain callback) {
        if (getAddressUrl() == null) {
            return;
        }
        request("alad/mobile/ECarAction/getUniqueMJImageInfo", damageUniqueFit, callback);

    }

    @Override
    public void requestInitLoss(CallBackOnMain callback, RequestInitLoss requestInitLoss) {
        if (getAddressUrl() == null) {
            return;
        }
        //初始化定损
        request("alad/mobile/EDamageAction/initInsuranceLossInfo", requestInitLoss, callback);

    }

    /**
     * urlKey is used directly as the endpoint path, so the caller chooses which endpoint stores
     * the cache.
     */
    @Override
    public void saveCacheByKey(String urlKey, CacheBean cache, CallBackOnMain callback) {
        if (getAddressUrl() == null) {
            return;
        }
        //缓存数据
        request(urlKey, cache, callback);

    }

    @Override
    public void setLossLists(List<LossPartBean> lossPartBeen, List<LossManPowerBean> managerList, List<LossRepairBean> mainRepairList
            , List<BaseLossListBean> exposeLossPartBeenList, boolean isUseAi, boolean isShowDiffiultPrice) {
        // lossPartBeen and mainRepairList are read without null checks and must not be null; items
        // are changed in place.
        for (int i = 0; i < lossPartBeen.size(); i++) {
            LossPartBean lossPartItem = lossPartBeen.get(i);
            // Set for every part, AI or not, before the override further down can replace
            // fitsDiscountStandard, so it reflects the standard the part arrived with.
            lossPartItem.setExpose_checkedType(CommonUtils.parseIntOrNegative(lossPartItem.getFitsDiscountStandard()));
            // The show flag is only ever set to true here, never reset.
            if (!TextUtils.isEmpty(lossPartItem.getDistantShieldPrice())) {
                lossPartItem.setDistantShieldShowPrice(true);
            }
            if (isUseAi) {
                if (!TextUtils.isEmpty(lossPartItem.getExtendLossCompanyAmount())) {
                    // An extended amount that fails to parse stays at 0 and is treated like no
                    // override; for example, "abc" leaves the original prices.
                    float extendLossCompanyAmount = 0f;
                    try {
                        extendLossCompanyAmount = Float.parseFloat(lossPartItem.getExtendLossCompanyAmount());
                    } catch (Exception e) {

                    }
                    //价格可能等于0
                    if (!"3".equalsIgnoreCase(Loss.getLossAssessPlatform()) && extendLossCompanyAmount > 0f) {
                        // Reached only when the platform is not "3" and the extended amount is
                        // above zero. For example, "0" or "0.00" keeps the original amount, fee
                        // and discount standard.
                        lossPartItem.setLossAmount(lossPartItem.getExtendLossCompanyAmount());
                        lossPartItem.setLossCompanyAmount(lossPartItem.getExtendLossCompanyAmount());
                        lossPartItem.setCompanyFitsFee(lossPartItem.getExtendCompanyFitsFee());
                        // Both branches mark the item with data source "2" first and then call
                        // dataSourceToFuzhu.
                        lossPartItem.setDataSource("2");
                        lossPartItem.dataSourceToFuzhu();
                        lossPartItem.setFitsDiscountStandard(lossPartItem.getExtendFitsDiscountStandard());

                    }
                } else {
                    // This branch runs only when there is no extended amount, the difficult price
                    // is shown, the part is not an exposed item, a distant-shield price exists,
                    // and the discount standard is "2".
                    if (isShowDiffiultPrice && !isExposedItem(lossPartItem, exposeLossPartBeenList)
                            && !TextUtils.isEmpty(lossPartItem.getDistantShieldPrice()) && "2".equals(lossPartItem.getFitsDiscountStandard())) {
                        // Discounted price = distant-shield price × fits-discount rate ×
                        // retailLimitDis / 100.0. For example, price "1000", a parsed rate of 0.9
                        // and retailLimitDis 80 give 1000 × 0.9 × 0.8 = 720.
                        double difficultDisCountPrice = CommonUtils.parseDoubleSafe(lossPartItem.getDistantShieldPrice())
                                * CommonUtils.parseRate(lossPartItem.getFitsDiscount()) * (lossPartItem.getRetailLimitDis() / 100.0);
                        // The stored price is replaced by the discounted one, so running this
                        // branch again on the same item discounts the already-discounted value.
                        lossPartItem.setDistantShieldPrice(CommonUtils.formatMoney(difficultDisCountPrice));
                        lossPartItem.setLossCompanyAmount(lossPartItem.getDistantShieldPrice());
                        // The fee uses the unformatted double and not the formatted price; for
                        // example, 720 with a parsed fee rate of 0.1 gives String.valueOf(72.0),
                        // which is "72.0".
                        lossPartItem.setCompanyFitsFee(String.valueOf(difficultDisCountPrice * CommonUtils.parseRate(lossPartItem.getFitsFeeRate())));
                        lossPartItem.setDataSource("2");
                        lossPartItem.dataSourceToFuzhu();
                    }
                }
                // The upper-limit override is independent of the amount branch above. A null or
                // unparseable extended upper limit throws inside the try, leaves 0, and keeps the
                // existing limit.
                float extendUpLimitPrice = 0f;
                try {
                    extendUpLimitPrice = Float.parseFloat(lossPartItem.getExtendUpperLimitPrice());
                } catch (Exception e) {

                }
                //价格可能等于0
                if (!"3".equalsIgnoreCase(Loss.getLossAssessPlatform()) && extendUpLimitPrice > 0f) {
                    lossPartItem.setUpperLimitPrice(lossPartItem.getExtendUpperLimitPrice());
                }
            }

        }

        // Repair items have no parse, positivity or platform check: any non-empty extended amount,
        // even "0", replaces the normal prices.
        for (int i = 0; i < mainRepairList.size(); i++) {
            LossRepairBean lossRepairItem = mainRepairList.get(i);
            if (isUseAi) {
                if (!TextUtils.isEmpty(lossRepairItem.getExtendLossCompanyAmount())) {
                    lossRepairItem.setLossAmount(lossRepairItem.getExtendLossCompanyAmount());
                    lossRepairItem.setLossCompanyAmount(lossRepairItem.getExtendLossCompanyAmount());
                    lossRepairItem.setCompanyFitsFee(lossRepairItem.getExtendCompanyFitsFee());
                    lossRepairItem.setDataSource("2");
                    lossRepairItem.dataSourceToFuzhu();
                    lossRepairItem.setFitsDiscountStandard(lossRepairItem.getExtendFitsDiscountStandard());
                }
                // Whenever AI pricing is on, the extended upper limit is copied unconditionally,
                // including when it is empty or null.
                lossRepairItem.setUpperLimitPrice(lossRepairItem.getExtendUpperLimitPrice());
            }
        }
    }

}
