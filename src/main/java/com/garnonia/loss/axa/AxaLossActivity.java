package com.garnonia.loss.axa;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.pa.loss.R;
import com.garnonia.loss.base.bean.CacheLossInfo;
import com.garnonia.loss.base.bean.RequestCacheBean;
import com.garnonia.loss.base.bean.RequestNextBean;
import com.garnonia.loss.base.bean.ResInitBeanCoat;
import com.garnonia.loss.base.bean.ResponseInitBean;
import com.garnonia.loss.base.bean.request.RequestGbdPictureLoss;
import com.garnonia.loss.base.bean.request.RequestInitLoss;
import com.garnonia.loss.base.bean.request.RequestMultiDiscount;
import com.garnonia.loss.base.lossinfo.view.BaseInfoFragment;
import com.garnonia.loss.base.lossinfo.view.BaseLossActivity;
import com.garnonia.loss.base.lossinfo.view.BaseLossListFragment;
import com.garnonia.loss.base.platform.view.PlateformActivity;
import com.garnonia.loss.base.utils.Constants;
import com.garnonia.loss.base.widgets.adapter.NaviAdapter;
import com.garnonia.loss.detail.validation.LossDetailValidator;
import com.garnonia.loss.detail.validation.LossRequestView;
import com.garnonia.loss.paic.PaicPlateformActivity;

/**
 * Loss activity of platform "4": the read-only axa info form, the axa item list, the axa part
 * areas, and the shared platform screen of the paic flow.
 */
public class AxaLossActivity extends BaseLossActivity {

    @Override
    protected void initContentLayout(View contentLayout) {
        super.initContentLayout(contentLayout);
        lossCache.setOnClickListener(this);
    }

    @Override
    protected BaseInfoFragment createInfoFragment(FragmentManager fragmentManager) {
        // Reused by tag, so recreation does not add a second copy.
        infoFragment = (BaseInfoFragment) fragmentManager.findFragmentByTag(BaseInfoFragment.TAG);
        if (infoFragment == null) {
            infoFragment = new AxaLossInfoFragment();
        }
        return infoFragment;
    }

    @Override
    protected BaseLossListFragment createLossFragment(FragmentManager fragmentManager) {
        lossFragment = (BaseLossListFragment) fragmentManager.findFragmentByTag(BaseLossListFragment.TAG);
        if (lossFragment == null) {
            lossFragment = new AxaLossListFragment();
        }
        return lossFragment;
    }

    @Override
    protected Class<? extends PlateformActivity> getPlatformClass() {
        return PaicPlateformActivity.class;
    }

    @Override
    protected String[] loadItemTypes() {
        return Constants.LOASS_PART_DATA_AXA;
    }

    @Override
    protected String getLossTypeName() {
        return getString(R.string.loss_send_text);
    }

    @Override
    protected void bindNaviAdapter(NaviAdapter naviAdapter) {
        naviAdapter.setShowLossAmount(true);
    }

    @Override
    protected boolean saveAndCheck() {
        LossDetailValidator.getInstance().setCheckEnabled(true);
        return true;
    }

    @Override
    public boolean isSubmittable() {
        LossDetailValidator.getInstance().setExtraCheckEnabled(false);
        return false;
    }

    @Override
    protected boolean isInputInvalid() {
        return false;
    }

    @Override
    protected boolean isSwipeBackDisabled() {
        return false;
    }

    @Override
    protected void resetLossView() {
    }

    @Override
    protected void prepareNextPage() {
    }

    @Override
    protected void showDetailPage() {
        lossNext.setText(getString(R.string.loss_send_text));
        lossOfferLayout.setVisibility(View.VISIBLE);
        lossInfoList.setVisibility(View.GONE);
    }

    @Override
    protected void showInfoPage() {
        lossInfoList.setVisibility(View.VISIBLE);
        if (isAiMode) {
            resetForm();
        } else {
            lossNext.setText(getString(R.string.loss_next_text));
        }
    }

    @Override
    public void applyInitCoat(ResInitBeanCoat initCoat, ResponseInitBean initBean) {
    }

    @Override
    public void requestDiscountData(RequestMultiDiscount.RequestMultiDiscountInternal discount, LossRequestView requestView) {
    }

    @Override
    protected void requestCacheSave2(RequestCacheBean requestCacheBean, LossRequestView requestView, CacheLossInfo cacheLossInfo) {
    }

    @Override
    protected void requestNextSave(RequestNextBean.DcInsuranceLossInfo dcLossInfo, LossRequestView view, CacheLossInfo cacheLossInfo) {
    }

    @Override
    protected void requestPictureLoss(RequestGbdPictureLoss request, LossRequestView requestView) {
    }

    @Override
    protected void requestInitLoss(RequestInitLoss request, LossRequestView requestView) {
    }
}
