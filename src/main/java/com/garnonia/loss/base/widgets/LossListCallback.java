/*
 * Callback interface for item saves and deletions, a loss submission with its string fields, and
 * the start, completion or failure of a load.
 */
package com.garnonia.loss.base.widgets;

import com.garnonia.loss.base.bean.BaseLossListBean;

public interface LossListCallback {

    void onItemSaved(BaseLossListBean item);

    void onItemDeleted(BaseLossListBean item);

    void onLossSubmitted(String followid, String flowTypeCode, String productCode, String sumPice, String remarker);

    void onLoadStart();

    void onLoadComplete();

    void onLoadFailed();

}
