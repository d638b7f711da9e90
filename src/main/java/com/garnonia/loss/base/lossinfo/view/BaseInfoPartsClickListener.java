/*
 * Handles a click on the parts item of the base info fragment by opening a body part dialog
 * preloaded with the fragment's part names and the item's current value. The selection comes back
 * through a PartsDialogCallback, which reaches the fragment through this listener's fragment
 * field.
 */
package com.garnonia.loss.base.lossinfo.view;

import android.view.View;

import com.garnonia.loss.base.widgets.dialog.BodyPartDialog;

/**
 * *****************************************************************
 * 描述：点中parts item的listener
 * ****************************************************************
 */

class BaseInfoPartsClickListener implements View.OnClickListener
{
    final BaseInfoFragment fragment;

    BaseInfoPartsClickListener(BaseInfoFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        // A value that is not clickable makes the click do nothing, so no dialog opens.
        if (fragment.partItem.isValueClickable())
        {
            //显示部件弹框
            BodyPartDialog bodyPartDialog = BodyPartDialog.newInstance(fragment.getPartNames(), fragment.partItem.getValue());
            bodyPartDialog.show(fragment.getFragmentManager(), "bodydialog");
            bodyPartDialog.setCallback(new PartsDialogCallback(this));
        }
    }
}
