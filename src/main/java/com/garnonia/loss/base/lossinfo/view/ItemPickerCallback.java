/*
 * Handles a pick from the area selection popup. It closes the popup, looks up the ItemConfig at
 * the checked index in the list given at construction, and passes it to the presenter together
 * with its index.
 */
package com.garnonia.loss.base.lossinfo.view;

import com.garnonia.loss.base.widgets.popwindow.PopupSelectionContract;
import com.garnonia.loss.detail.validation.LossItemView;
import com.garnonia.loss.base.bean.ItemConfig;

import java.util.List;

/**
 * *****************************************************************
 * 描述：点击picker item的回调
 * ****************************************************************
 */

class ItemPickerCallback implements PopupSelectionContract.OnItemCheckedListener
{
    final BaseInfoFragment fragment;
    final List items;

    ItemPickerCallback(BaseInfoFragment fragment, List items)
    {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void onItemChecked(int item, boolean b)
    {
        fragment.areaPopup.dismiss();
        // The index must be inside the list, and the presenter must implement LossItemView, or the
        // next line's cast throws.
        ItemConfig itemConfig = (ItemConfig) items.get(item);
        ((LossItemView) fragment.presenter).updateItemConfig(itemConfig, item);
    }
}
