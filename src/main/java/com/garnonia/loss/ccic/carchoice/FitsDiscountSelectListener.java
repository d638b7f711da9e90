/*
 * Spinner callback that writes the raw entry of the options array at the selected position into
 * the bean's discount standard.
 */
package com.garnonia.loss.ccic.carchoice;

import android.view.View;
import android.widget.AdapterView;

import com.garnonia.loss.base.bean.BaseLossListBean;

class FitsDiscountSelectListener implements AdapterView.OnItemSelectedListener {
    final PartViewHolder owner;
    final BaseLossListBean bean;
    final String[] options;

    FitsDiscountSelectListener(PartViewHolder owner, BaseLossListBean bean, String[] options) {
        this.owner = owner;
        this.bean = bean;
        this.options = options;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes options directly, so options must line up one-to-one with the
        // adapter's entries. PartViewHolder passes the split code array, so a code string is
        // stored here, not a display name.
        bean.setFitsDiscountStandard(options[position]);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
