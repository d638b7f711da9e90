package com.garnonia.loss.base.lossinfo.view;

import android.view.View;

import com.garnonia.loss.detail.validation.ILossItemView;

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
        // Removal needs both seriesEmpty and structureItem.b(); the presenter must implement
        // ILossItemView or the cast throws.
        if (fragment.seriesEmpty && (fragment.structureItem.b()))
        {
            ((ILossItemView) fragment.presenter).removeItem("");
        }
    }
}
