package com.garnonia.loss.base.lossinfo.view;

import android.view.View;

import com.garnonia.loss.detail.validation.LossItemView;

/**
 * 描述：提交
 **/

class BaseInfoSubmitClickListener implements View.OnClickListener
{
    final BaseInfoFragment fragment;

    BaseInfoSubmitClickListener(BaseInfoFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        // Removal needs both seriesEmpty and structureItem.isValueClickable(); the presenter must implement
        // LossItemView or the cast throws.
        if (fragment.seriesEmpty && (fragment.structureItem.isValueClickable()))
        {
            ((LossItemView) fragment.presenter).removeItem("");
        }
    }
}
