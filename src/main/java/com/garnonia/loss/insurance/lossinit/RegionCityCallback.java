/*
 * Picks one city to preselect when the model holds a single region, as VinPresenter.refreshItems
 * sets up. If the first passed region has no configured cities, the response is used only when it
 * lists exactly one city. Otherwise the response is filtered down to the configured cities of the
 * model's first region. The province's cached ItemConfig is then looked up by code, and the first
 * remaining city is set on the view with it.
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

class RegionCityCallback extends BasePresenter<LossDataView, CarModelView>.LoadingCallback<List<ResponseCity>> {
    final VinPresenter presenter;
    /**
     * Raw list whose first element is cast to Region, so the list must be non-empty.
     */
    final List regions;
    final String provinceCode;
    RegionCityCallback(VinPresenter vinPresenter, String name, List list, String provinceCode) {
        vinPresenter.super(name);
        this.presenter = vinPresenter;
        this.regions = list;
        this.provinceCode = provinceCode;
    }

    @Override
    public void onResponse(int code, String msg, List<ResponseCity> responseCities) {
        //silence
    }

    @Override
    public void onSuccess(List<ResponseCity> responseCity) {
        List<ResponseCity> targetCities = new ArrayList<>();
        if (presenter.view != null && responseCity != null) {
            // Example: a response [C1, C2] for a region without configured cities leaves
            // targetCities empty, so no city is set.
            if (((Region) regions.get(0)).getCityList().size() == 0) {
                if (responseCity.size() == 1) {
                    targetCities = responseCity;
                }
            } else {
                List<Region> regionList = presenter.model.getRegions();
                if (!CommonUtils.isCollectionEmpty(regionList)) {
                    Region item = regionList.get(0);
                    if (item != null) {
                        Set<String> cityList = item.cityList;
                        if (!CommonUtils.isCollectionEmpty(cityList)) {
                            Iterator<String> iterator = cityList.iterator();

                            while (iterator.hasNext()) {
                                String city = iterator.next();
                                // Uses the same match rule as CityListCallback: equality against a
                                // ResponseCity built from the city string.
                                int index = responseCity.indexOf(new ResponseCity(city));
                                if (index != -1) {
                                    targetCities.add(responseCity.get(index));
                                }
                            }
                        }
                    }
                }

            }
            List<ItemConfig> regionCacheList = CommonUtils.readRegionList(presenter.context);
            int cachedIndex = regionCacheList.indexOf(new ItemConfig(provinceCode));
            // No city is set when the province is missing from the cached region list or when no
            // city survived the filtering.
            if (cachedIndex != -1 && targetCities.size() > 0) {
                ItemConfig itemConfig = regionCacheList.get(cachedIndex);
                presenter.view.setCity(itemConfig, targetCities.get(0));
            }
        }
    }

}
