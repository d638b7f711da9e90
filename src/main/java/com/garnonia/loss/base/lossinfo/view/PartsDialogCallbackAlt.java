/*
 * Stores the parts chosen in the body part dialog in the fragment it holds directly. It shows the
 * joined text and caches the checked parts.
 */
package com.garnonia.loss.base.lossinfo.view;

import com.garnonia.loss.base.bean.ItemConfig;
import com.garnonia.loss.base.widgets.dialog.BodyPartDialog;

import java.util.List;

/**
 * *****************************************************************
 * 描述：部件【第一个item】选择结果的回调
 * ****************************************************************
 */


class PartsDialogCallbackAlt implements BodyPartDialog.OnPartsSelectedListener
{
    final BaseInfoFragment fragment;

    PartsDialogCallbackAlt(BaseInfoFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onPartsSelected(String parts, List<ItemConfig> checkedParts)
    {
        fragment.setPartsText(parts);
        // Without cached loss info the selection is only displayed and then lost.
        if (fragment.cacheLossInfo != null)
        {
            fragment.cacheLossInfo.setLossParts(checkedParts);
        }
    }
}
