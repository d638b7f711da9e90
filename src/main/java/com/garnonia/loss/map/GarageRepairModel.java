package com.garnonia.loss.map;

import com.garnonia.loss.base.bean.request.RequestRepair;
import com.garnonia.loss.base.bean.request.RequestRule;
import com.garnonia.loss.base.bean.request.RequestUrls;
import com.garnonia.loss.base.mvpbase.DefaultLossModel;
import com.garnonia.loss.base.utils.net.callback.CallBackOnMain;

/**
 * Garage requests of the map screen, in the province the screen was opened for.
 */
public class GarageRepairModel extends DefaultLossModel implements GarageRepairPresenter {
    private final String provinceCode;

    public GarageRepairModel(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    /**
     * address is the city code; the loss number travels in the request's signature.
     */
    @Override
    public void searchGarages(String address, String keyword, String reportNo, CallBackOnMain mainCallback) {
        requestRepair(new RequestRepair(provinceCode, address, keyword, getSiteCode()), mainCallback);
    }

    @Override
    public void requestRepair(RequestRepair requestRepair, CallBackOnMain mainCallback) {
        request(RequestUrls.GET_MAP_GARAGE_LIST, requestRepair, mainCallback);
    }

    void loadRule(String garageCode, String idGarageRule, CallBackOnMain callback) {
        request(RequestUrls.GET_GARAGE_RULE_INFO, new RequestRule(garageCode, getSiteCode(), idGarageRule), callback);
    }
}
