/*
 * Narrows the city list returned for a province to the cities configured for one region, the one
 * at the given position in the model's region list. It then passes the result to the view together
 * with the selected ItemConfig. The response passes through unfiltered when the region list is
 * empty, the position is out of range, the region is null, or the region has no configured cities.
 */
package com.garnonia.loss.insurance.lossinit;

import com.garnonia.loss.base.bean.ItemConfig;
import com.garnonia.loss.base.bean.Region;
import com.garnonia.loss.base.bean.response.ResponseCity;
import com.garnonia.loss.base.mvpbase.BasePresenter;
import com.garnonia.loss.base.utils.CommonUtils;
import com.garnonia.loss.detail.validation.CarModelView;
import com.garnonia.loss.detail.validation.LossDataView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

class CityListCallback extends BasePresenter<LossDataView, CarModelView>.LoadingCallback<List<ResponseCity>> {
    final VinPresenter presenter;
    /**
     * Index into presenter.model.getRegions(), taken from the position passed to updateItemConfig.
     */
    final int position;
    final ItemConfig config;
    CityListCallback(VinPresenter vinPresenter, String name, int position, ItemConfig itemConfig) {
        vinPresenter.super(name);
        this.presenter = vinPresenter;
        this.position = position;
        this.config = itemConfig;
    }

    @Override
    public void onSuccess(List<ResponseCity> responseCity) {
        if (presenter.view != null) {
            // 只保留该地区已配置的城市
            List<Region> regionList = presenter.model.getRegions();
            if (!CommonUtils.isCollectionEmpty(regionList) && responseCity != null && position < regionList.size()) {
                Region item = regionList.get(position);
                if (item != null) {
                    Set<String> cityList = item.cityList;
                    if (!CommonUtils.isCollectionEmpty(cityList)) {
                        List<ResponseCity> list = new ArrayList<>();
                        Iterator<String> iterator = cityList.iterator();

                        while (iterator.hasNext()) {
                            String city = iterator.next();
                            // The lookup relies on ResponseCity.equals matching a ResponseCity
                            // built from the configured city string alone.
                            int index = responseCity.indexOf(new ResponseCity(city));
                            if (index != -1) {
                                list.add(responseCity.get(index));
                            }
                        }
                        // Example: configured cities {C1, C3} and a response [C1, C2, C3] give
                        // [C1, C3], in the set's iteration order. Configured cities that are
                        // absent from the response are skipped.
                        responseCity = list;
                    }
                }
            }
            presenter.view.setCities(config, responseCity);
        }


    }

    /**
     * Error responses are ignored.
     */
    @Override
    public void onResponse(int code, String msg, List<ResponseCity> responseCities) {
        // silence
    }
}
