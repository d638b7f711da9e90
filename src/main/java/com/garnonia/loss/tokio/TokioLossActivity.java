/*
 * Loss activity variant that wires the info and loss list fragments, counts list rows with an
 * empty loss amount, and prepares cache save requests. A fragment the manager already holds under
 * the base tag is reused; otherwise a TokioPartFragment or TokioLossListFragment is created.
 * applyCarModel stores the init data and copies isAAA and paint kind into the cache info, which
 * requestCacheSave2 later reads back. Before a cache save, platform inquiry data is dropped and
 * picture-loss rows are moved from the detail list into a separate AI list.
 */
package com.garnonia.loss.tokio;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.pa.loss.R;
import com.garnonia.loss.base.bean.BaseLossListBean;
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
import com.garnonia.loss.base.lossinfo.view.BaseInfoFragment;
import com.garnonia.loss.base.lossinfo.view.BaseLossActivity;
import com.garnonia.loss.base.lossinfo.view.BaseLossListFragment;
import com.garnonia.loss.base.platform.view.PlateformActivity;
import com.garnonia.loss.base.utils.Constants;
import com.garnonia.loss.base.widgets.adapter.NaviAdapter;
import com.garnonia.loss.detail.LossDataHolder;
import com.garnonia.loss.detail.validation.LossDetailValidator;
import com.garnonia.loss.detail.validation.LossRequestView;
import com.garnonia.loss.callback.Cancelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TokioLossActivity extends BaseLossActivity {

    @Override
    protected String[] loadItemTypes() {
        return Constants.LOASS_PART_DATA_TOKIO;
    }

    @Override
    protected String getLossTypeName() {
        return getString(R.string.loss_send_text);
    }

    @Override
    protected BaseInfoFragment createInfoFragment(FragmentManager fm) {
        // Looking up by tag first reuses a fragment the manager already holds, such as one
        // restored with the activity, instead of creating a second instance.
        infoFragment = (BaseInfoFragment) fm.findFragmentByTag(BaseInfoFragment.TAG);
        if (infoFragment == null) {
            infoFragment = new TokioPartFragment();
        }
        return infoFragment;
    }

    @Override
    public void resetForm() {
        lossNext.setText(getString(R.string.loss_next_text));
    }

    @Override
    protected boolean isSwipeBackDisabled() {
        return false;
    }

    @Override
    protected BaseLossListFragment createLossFragment(FragmentManager fm) {
        // Same tag-first lookup as createInfoFragment, falling back to a new
        // TokioLossListFragment.
        lossFragment = (BaseLossListFragment) fm.findFragmentByTag(BaseLossListFragment.TAG);
        if (lossFragment == null) {
            lossFragment = new TokioLossListFragment();
        }
        return lossFragment;
    }

    @Override
    protected void bindNaviAdapter(NaviAdapter naviAdapter) {
        naviAdapter.setShowLossAmount(true);
    }

    @Override
    protected void resetLossView() {
        // Counts rows still lacking a loss amount across parts, manpowers and outer repairs, then
        // shows that count as a badge.
        int count = 0;
        LossDetails details = lossFragment.collectDetails();
        for (BaseLossListBean next : details.getParts()) {
            // Each list counts only rows whose expose type matches its own code (1 for parts, 2
            // for manpowers, 3 for outer repairs); a row with another type is skipped even when
            // its amount is empty.
            if (next.getExpose_type() == 1 && TextUtils.isEmpty(next.getLossAmount())) {
                count++;
            }
        }

        for (BaseLossListBean next : details.getManPowers()) {
            if (next.getExpose_type() == 2 && TextUtils.isEmpty(next.getLossAmount())) {
                count++;
            }
        }

        for (BaseLossListBean next : details.getOutRepairs()) {
            if (next.getExpose_type() == 3 && TextUtils.isEmpty(next.getLossAmount())) {
                count++;
            }
        }
        if (count > 0) {
            // Counts above 99 show "99+" at 6sp. For example, 150 empty rows give "99+", while 7
            // give "7" at 8sp.
            if (count > 99) {
                priceErrorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 6);
                priceErrorText.setText("99+");
            } else {
                priceErrorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
                priceErrorText.setText(String.valueOf(count));
            }
            priceErrorContainer.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the badge's space in the layout when the count is
            // zero.
            priceErrorContainer.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected boolean isInputInvalid() {
        return false;
    }

    @Override
    protected void prepareNextPage() {

    }

    @Override
    protected void initContentLayout(View content) {
        super.initContentLayout(content);
        // The cache button gets this activity as its click listener once the base layout setup has
        // run.
        lossCache.setOnClickListener(this);
    }

    @Override
    protected boolean saveAndCheck() {
        // Turns on the validator singleton's check flag and always reports success.
        LossDetailValidator.getInstance().setCheckEnabled(true);
        return true;
    }

    @Override
    public boolean isSubmittable() {
        // Turns off the validator's extra check and always reports the page as not submittable.
        LossDetailValidator.getInstance().setExtraCheckEnabled(false);
        return false;
    }

    @Override
    protected void notifyCallback(Cancelable cancelable) {
        presenter.setPageAdapter(cancelable);
    }

    @Override
    public void applyCache(CacheBean cacheBean) {
        LossDataHolder.saveCache(cacheBean);
    }

    @Override
    public void applyInitCoat(ResInitBeanCoat resInitBean, ResponseInitBean init) {

    }

    @Override
    public void applyCarModel(ResponseInitBean init, ResponseCarModel carNewBean, CacheLossInfo cacheInfo) {
        // Init and car model data go to LossDataHolder, and isAAA and paint kind are copied into
        // cacheInfo for requestCacheSave2 to read.
        LossDataHolder.saveInitData(init, carNewBean);
        cacheInfo.setIsAAA(init.getIsAAA());
        cacheInfo.setPaintKind(init.getPaintKind());
    }

    @Override
    public void requestDiscountData(RequestMultiDiscount.RequestMultiDiscountInternal discountInternal, LossRequestView requestView) {
    }

    @Override
    protected void requestCacheSave2(RequestCacheBean cacheBean, LossRequestView requestView, CacheLossInfo cacheInfo) {
        cacheBean.setIsAAA(cacheInfo.getIsAAA());
        cacheBean.setPaintKind(cacheInfo.getPaintKind());
        // The shared Constants.paintKind is updated only when it already exists; a null one stays
        // null.
        if (Constants.paintKind != null) {
            Constants.paintKind.setIsAAA(cacheInfo.getIsAAA());
            Constants.paintKind.setPaintKindItem(cacheInfo.getPaintKind());
        }
        //定损不带询价数据
        cacheBean.setLossAssessPlatform(null);
        // A null detail list skips the split and leaves the AI list unset.
        List<BaseLossListBean> lossDetailList = cacheBean.getLossDetailList();
        if (lossDetailList != null) {
            List<BaseLossListBean> partlist = new ArrayList<>();
            Iterator<BaseLossListBean> iterator = lossDetailList.iterator();
            // The iterator's own remove takes rows out while walking the list; removing through
            // the list itself during the loop could throw ConcurrentModificationException.
            while (iterator.hasNext()) {
                BaseLossListBean listBean = iterator.next();
                // Matching ignores case. For example, rows flagged Y, N and y leave only the N row
                // in the detail list and move the other two, in order, to the AI list.
                if ("Y".equalsIgnoreCase(listBean.getIsPictureLoss())) {
                    iterator.remove();
                    partlist.add(listBean);
                }
            }
            // Set whenever the detail list exists, so an empty AI list is sent when no row
            // matched.
            cacheBean.setAiLossDetailList(partlist);
        }
    }

    @Override
    protected void requestNextSave(RequestNextBean.DcInsuranceLossInfo lossInfo, LossRequestView requestView, CacheLossInfo cacheInfo) {

    }

    @Override
    protected void requestPictureLoss(RequestGbdPictureLoss pictureLoss, LossRequestView requestView) {

    }

    @Override
    protected void requestInitLoss(RequestInitLoss requestInitLoss, LossRequestView requestView) {
    }

    @Override
    protected void showDetailPage() {
        // The detail page relabels the next button with the send text and swaps the info list for
        // the offer layout.
        lossNext.setText(getString(R.string.loss_send_text));
        lossOfferLayout.setVisibility(View.VISIBLE);
        lossInfoList.setVisibility(View.GONE);
    }

    @Override
    protected void showInfoPage() {
        // Only the info list and the button text change here; lossOfferLayout's visibility is left
        // as it was.
        lossInfoList.setVisibility(View.VISIBLE);
        lossNext.setText(getString(R.string.loss_next_text));
    }

    @Override
    protected Class<? extends PlateformActivity> getPlatformClass() {
        // Platform screens opened from this activity use TokioPlateformActivity.
        return TokioPlateformActivity.class;
    }

}
