/*
 * Network model behind the search presenter. Each load method builds a request bean from its
 * arguments and sends it, with the inherited request helper, to a fixed endpoint path. Every
 * method first checks getAddressUrl(). When that is null the call returns without sending
 * anything, so the callback never fires and the caller receives neither success nor failure.
 */
package com.garnonia.loss.base.search;

import com.garnonia.loss.base.bean.request.RequestBrandBean;
import com.garnonia.loss.base.bean.request.RequestCarGroup;
import com.garnonia.loss.base.bean.request.RequestCarModel;
import com.garnonia.loss.base.bean.request.RequestCarModelId;
import com.garnonia.loss.base.bean.request.RequestRepair;
import com.garnonia.loss.base.bean.request.RequestRule;
import com.garnonia.loss.base.mvpbase.DefaultLossModel;
import com.garnonia.loss.base.utils.Constants;
import com.garnonia.loss.base.utils.net.callback.CallBackOnMain;

public class SearchModelImpl extends DefaultLossModel implements SearchModel {

    @Override
    public void cancel() {

    }

    @Override
    public void loadGarages(RequestRepair request, CallBackOnMain callback) {
        // A caller such as search, which shows loading before calling, gets no callback at all on
        // this early return.
        if (getAddressUrl() == null) {
            return;
        }
        request(
                "alad/mobile/EGarageAction/getGarageListByProvinceAndGarageName",
                request, callback);
    }

    @Override
    public void loadBrands(CallBackOnMain callback) {
        if (getAddressUrl() == null) {
            return;
        }
        request(
                "alad/mobile/ECarAction/getCarBrandByParams",
                new RequestBrandBean(""), callback);
    }

    @Override
    public void loadModelsByName(String carModelName, CallBackOnMain callback) {
        if (getAddressUrl() == null) {
            return;
        }
        // Both the model-name request and the group-name request send Constants.IS_LAND_VIN_SWITCH
        // together with the search text.
        request(
                "alad/mobile/ECarAction/getModelInfoByModelName",
                new RequestCarModel(carModelName, Constants.IS_LAND_VIN_SWITCH), callback);
    }

    @Override
    public void loadCarGroupsByName(String carGroupName, CallBackOnMain callback) {
        if (getAddressUrl() == null) {
            return;
        }
        request(
                "alad/mobile/ECarAction/getCarGroupByGroupName",
                new RequestCarGroup(carGroupName, Constants.IS_LAND_VIN_SWITCH), callback);
    }

    @Override
    public void loadModelsByGroupId(String id, CallBackOnMain callback) {
        if (getAddressUrl() == null) {
            return;
        }
        request(
                "alad/mobile/ECarAction/getModelInfoByIdCarGroup",
                new RequestCarModelId(id), callback);
    }

    @Override
    public void loadRule(String codeGarage, String codeSite, String idGarageRule, CallBackOnMain callback) {
        if (getAddressUrl() == null) {
            return;
        }
        // Arguments go in the order garage code, site code, rule id. The presenter takes the site
        // code from the model itself.
        request(
                "alad/mobile/EGarageAction/getGarageRuleInfo",
                new RequestRule(codeGarage, codeSite, idGarageRule), callback);
    }
}
