/*
 * Answers the hooks of BaseInfoFragment for this variant: search categories come from a
 * string-array resource, part names from a fixed Constants array, and a garage is always required.
 * loadData fetches nothing; it only locks the item fields.
 */
package com.garnonia.loss.axa;

import com.pa.loss.R;
import com.garnonia.loss.base.lossinfo.view.BaseInfoFragment;
import com.garnonia.loss.base.utils.Constants;

public class AxaLossInfoFragment extends BaseInfoFragment {

    @Override
    protected String[] getSearchCategories() {
        return getResources().getStringArray(R.array.PriceTypeArray_axa);
    }

    @Override
    protected void loadData() {
        // All four items get the same input state and are disabled; only the part and area items
        // also hide their next icon, and only the VIN item hides its OCR view.
        vinItem.setInputState(false, false);
        partItem.setInputState(false,false);
        partItem.hideNextIcon();
        areaItem.setInputState(false,false);
        areaItem.hideNextIcon();
        companyItem.setInputState(false,false);
        vinItem.hideOcrView();
        partItem.setStateEnabled(false);
        areaItem.setStateEnabled(false);
        companyItem.setStateEnabled(false);
        vinItem.setStateEnabled(false);
    }

    @Override
    protected String[] getPartNames() {
        return Constants.LOASS_PART_DATA_AXA;
    }

    @Override
    protected void openGarageSelector() {

    }

    @Override
    protected boolean isGarageRequired() {
        return true;
    }
}
