/*
 * Screen contract that the search presenter and its callbacks drive. It covers list updates for
 * garages, brands, car groups and models, plus an empty-state toggle, a no-models notice, a
 * loading call and the title.
 */
package com.garnonia.loss.base.search;

import com.garnonia.loss.base.bean.response.ResponseBrandBean;
import com.garnonia.loss.base.bean.response.ResponseCarGroup;
import com.garnonia.loss.base.bean.response.ResponseCarModel;
import com.garnonia.loss.base.bean.response.ResponseGarage;
import com.garnonia.loss.base.mvpbase.MvpView;

import java.util.List;

public interface SearchView extends MvpView {
    void showLoading();

    void showGarages(List<ResponseGarage> garageList);

    void showEmpty(boolean empty);


    void showCarGroups(List<ResponseCarGroup> carGroups);

    void showCarModels(List<ResponseCarModel> carModels);

    /**
     * Called by the name-search callback just before it falls back to a car-group search.
     */
    void showNoModels();

    void setTitle(String title);

    void showBrands(List<ResponseBrandBean> brands);
}
