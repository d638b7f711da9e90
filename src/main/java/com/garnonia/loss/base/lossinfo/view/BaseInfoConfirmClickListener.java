package com.garnonia.loss.base.lossinfo.view;

import android.view.View;

import com.garnonia.loss.detail.validation.LossItemView;

/**
 * *****************************************************************
 * 描述：确认
 * ****************************************************************
 */

class BaseInfoConfirmClickListener implements View.OnClickListener
{
    final BaseInfoFragment fragment;

    BaseInfoConfirmClickListener(BaseInfoFragment fragment)
    {
        this.fragment = fragment;
    }

    /**
     * Confirm resets the items through the presenter, which must implement LossItemView or the
     * cast throws.
     */
    @Override
    public void onClick(View v)
    {
        ((LossItemView) fragment.presenter).resetItems();
    }
}
