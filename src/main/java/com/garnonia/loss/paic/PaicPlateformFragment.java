/*
 * Choice fragment for this flavor that filters by the priceName array, turns on price labels in
 * its adapter once the view is created, and opens the fits price popup in its detail view.
 */
package com.garnonia.loss.paic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pa.loss.R;
import com.garnonia.loss.base.platform.view.BaseChoiceFragment;
import com.garnonia.loss.base.widgets.popwindow.FitsPricePopup;

public class PaicPlateformFragment extends BaseChoiceFragment {

    @Override
    protected String[] getFilterItems() {
        return getResources().getStringArray(R.array.priceName);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base onCreateView must run first. The inherited adapter is null-checked afterwards,
        // and when it is null no price label is enabled.
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (adapter != null) {
            adapter.setShowPriceLabel(true);
        }
        return contentView;
    }

    @Override
    protected void configurePopup(FitsPricePopup popup) {
        popup.showPriceDetails();
    }
}
