package com.garnonia.loss.base.lossinfo.view;

import android.view.View;

/**
 * *****************************************************************
 * 描述：点中validate item的listener
 * ****************************************************************
 */

class BaseInfoValidatedClickListener implements View.OnClickListener
{
    final BaseInfoFragment fragment;

    BaseInfoValidatedClickListener(BaseInfoFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        // The area popup opens only when areaItem.isValueClickable() holds; otherwise the click does nothing.
        if (fragment.areaItem.isValueClickable())
        {
            fragment.showProvincePopup();
        }
    }
}
