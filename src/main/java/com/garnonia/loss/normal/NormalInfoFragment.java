/*
 * Sets the info form's rules: a garage is always required, and the VIN lock depends on the parse
 * type and a selection switch. Part names and search categories come from constants and resources,
 * and the garage picker is blocked for history losses. loadData disables VIN input, OCR and button
 * when the loss parameters lock the VIN.
 */
package com.garnonia.loss.normal;

import android.text.TextUtils;

import com.pa.loss.R;
import com.garnonia.loss.base.lossinfo.view.BaseInfoFragment;
import com.garnonia.loss.base.mvpbase.Loss;
import com.garnonia.loss.base.utils.CommonUtils;
import com.garnonia.loss.base.utils.Constants;

public class NormalInfoFragment extends BaseInfoFragment {
    @Override
    protected boolean isGarageRequired() {
        return true;
    }


    @Override
    protected boolean isVinLocked() {
        // True when the parse type is 01 or empty and CAR_INFO_SEL_SWITCH is yes; any other parse
        // type leaves the VIN open.
        return ("01".equals(Constants.vinParseType)
                || TextUtils.isEmpty(Constants.vinParseType)) 
                && CommonUtils.isYes(Constants.CAR_INFO_SEL_SWITCH);
    }

    @Override
    protected String[] getPartNames() {
        return Constants.LOASS_PART_DATA;
    }

    @Override
    protected String[] getSearchCategories() {
        return getResources().getStringArray(R.array.PriceTypeArray);

    }

    @Override
    protected void openGarageSelector() {
        if ("Y".equals(Constants.ISLOSSHIS)){
            showToastRes(R.string.loss_toast_change_tips);
        }else {
            openRepairSearch();
        }

    }

    @Override
    protected void loadData() {
        if (Loss.getLossParams()!=null&&Loss.getLossParams().isLockVin()){
            vinItem.setInputState(false,false);
            vinItem.setOcrState(false);
            vinItem.setBtnState(false);
        }
    }
}
