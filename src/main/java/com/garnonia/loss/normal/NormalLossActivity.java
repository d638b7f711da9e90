/*
 * Fills in the base loss screen's hooks. It picks the list and info fragments, reshapes the init
 * response's garage and region fields, and adds the access role and custom garage rule to outgoing
 * requests. resetLossView counts exposed items that have no loss amount and shows that count as a
 * badge. isCacheBlocked compares the cached car model with the previously stored series and
 * category codes. Several other hooks are empty or return fixed values.
 */
package com.garnonia.loss.normal;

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
import com.garnonia.loss.base.mvpbase.Loss;
import com.garnonia.loss.base.platform.view.PlateformActivity;
import com.garnonia.loss.base.utils.Constants;
import com.garnonia.loss.base.widgets.adapter.NaviAdapter;
import com.garnonia.loss.detail.validation.LossDetailValidator;
import com.garnonia.loss.detail.validation.LossRequestView;

import java.util.List;

public class NormalLossActivity extends BaseLossActivity {

    @Override
    public void applyInitCoat(ResInitBeanCoat initCoat, ResponseInitBean initBean) {
    }


    @Override
    public void applyInitResponse(ResponseInitBean beanBody) {
        // Base handling runs first, and the edits below then modify the same bean; a null bean
        // skips them.
        super.applyInitResponse(beanBody);
        if (beanBody != null && (presenter.checkInitResponse(beanBody) || presenter.validateInitResponse(beanBody))) {
            // Garage name and code are blanked, also on the outer garage rule when present, when
            // validateInitResponse is true or the extended city code is set and differs from the
            // city code; for example, ext city 0200 with city 0100 clears the garage.
            if (presenter.validateInitResponse(beanBody) || (!TextUtils.isEmpty(beanBody.getExtCityCode()) && !beanBody.getExtCityCode().equals(beanBody.getCityCode()))) {
                beanBody.setGarageName("");
                beanBody.setGarageCode("");
                if (beanBody.getOuterGarageRuleCustom() != null) {
                    beanBody.getOuterGarageRuleCustom().setGarageName("");
                    beanBody.getOuterGarageRuleCustom().setGarageCode("");
                }

            }
            // The extended province replaces the province only when both its name and code are
            // non-empty, so a half-filled pair keeps the original. The city below follows the same
            // rule and runs after the garage check, which compared against the old city code.
            if (!TextUtils.isEmpty(beanBody.getExtProvinceName()) && !TextUtils.isEmpty(beanBody.getExtProvinceCode())) {
                beanBody.setProvinceName(beanBody.getExtProvinceName());
                beanBody.setProvinceCode(beanBody.getExtProvinceCode());
            }
            if (!TextUtils.isEmpty(beanBody.getExtCityName()) && !TextUtils.isEmpty(beanBody.getExtCityCode())) {
                beanBody.setCityName(beanBody.getExtCityName());
                beanBody.setCityCode(beanBody.getExtCityCode());
            }
        }


    }

    @Override
    protected BaseLossListFragment createLossFragment(FragmentManager supportFragmentManager) {
        // Reuses a fragment already registered under the tag and only builds a new one when none
        // is found; the field is assigned either way.
        lossFragment = (BaseLossListFragment) supportFragmentManager.findFragmentByTag(BaseLossListFragment.TAG);
        if (lossFragment == null) {
            lossFragment = new NormalLossFragment();
        }
        return lossFragment;
    }

    @Override
    protected BaseInfoFragment createInfoFragment(FragmentManager supportFragmentManager) {
        infoFragment = (BaseInfoFragment) supportFragmentManager.findFragmentByTag(BaseInfoFragment.TAG);
        if (infoFragment == null) {
            infoFragment = new NormalInfoFragment();
        }
        return infoFragment;
    }


    @Override
    public void requestDiscountData(RequestMultiDiscount.RequestMultiDiscountInternal discount, LossRequestView view) {
        // Only the access role is added; the loss parameters must be set, as they are dereferenced
        // directly.
        discount.setAccessRole(Loss.getLossParams().getAccessRole());
    }

    @Override
    protected String getLossTypeName() {
        return getString(R.string.loss_send_text);
    }

    @Override
    protected Class<? extends PlateformActivity> getPlatformClass() {
        return NormalPlateformActivity.class;
    }

    @Override
    protected boolean saveAndCheck() {
        // Turns the validator's check on as a side effect and always reports success.
        LossDetailValidator.getInstance().setCheckEnabled(true);
        return true;
    }

    @Override
    protected void resetLossView() {
        LossDetails details = lossFragment.collectDetails();
        List<? extends BaseLossListBean> parts = details.getParts();
        List<? extends BaseLossListBean> repairs = details.getManPowers();
        List<? extends BaseLossListBean> outers = details.getOutRepairs();

        // Each list counts only items whose expose type matches it (1 for parts, 2 for manpower, 3
        // for outer repairs) and whose loss amount is empty; for example, two such parts and one
        // such repair give 3.
        int count = 0;
        for (BaseLossListBean part : parts) {
            if (part.getExpose_type() == 1 && TextUtils.isEmpty(part.getLossAmount())) {
                count++;
            }
        }

        for (BaseLossListBean repair : repairs) {
            if (repair.getExpose_type() == 2 && TextUtils.isEmpty(repair.getLossAmount())) {
                count++;
            }
        }

        for (BaseLossListBean outer : outers) {
            if (outer.getExpose_type() == 3 && TextUtils.isEmpty(outer.getLossAmount()))  {
                count++;
            }
        }

        if (count > 0) {
            // Above 99 the badge shows 99+ in 6sp text, and 1 to 99 shows the number in 8sp; with
            // zero the badge becomes invisible rather than gone, so it keeps its layout space.
            if (count > 99) {
                priceErrorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 6);
                priceErrorText.setText("99+");
            } else {
                priceErrorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
                priceErrorText.setText(String.valueOf(count));
            }

            priceErrorContainer.setVisibility(View.VISIBLE);
        } else {
            priceErrorContainer.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected boolean isInputInvalid() {
        return false;
    }

    @Override
    protected void requestInitLoss(RequestInitLoss loss, LossRequestView view) {
        loss.setOuterGarageRuleCustom(view.getCustomRule());
    }

    @Override
    protected void bindNaviAdapter(NaviAdapter naviAdapter) {
        naviAdapter.setShowLossAmount(true);
    }

    @Override
    protected void requestCacheSave2(RequestCacheBean cacheSave, LossRequestView lossRequestView, CacheLossInfo lossInfo) {
        cacheSave.setOuterGarageRuleCustom(lossRequestView.getCustomRule());

        // The custom garage code is copied only when a custom rule exists, though the rule itself
        // is set above even when null.
        if (lossRequestView.getCustomRule() != null) {
            cacheSave.setCustomGarageCode(lossRequestView.getCustomRule().getGarageCode());
        }
        cacheSave.setAccessRole(Loss.getLossParams().getAccessRole());

    }

    @Override
    protected void requestNextSave(RequestNextBean.DcInsuranceLossInfo infoBean, LossRequestView view, CacheLossInfo cacheLossInfo) {
        if (view.getCustomRule() != null) {
            infoBean.setCustomGarageCode(view.getCustomRule().getGarageCode());
        }
    }

    @Override
    protected void requestPictureLoss(RequestGbdPictureLoss loss, LossRequestView view) {
        loss.setOuterGarageRuleCustom(view.getCustomRule());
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
        // In AI mode the form is reset and the next button text is left as it is; otherwise the
        // button reads as next.
        if (isAiMode) {
            resetForm();
        } else {
            lossNext.setText(getString(R.string.loss_next_text));
        }
    }

    @Override
    public boolean isSubmittable() {
        // Turns off the validator's extra check as a side effect and always reports not
        // submittable.
        LossDetailValidator.getInstance().setExtraCheckEnabled(false);
        return false;
    }

    @Override
    protected boolean isCacheBlocked() {
        // Falls back to the base rule when there is no info fragment, cache info or car model.
        if (infoFragment==null) {
            return super.isCacheBlocked();
        }else {
            CacheLossInfo cacheLossInfo = infoFragment.getCacheLossInfo();
            if (cacheLossInfo == null || cacheLossInfo.getCarModel() == null) {
                return super.isCacheBlocked();
            }else {
                ResponseCarModel carModel = cacheLossInfo.getCarModel();
                String seriesCode = carModel.getIdDcCarSeries();
                String categoryCode = carModel.getCarCategoryCode();
                // Blocked only when loss items exist and the cached series or category differs,
                // ignoring case, from a non-empty previous value; an empty previous value never
                // blocks on its own.
                return hasLossItems() && (
                        (!TextUtils.isEmpty(Constants.previousIdDcCarSeries) && !Constants.previousIdDcCarSeries.equalsIgnoreCase(seriesCode))
                                ||
                                (!TextUtils.isEmpty(Constants.previousCarCategoryCode) && !Constants.previousCarCategoryCode.equalsIgnoreCase(categoryCode))
                );
            }
        }
    }

    @Override
    protected boolean isSwipeBackDisabled() {
        return false;
    }

    @Override
    protected void initContentLayout(View view) {
        super.initContentLayout(view);
        // Registers this activity as the cache button's click listener after the base layout
        // setup.
        lossCache.setOnClickListener(this);
    }


    @Override
    protected String[] loadItemTypes() {
        return Constants.LOASS_PART_DATA;
    }
}
