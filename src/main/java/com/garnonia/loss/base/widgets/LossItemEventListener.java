/*
 * Callback interface for loss-item events: value changes keyed by an int type, child clicks, and
 * items added or removed.
 */
package com.garnonia.loss.base.widgets;

import android.view.View;

import com.garnonia.loss.base.bean.BaseLossListBean;

public interface LossItemEventListener {

    void onValueChanged(int type, double val);

    void onChildClick(View view, int type, Object val);

    void onItemAdded(BaseLossListBean item);

    void onItemRemoved(BaseLossListBean item);

}
