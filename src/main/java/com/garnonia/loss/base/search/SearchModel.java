/*
 * Data-access contract for the search screen. Each method starts one request and reports back
 * through the CallBackOnMain it is given. There are methods for garages, brands, models by name or
 * group id, car groups by name, and garage rules.
 */
package com.garnonia.loss.base.search;

import com.garnonia.loss.base.bean.request.RequestRepair;
import com.garnonia.loss.base.mvpbase.LossEntry;
import com.garnonia.loss.base.utils.net.callback.CallBackOnMain;

public interface SearchModel extends LossEntry {

    void loadGarages(RequestRepair criteria, CallBackOnMain callback);

    void loadBrands(CallBackOnMain callback);

    void loadModelsByName(String carModelName, CallBackOnMain callback);

    void loadCarGroupsByName(String carGroups, CallBackOnMain callback);

    void loadModelsByGroupId(String id, CallBackOnMain callback);

    void loadRule(String codeGarage, String codeSite, String idGarageRule, CallBackOnMain callback);
}
