/*
 * Info form for this flavor: search categories come from the PriceTypeArray resource, part names
 * come from Constants, the garage is required, and the VIN field can be locked.
 */
package com.garnonia.loss.paic;

import com.pa.loss.R;
import com.garnonia.loss.base.lossinfo.view.BaseInfoFragment;
import com.garnonia.loss.base.mvpbase.Loss;
import com.garnonia.loss.base.utils.Constants;

public class PaicLossInfoFragment extends BaseInfoFragment {

    @Override
    protected String[] getSearchCategories() {
        return getResources().getStringArray(R.array.PriceTypeArray);
    }

    @Override
    protected String[] getPartNames() {
        return Constants.LOASS_PART_DATA;
    }

    @Override
    protected void loadData() {
        // When loss params exist and lock the VIN, the field's input, OCR and button are all
        // disabled; null params leave the field as it is.
        if (Loss.getLossParams() != null && Loss.getLossParams().isLockVin()) {
            vinItem.setInputState(false,false);
            vinItem.setOcrState(false);
            vinItem.setBtnState(false);

        }
    }

    @Override
    protected boolean isGarageRequired() {
        return true;
    }

    @Override
    protected void openGarageSelector() {
        // When the ISLOSSHIS flag equals "Y", a toast is shown instead of the repair search; a
        // null flag falls through to the search because the literal is compared first.
        if("Y".equals(Constants.ISLOSSHIS)){
            showToastRes(R.string.loss_toast_change_tips );
        }else{
            openRepairSearch();
        }

    }
}
