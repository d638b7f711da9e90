/*
 * Loss editing screen for this flavor, built on BaseLossActivity. It wires the cache button to the
 * activity's click handler and badges the count of exposed items still missing a loss amount. It
 * also switches the bottom button and panels between the info and detail pages, and supplies its
 * own list and info fragments, reusing any already attached under their tags. isCacheBlocked
 * compares the chosen car model with series and category codes held in Constants. Submission turns
 * extra validation off and reports false, while saveAndCheck turns checking on and reports true.
 */
package com.garnonia.loss.paic;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.pa.loss.R;
import com.garnonia.loss.base.bean.BaseLossListBean;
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
import com.garnonia.loss.base.lossinfo.view.BaseInfoFragment;
import com.garnonia.loss.base.lossinfo.view.BaseLossActivity;
import com.garnonia.loss.base.lossinfo.view.BaseLossListFragment;
import com.garnonia.loss.base.platform.view.PlateformActivity;
import com.garnonia.loss.base.utils.Constants;
import com.garnonia.loss.base.widgets.adapter.NaviAdapter;
import com.garnonia.loss.detail.validation.LossDetailValidator;
import com.garnonia.loss.detail.validation.LossRequestView;

public class PaicLossActivity extends BaseLossActivity {
    @Override
    protected void initContentLayout(View contentLayout) {
        super.initContentLayout(contentLayout);

        // Registers this activity as the cache button's listener after the base layout is
        // initialised, so super must run first.
        lossCache.setOnClickListener(this);
    }

    @Override
    public boolean isSubmittable() {
        // Extra checks are disabled as a side effect before the false result is returned.
        LossDetailValidator.getInstance().setExtraCheckEnabled(false);
        return false;
    }

    @Override
    protected boolean isSwipeBackDisabled() {
        return false;
    }

    @Override
    protected void resetLossView() {
        // Counts come from a fresh snapshot collected from the list fragment.
        LossDetails details = lossFragment.collectDetails();
        int count = 0;
        // count exposed items whose loss amount is still empty
        for (BaseLossListBean bean : details.getParts()) {
            // Each list is filtered by its own expose type: 1 for parts, 2 for labour, 3 for
            // outside repairs. A bean in one list that carries another list's type is not counted.
            if (bean.getExpose_type() == 1 && TextUtils.isEmpty(bean.getLossAmount())) {
                count++;
            }
        }
        for (BaseLossListBean bean : details.getManPowers()) {
            if (bean.getExpose_type() == 2 && TextUtils.isEmpty(bean.getLossAmount())) {
                count++;
            }
        }
        for (BaseLossListBean bean : details.getOutRepairs()) {
            if (bean.getExpose_type() == 3 && TextUtils.isEmpty(bean.getLossAmount())) {
                count++;
            }
        }
        // Example: three matching parts and one labour item give "4" at 8sp, while 120 matches
        // give "99+" at the smaller 6sp.
        if (count > 0) {
            if (count > 99) {
                priceErrorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 6);
                priceErrorText.setText("99+");
            } else {
                priceErrorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
                priceErrorText.setText(String.valueOf(count));
            }
            priceErrorContainer.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the badge's space in the layout when nothing is
            // missing.
            priceErrorContainer.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected boolean saveAndCheck() {
        LossDetailValidator.getInstance().setCheckEnabled(true);
        return true;
    }

    @Override
    protected void bindNaviAdapter(NaviAdapter adapter) {
        // Loss amounts are displayed in the navigation adapter for this flavor.
        adapter.setShowLossAmount(true);
    }

    @Override
    protected void showDetailPage() {
        // The detail page turns the next button into the send action and swaps the item list for
        // the offer panel.
        lossNext.setText(getString(R.string.loss_send_text));
        lossOfferLayout.setVisibility(View.VISIBLE);
        lossInfoList.setVisibility(View.GONE);
    }

    @Override
    protected void showInfoPage() {
        lossInfoList.setVisibility(View.VISIBLE);
        // In AI mode the form is reset instead of the button label being restored.
        if (isAiMode) {
            resetForm();
        } else {
            lossNext.setText(getString(R.string.loss_next_text));
        }
    }

    @Override
    protected void prepareNextPage() {
    }

    @Override
    protected boolean isInputInvalid() {
        return false;
    }

    @Override
    protected Class<? extends PlateformActivity> getPlatformClass() {
        return PaicPlateformActivity.class;
    }

    @Override
    protected String[] loadItemTypes() {
        return Constants.LOASS_PART_DATA;
    }

    @Override
    protected String getLossTypeName() {
        return getString(R.string.loss_send_text);
    }

    @Override
    public void applyInitCoat(ResInitBeanCoat responseInitCoat, ResponseInitBean baseResponse) {

    }

    @Override
    protected BaseLossListFragment createLossFragment(FragmentManager fragmentManager) {
        // Looks up an attached fragment by tag first, so a restored instance is reused; a new
        // PaicLossFragment is made only when none is found. The field is assigned as well as
        // returned.
        String tag = BaseLossListFragment.TAG;
        lossFragment = (BaseLossListFragment) fragmentManager.findFragmentByTag(tag);
        if (lossFragment == null) {
            lossFragment = new PaicLossFragment();
        }
        return lossFragment;
    }

    @Override
    protected BaseInfoFragment createInfoFragment(FragmentManager fragmentManager) {
        String tag = BaseInfoFragment.TAG;
        infoFragment = (BaseInfoFragment) fragmentManager.findFragmentByTag(tag);
        // Same lookup-then-create order as the list fragment, with PaicLossInfoFragment as the
        // fallback.
        if (infoFragment == null) {
            infoFragment = new PaicLossInfoFragment();
        }
        return infoFragment;
    }

    @Override
    protected boolean isCacheBlocked() {
        // The override applies only once the info fragment exists and its cached loss carries a
        // car model; otherwise the base rule decides.
        if (infoFragment != null) {
            CacheLossInfo cacheLoss = infoFragment.getCacheLossInfo();
            if (cacheLoss != null && cacheLoss.getCarModel() != null) {
                ResponseCarModel carModel = cacheLoss.getCarModel();
                String idDcCarSeries = carModel.getIdDcCarSeries();
                String carCategoryCode = carModel.getCarCategoryCode();
                // Blocked only when loss items are present and the series or the category has
                // changed. Each comparison ignores case and is skipped when the stored previous
                // value is empty. Example: stored series "ab12" and current "AB12" do not block,
                // but stored category "X" and current "Y" do.
                return hasLossItems() &&
                        ((!TextUtils.isEmpty(Constants.previousIdDcCarSeries) && !Constants.previousIdDcCarSeries.equalsIgnoreCase(idDcCarSeries)) ||
                                (!TextUtils.isEmpty(Constants.previousCarCategoryCode) && !Constants.previousCarCategoryCode.equalsIgnoreCase(carCategoryCode)));
            }
        }
        return super.isCacheBlocked();
    }

    @Override
    public void requestDiscountData(RequestMultiDiscount.RequestMultiDiscountInternal requestMultiDiscountInternal, LossRequestView requestView) {

    }

    @Override
    protected void requestCacheSave2(RequestCacheBean requestCacheBean, LossRequestView requestView, CacheLossInfo cacheLossInfo) {

    }

    @Override
    protected void requestPictureLoss(RequestGbdPictureLoss requestGdbPictureLoss, LossRequestView requestView) {

    }

    @Override
    protected void requestInitLoss(RequestInitLoss requestInitLoss, LossRequestView requestView) {
    }

    @Override
    protected void requestNextSave(RequestNextBean.DcInsuranceLossInfo dcInsuranceLossInfo, LossRequestView lossRequestView, CacheLossInfo mCacheLossInfo) {
    }

}
