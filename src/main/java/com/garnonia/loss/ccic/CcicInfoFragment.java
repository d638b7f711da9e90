/*
 * Adjusts the loss-info form. It shows the brand row, makes the area and company fields read-only,
 * locks VIN input when the loss parameters say so, and gates garage changes on flags in Constants.
 * Search categories come from a dedicated string array and part names from the shared constant
 * table. A garage is not required.
 */
package com.garnonia.loss.ccic;

import android.text.TextUtils;
import android.view.View;

import com.pa.loss.R;
import com.garnonia.loss.base.lossinfo.view.BaseInfoFragment;
import com.garnonia.loss.base.lossinfo.view.BaseLossActivity;
import com.garnonia.loss.base.mvpbase.Loss;
import com.garnonia.loss.base.utils.Constants;

/**
 * Function: 定损信息填写页面布局
 */

public class CcicInfoFragment extends BaseInfoFragment {

    @Override
    protected void openGarageSelector() {
        // When the history flag is "Y", the garage cannot be changed at all and the user only gets
        // a tip.
        if ("Y".equals(Constants.ISLOSSHIS)) {
            showToastRes(R.string.loss_toast_change_tips);
            return;
        }
        BaseLossActivity activity = (BaseLossActivity) getActivity();
        // If loss items exist and a model is chosen, a garage change goes through the cache
        // handling only when CHANGEGARAGE is "Y"; otherwise the user only gets a tip. With no
        // items or no model, the repair search opens directly.
        if (activity != null && activity.hasLossItems() && !TextUtils.isEmpty(modelItem.getValue())) {
            if ("Y".equals(Constants.CHANGEGARAGE) && !"Y".equals(Constants.ISLOSSHIS)) {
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
        return getResources().getStringArray(R.array.PriceTypeArray_ccic);
    }

    @Override
    protected void loadData() {
        brandItem.setVisibility(View.VISIBLE);
        areaItem.setInputState(false, false);
        areaItem.hideNextIcon();
        companyItem.setBtnState(false);
        companyItem.setInputState(false, false);
        areaItem.setStateEnabled(false);
        companyItem.setStateEnabled(false);
        //如果参数上锁
        if (Loss.getLossParams() != null
                && Loss.getLossParams().isLockVin()) {
            vinItem.setInputState(false, false);
            vinItem.setOcrState(false);
            vinItem.setBtnState(false);
        }
    }

    @Override
    protected String[] getPartNames() {
        return Constants.LOASS_PART_DATA;
    }

    @Override
    protected boolean isGarageRequired() {
        return false;
    }
}
