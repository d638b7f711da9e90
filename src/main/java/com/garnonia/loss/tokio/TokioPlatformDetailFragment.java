/*
 * Choice detail fragment that turns on price labels in its adapter once the base view is built,
 * filters by the priceName array and opens price details on its popup.
 */
package com.garnonia.loss.tokio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pa.loss.R;
import com.garnonia.loss.base.platform.view.BaseChoiceFragment;
import com.garnonia.loss.base.widgets.popwindow.FitsPricePopup;

public class TokioPlatformDetailFragment extends BaseChoiceFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // adapter is checked only after super.onCreateView; if it is still null at that point,
        // price labels stay off.
        if (adapter != null) {
            adapter.setShowPriceLabel(true);
        }
        return view;
    }

    @Override
    protected String[] getFilterItems() {
        return getResources().getStringArray(R.array.priceName);
    }

    @Override
    protected void configurePopup(FitsPricePopup popup) {
        popup.showPriceDetails();
    }
}
