/*
 * Specializes the base loss-assessment activity. It supplies its own info fragment, list fragment
 * and platform screen, blocks caching when the brand is custom, and hides loss amounts in the
 * navigation. DDCX models get special handling: when caching, showing the detail page and moving
 * to the next page. applyLossDetails passes labor items through LossAmountUtils and formats part
 * and repair amounts with NumberUtils on a background thread, then reports back on the main thread
 * through LossSubmitObserver. Several request-building hooks copy the custom garage rule from the
 * request view into the outgoing request.
 */
package com.garnonia.loss.ccic;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.pa.loss.R;
import com.garnonia.loss.base.bean.BaseLossListBean;
import com.garnonia.loss.base.bean.CacheLossInfo;
import com.garnonia.loss.base.bean.LossDetails;
import com.garnonia.loss.base.bean.LossManPowerBean;
import com.garnonia.loss.base.bean.LossPartBean;
import com.garnonia.loss.base.bean.LossRepairBean;
import com.garnonia.loss.base.bean.RequestCacheBean;
import com.garnonia.loss.base.bean.RequestNextBean;
import com.garnonia.loss.base.bean.ResInitBeanCoat;
import com.garnonia.loss.base.bean.ResponseInitBean;
import com.garnonia.loss.base.bean.request.RequestGbdPictureLoss;
import com.garnonia.loss.base.bean.request.RequestInitLoss;
import com.garnonia.loss.base.bean.request.RequestMultiDiscount;
import com.garnonia.loss.base.bean.response.ResponseCarModel;
import com.garnonia.loss.base.lossinfo.view.BaseInfoFragment;
import com.garnonia.loss.base.lossinfo.view.BaseLossActivity;
import com.garnonia.loss.base.lossinfo.view.BaseLossListFragment;
import com.garnonia.loss.base.mvpbase.ResultCallback;
import com.garnonia.loss.base.platform.view.PlateformActivity;
import com.garnonia.loss.base.utils.Constants;
import com.garnonia.loss.base.utils.LossAmountUtils;
import com.garnonia.loss.base.widgets.adapter.NaviAdapter;
import com.garnonia.loss.ccic.plateform.CcicPlateformActivity;
import com.garnonia.loss.detail.validation.LossDetailValidator;
import com.garnonia.loss.detail.validation.LossRequestView;

import io.reactivex.Observable;

import java.util.List;

import library.BackgroundScheduler;
import library.MainThreadScheduler;

public class CcicLossActivity extends BaseLossActivity {

    @Override
    protected void enterCacheMode() {
        // Nothing happens until the presenter is ready. A custom brand blocks cache mode and
        // shows a toast instead.
        if (presenter.isReady()) {
            if (infoFragment.isBrandCustom()) {
                showToast("请输入车辆品牌");
            } else {
                super.enterCacheMode();
            }

        }
    }

    @Override
    protected void saveLossCache() {
        // Uses the same presenter-ready and custom-brand gate as enterCacheMode.
        if (presenter.isReady()) {
            if (infoFragment.isBrandCustom()) {
                showToast("请输入车辆品牌");
            } else {
                if (infoFragment != null) {
                    CacheLossInfo cacheLossInfo = infoFragment.getCacheLossInfo();
                    if (cacheLossInfo == null) {
                        return;
                    }
                    ResponseCarModel carModel = cacheLossInfo.getCarModel();
                    if (carModel == null) {
                        return;
                    }

                    // A DDCX model with no series chosen falls back to enterCacheMode instead of
                    // the base save. Any other model, or a DDCX model with a series, is saved
                    // normally. Missing cache info or a missing model ends the method with no
                    // save.
                    boolean isImportedCar = "DDCX".equalsIgnoreCase(carModel.getCarCategoryCode());
                    boolean isSeriesEmpty = infoFragment.isSeriesEmpty();
                    if (isImportedCar && isSeriesEmpty) {
                        enterCacheMode();
                    } else {
                        super.saveLossCache();
                    }

                }
            }
        }
    }

    @Override
    protected void showDetailPage() {
        if (infoFragment != null) {
            CacheLossInfo cacheLossInfo = infoFragment.getCacheLossInfo();
            if (cacheLossInfo == null) {
                return;
            }
            ResponseCarModel carModel = cacheLossInfo.getCarModel();
            if (carModel == null) {
                return;
            }
            // A DDCX model with no series hides the platform header. The relabel and list hiding
            // below run unless cache info or the model was missing, since those cases return
            // early.
            boolean isImportedCar = "DDCX".equalsIgnoreCase(carModel.getCarCategoryCode());
            boolean isSeriesEmpty = infoFragment.isSeriesEmpty();
            if (isImportedCar && isSeriesEmpty) {
                lossHeadPlatform.setVisibility(View.GONE);
            }
        }

        lossNext.setText(getString(R.string.ccic_finish_loss));
        lossInfoList.setVisibility(View.GONE);
    }

    @Override
    protected void showInfoPage() {
        lossInfoList.setVisibility(View.VISIBLE);
        // In AI mode the form is reset instead of relabeling the next button.
        if (isAiMode) {
            resetForm();
        } else {
            lossNext.setText(getString(R.string.ccic_loss_next));

        }

    }



    @Override
    protected String[] loadItemTypes() {
        return Constants.LOASS_PART_DATA;
    }

    @Override
    protected void resetLossView() {

    }

    @Override
    protected String getLossTypeName() {
        return getString(R.string.loss_send_text);
    }

    @Override
    protected BaseInfoFragment createInfoFragment(FragmentManager fragmentManager) {
        // Reuses a fragment restored under the base tag and creates a new one only when none is
        // found. The list fragment below follows the same pattern.
        infoFragment = (BaseInfoFragment) fragmentManager.findFragmentByTag(BaseInfoFragment.TAG);
        if (infoFragment == null) {
            infoFragment = new CcicInfoFragment();
        }
        return infoFragment;
    }

    @Override
    protected void applyLossDetails(LossDetails lossDetails, ResultCallback listener) {
        if (lossDetails.getParts() != null) {
            for (LossPartBean partBean : lossDetails.getParts()) {
            }
        }
        if (lossDetails.getManPowers() != null) {
            for (LossManPowerBean manPower : lossDetails.getManPowers()) {
                LossAmountUtils.roundLossCompanyAmount(manPower);
            }
        }
        if (lossDetails.getOutRepairs() != null) {
            for (LossRepairBean lossRepairBean : lossDetails.getOutRepairs()) {
            }
        }

        // Each stream maps its items in place and collects them into a single list; merge then
        // emits the three lists.
        Observable<List<LossPartBean>> partAmountFlowable =
                Observable.fromIterable(lossDetails.getParts())
                        .map(new PartAmountMapper(this))
                        .toList()
                        .toObservable();

        Observable<List<LossManPowerBean>> workTimeAmountFlowable =
                Observable.fromIterable(lossDetails.getManPowers())
                        .map(new ManPowerMapper(this))
                        .toList()
                        .toObservable();

        Observable<List<LossRepairBean>> outterPartAmountFlowable =
                Observable.fromIterable(lossDetails.getOutRepairs())
                        .map(new RepairAmountMapper(this))
                        .toList()
                        .toObservable();

        // The work runs on the background scheduler and results arrive on the main thread. The
        // observer ignores the emitted lists and calls back only once, when the merged stream
        // completes or fails.
        Observable.merge(partAmountFlowable, workTimeAmountFlowable, outterPartAmountFlowable)
                .subscribeOn(BackgroundScheduler.get())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new LossSubmitObserver(this, listener));
    }

    @Override
    public void applyInitCoat(ResInitBeanCoat resInitBeanCoat, ResponseInitBean responseInitBean) {
        // Code "100" shows the mismatch toast and blanks the province, city and garage fields. It
        // also blanks the custom garage rule's name when a rule exists.
        if (Constants.CUSTOMERRONEOUSCODE.equals("100")) {
            showToast("定损信息不符，请核实");
            //清空查询到的省市及修理厂
            responseInitBean.setProvinceName("");
            responseInitBean.setCityName("");
            responseInitBean.setGarageName("");
            responseInitBean.setGarageCode("");
            responseInitBean.setProvinceCode("");
            responseInitBean.setCityCode("");

            if (resInitBeanCoat.getDcInsuranceLossInfo().getOuterGarageRuleCustom() != null) {
                resInitBeanCoat.getDcInsuranceLossInfo().getOuterGarageRuleCustom().setGarageName("");
            }
        }
    }

    @Override
    public void requestDiscountData(RequestMultiDiscount.RequestMultiDiscountInternal requestMultiDiscountInternal, LossRequestView requestView) {
    }

    /**
     * 不显示定损金额
     */
    @Override
    protected void bindNaviAdapter(NaviAdapter naviAdapter) {
        naviAdapter.setShowLossAmount(false);
    }

    @Override
    protected BaseLossListFragment createLossFragment(FragmentManager fragmentManager) {
        lossFragment = (BaseLossListFragment) fragmentManager.findFragmentByTag(BaseLossListFragment.TAG);
        if (lossFragment == null) {
            lossFragment = new CcicLossListFragment();
        }
        return lossFragment;
    }

    @Override
    protected void requestCacheSave2(RequestCacheBean requestBean, LossRequestView requestView, CacheLossInfo cacheInfo) {
        // The custom rule is always copied, even when it is null. Its garage code is copied only
        // when a rule exists.
        requestBean.setOuterGarageRuleCustom(requestView.getCustomRule());

        if (requestView.getCustomRule() != null) {
            requestBean.setCustomGarageCode(requestView.getCustomRule().getGarageCode());
        }
        //expose_type不为0的项目不传数量
        List<BaseLossListBean> lossDetailList = requestBean.getLossDetailList();
        if (lossDetailList != null) {
            for (int n = 0; n < lossDetailList.size(); n++) {
                BaseLossListBean baseLossListBean = lossDetailList.get(n);
                // For example, an item with expose_type 1 and count 2 is sent with its count set
                // to null.
                if (baseLossListBean.getExpose_type() != 0) {
                    baseLossListBean.setLossCount(null);
                }
            }
        }
    }

    @Override
    protected void requestNextSave(RequestNextBean.DcInsuranceLossInfo lossCoat, LossRequestView requestView, CacheLossInfo cacheLossInfo) {
        if (requestView.getCustomRule() != null) {
            lossCoat.setCustomGarageCode(requestView.getCustomRule().getGarageCode());
        }
    }

    @Override
    protected void requestPictureLoss(RequestGbdPictureLoss requestBean, LossRequestView requestView) {
        requestBean.setOuterGarageRuleCustom(requestView.getCustomRule());
    }

    @Override
    protected void requestInitLoss(RequestInitLoss requestBean, LossRequestView requestView) {
        requestBean.setOuterGarageRuleCustom(requestView.getCustomRule());
    }

    @Override
    protected boolean saveAndCheck() {
        // Turns detail checking off on the shared validator, then reports false.
        LossDetailValidator.getInstance().setCheckEnabled(false);
        return false;
    }

    @Override
    protected boolean isInputInvalid() {
        // Input counts as invalid exactly when the customer error code is "100", the same code
        // applyInitCoat reacts to.
        return "100".equals(Constants.CUSTOMERRONEOUSCODE);
    }

    @Override
    public boolean isSubmittable() {
        // Enables extra validation on the shared validator as a side effect, then reports the page
        // as submittable.
        LossDetailValidator.getInstance().setExtraCheckEnabled(true);
        return true;
    }

    @Override
    protected boolean isSwipeBackDisabled() {
        return false;
    }

    @Override
    protected void prepareNextPage() {
        // On page state 0, the presenter's view is torn down unless the model is DDCX. Missing
        // cache info or a missing model also skip the teardown. With no info fragment, the
        // teardown always happens.
        if (pageState == 0) {
            if (infoFragment != null) {
                CacheLossInfo cacheLossInfo = infoFragment.getCacheLossInfo();

                if (cacheLossInfo == null) {
                    return;
                }

                ResponseCarModel carModel = cacheLossInfo.getCarModel();

                if (carModel == null) {
                    return;
                }

                boolean isImportedCar = "DDCX".equalsIgnoreCase(carModel.getCarCategoryCode());
                if (isImportedCar) {
                    return;
                }
            }
            presenter.onDestroyView();
        }
    }

    @Override
    protected void initContentLayout(View rootView) {
        super.initContentLayout(rootView);
        // The cache button uses this activity as its click listener. The navigation price
        // container is hidden, matching the hidden amounts set in bindNaviAdapter.
        lossCache.setOnClickListener(this);
        lossNext.setText(getString(R.string.ccic_loss_next));
        naviPriceContainer.setVisibility(View.GONE);
    }

    @Override
    protected Class<? extends PlateformActivity> getPlatformClass() {
        return CcicPlateformActivity.class;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 111 refreshes the info fragment's state and summary after the base class
        // handles the result.
        if (requestCode == 111) {
            infoFragment.refreshState();
            infoFragment.refreshSummary();
        }
    }
}
