/*
 * Vehicle information form for a loss case, built on the base info fragment. Picking a garage has
 * three outcomes. History cases, and cases where the garage may not change or an item is locked,
 * get a toast. Cases with loss items and a model go through handleCacheData. All others open the
 * repair search. Loading always disables the company item, and also the VIN item when the loss
 * parameters lock the VIN, and a garage is marked as required.
 */
package com.garnonia.loss.tokio;

import android.text.TextUtils;

import com.pa.loss.R;
import com.garnonia.loss.base.lossinfo.view.BaseInfoFragment;
import com.garnonia.loss.base.lossinfo.view.BaseLossActivity;
import com.garnonia.loss.base.mvpbase.Loss;
import com.garnonia.loss.base.utils.Constants;

public class TokioPartFragment extends BaseInfoFragment {

    @Override
    protected void openGarageSelector() {
        //如果当前的车损险非正常案件 将不再允许编辑车损险险别具体信息
        if ("Y".equals(Constants.ISLOSSHIS)) {
            showToastRes(R.string.loss_toast_change_tips);
            return;
        }
        BaseLossActivity mActicity = (BaseLossActivity) getActivity();
        // If the activity is gone, has no loss items or the model value is empty, the code skips
        // the change checks and opens the repair search directly.
        if (mActicity != null && mActicity.hasLossItems() && !TextUtils.isEmpty(modelItem.getValue())) {
            // A garage change goes ahead only when changing is allowed and no item is locked; any
            // other combination shows the same toast as the history case.
            if ("Y".equals(Constants.CHANGEGARAGE) && !"Y".equals(Constants.ISLOSSHIS) && !mActicity.hasLockedItem()) {
                handleCacheData();
            } else {
                showToastRes(R.string.loss_toast_change_tips);
            }
        } else {
            openRepairSearch();
        }
    }

    @Override
    protected String[] getSearchCategories() {
        return getResources().getStringArray(R.array.PriceTypeArray);
    }

    @Override
    protected void loadData() {
        //核损OCR 车架号不作为OCR项目OCR识别
        if (Loss.getLossParams() != null && Loss.getLossParams().isLockVin()) {
            vinItem.setInputState(false, false);
            vinItem.setOcrState(false);
            vinItem.setBtnState(false);
        }
        companyItem.setInputState(false, false);
        companyItem.setStateEnabled(false);

    }

    @Override
    protected String[] getPartNames() {
        return Constants.LOASS_PART_DATA_TOKIO;
    }

    @Override
    protected boolean isGarageRequired() {
        return true;
    }

}
