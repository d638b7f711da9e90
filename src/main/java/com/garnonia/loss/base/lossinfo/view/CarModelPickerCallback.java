/*
 * Applies a car category picked in a selection popup. The checked index selects an ItemConfig from
 * the list given at construction. Its name is shown in the fragment's structure text, and its code
 * and name are also written into the car model of the cached loss info.
 */
package com.garnonia.loss.base.lossinfo.view;

import com.garnonia.loss.base.bean.ItemConfig;
import com.garnonia.loss.base.widgets.popwindow.PopupSelectionContract;

import java.util.List;

/**
 * *****************************************************************
 * 描述：点击车型item的回调
 * ****************************************************************
 */

class CarModelPickerCallback implements PopupSelectionContract.OnItemCheckedListener
{
    final BaseInfoFragment fragment;
    final List items;

    CarModelPickerCallback(BaseInfoFragment fragment, List items)
    {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void onItemChecked(int item, boolean b)
    {
        // A null list makes every selection a no-op.
        if (items == null)
        {
            return;
        }
        // The index must fall inside the list, or get throws.
        String carStructureString = ((ItemConfig) items.get(item)).getName();
        String carStructureCode = ((ItemConfig) items.get(item)).getCode();
        fragment.setStructureText(carStructureString);
        // Without cached loss info only the displayed text changes.
        if (fragment.cacheLossInfo != null)
        {
            fragment.cacheLossInfo.getCarModel().setCarCategoryCode(carStructureCode);
            fragment.cacheLossInfo.getCarModel().setCarCategoryName(carStructureString);
        }
    }
}
