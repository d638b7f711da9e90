/*
 * Forwards a click on a row's navigate arrow to the adapter's ItemActionListener as onNavigate,
 * with the garage and position captured at bind time. The listener is read again on every click,
 * and the click is dropped when none is set.
 */
package com.garnonia.loss.map.garage;

import android.view.View;

import com.garnonia.loss.base.bean.response.ResponseGarage;

class GarageNavigateClickListener implements View.OnClickListener {
    final GarageAdapter adapter;
    final ResponseGarage garage;
    final int position;

    GarageNavigateClickListener(GarageAdapter adapter, ResponseGarage garage, int position) {
        this.adapter = adapter;
        this.garage = garage;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null)
            adapter.listener.onNavigate(garage, position);
    }
}
