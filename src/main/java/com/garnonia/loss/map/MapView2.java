/*
 * Declares what the map screen's view does for its presenter: toggling a loading indicator and
 * displaying a list of garages.
 */
package com.garnonia.loss.map;

import com.garnonia.loss.base.bean.response.ResponseGarage;
import com.garnonia.loss.base.mvpbase.MvpView;

import java.util.List;

public interface MapView2 extends MvpView {
    void showLoading(boolean showLoading);

    void showGarages(List<ResponseGarage> responseGarages);
}
