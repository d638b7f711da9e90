/*
 * Applies a city picked for an already chosen province. It closes the city popup, clears the
 * company text when the place changed, shows the new province and city, and stores both in the
 * cached loss info. The province and city list come from the constructor, and the checked index
 * picks the city.
 */
package com.garnonia.loss.base.lossinfo.view;

import com.garnonia.loss.base.bean.ItemConfig;
import com.garnonia.loss.base.bean.response.ResponseCity;
import com.garnonia.loss.base.widgets.popwindow.PopupSelectionContract;

import java.util.List;

/**
 * *****************************************************************
 * 描述：点击city picker item的回调
 * ****************************************************************
 */

class CityPickerCallback implements PopupSelectionContract.OnItemCheckedListener
{

    final BaseInfoFragment fragment;
    final List cities;
    final ItemConfig province;


    CityPickerCallback(BaseInfoFragment fragment, List cities, ItemConfig province)
    {
        this.fragment = fragment;
        this.cities = cities;
        this.province = province;
    }

    @Override
    public void onItemChecked(int item, boolean b)
    {
        // The popup is dismissed before the null check, so it closes even when there is no list.
        fragment.cityPopup.dismiss();

        if (cities == null)
        {
            return;
        }
        //如果原来选择的省市和新选择的不一致，清空公司地址
        if (fragment.cacheLossInfo != null && fragment.cacheLossInfo.getProvince() != null && fragment.cacheLossInfo.getCity() != null)
        {
            // The company is cleared only when a cached province and city exist and at least one
            // code differs. For example, the same province with a different city code clears it,
            // while matching codes for both keep it.
            if (!(province.getCode().equals(fragment.cacheLossInfo.getProvince().getCode()) && ((ResponseCity) cities.get(item)).getCityCode().equals(fragment.cacheLossInfo.getCity().getCityCode())))
            {
                fragment.setCompanyText("");
            }
        }
        //设置所在地显示
        fragment.setAreaText(province.getName(), ((ResponseCity) cities.get(item)).getCityChineseName());

        // The cache is written after the comparison, because the comparison must read the old
        // province and city.
        if (fragment.cacheLossInfo != null)
        {
            fragment.cacheLossInfo.setProvince(province);
            fragment.cacheLossInfo.setCity((ResponseCity) cities.get(item));
        }
    }
}
