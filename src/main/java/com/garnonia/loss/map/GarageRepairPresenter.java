/*
 * Declares the entry operations for garage repair: searching garages by address, keyword and
 * report number, and submitting a repair request, each answering through a CallBackOnMain.
 */
package com.garnonia.loss.map;

import com.garnonia.loss.base.bean.request.RequestRepair;
import com.garnonia.loss.base.mvpbase.LossEntry;
import com.garnonia.loss.base.utils.net.callback.CallBackOnMain;

public interface GarageRepairPresenter extends LossEntry {
    void searchGarages(String address, String keyword, String reportNo, CallBackOnMain mainCallback);

    void requestRepair(RequestRepair requestRepair, CallBackOnMain mainCallback);
}
