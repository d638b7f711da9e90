/*
 * Choice fragment whose popup shows price details, whose adapter shows the price label, and whose
 * filter items come from the priceName array.
 */
package com.garnonia.loss.normal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pa.loss.R;
import com.garnonia.loss.base.platform.view.BaseChoiceFragment;
import com.garnonia.loss.base.widgets.popwindow.FitsPricePopup;

public class NormalPriceFragment extends BaseChoiceFragment{
    @Override
    protected void configurePopup(FitsPricePopup pop) {
        pop.showPriceDetails();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        // Runs after the base onCreateView so the adapter it may create is configured; a null
        // adapter skips the setting.
        if (adapter!=null){
            adapter.setShowPriceLabel(true);
        }
        return inflate;
    }

    @Override
    protected String[] getFilterItems() {
        return getResources().getStringArray(R.array.priceName);
    }
}
