/*
 * Receives the parts chosen in the body part dialog opened by BaseInfoPartsClickListener. It
 * reaches the fragment through that listener's fragment field.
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


class PartsDialogCallback implements BodyPartDialog.OnPartsSelectedListener
{
    final BaseInfoPartsClickListener owner;

    PartsDialogCallback(BaseInfoPartsClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void onPartsSelected(String parts, List<ItemConfig> checkedParts)
    {
        // The text is shown first, and the checked parts are cached only when loss info exists.
        owner.fragment.setPartsText(parts);
        if (owner.fragment.cacheLossInfo != null)
        {
            owner.fragment.cacheLossInfo.setLossParts(checkedParts);
        }
    }
}
