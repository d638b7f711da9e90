/*
 * Declares the map screen's presenter operations, bound to a MapView2: searching garages, showing
 * one garage's details with a set of action titles, and placing a manual location marker with
 * requireName.
 */
package com.garnonia.loss.map;

import com.amap.api.maps.model.LatLng;
import com.garnonia.loss.base.bean.response.ResponseGarage;
import com.garnonia.loss.base.mvpbase.MvpPresenter;

public interface MapPresenter extends MvpPresenter<MapView2> {
    void searchGarage(String address, String keyword);

    void showGarageInfo(ResponseGarage garage, String[] actionTitles);

    // 添加手动标记;
    void addLocationMarker(LatLng location, String requireName);
}
