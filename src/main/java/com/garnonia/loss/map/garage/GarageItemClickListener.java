/*
 * Forwards a click on a garage row to the adapter's ItemActionListener as onItemSelected, with the
 * garage and position captured at bind time. The listener is looked up on each click, and nothing
 * happens when none is set.
 */
package com.garnonia.loss.map.garage;

import android.view.View;

import com.garnonia.loss.base.bean.response.ResponseGarage;

class GarageItemClickListener implements View.OnClickListener {
    final GarageAdapter adapter;
    final ResponseGarage garage;
    final int position;

    GarageItemClickListener(GarageAdapter adapter, ResponseGarage garage, int position) {
        this.adapter = adapter;
        this.garage = garage;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null)
            adapter.listener.onItemSelected(garage, position);
    }
}
