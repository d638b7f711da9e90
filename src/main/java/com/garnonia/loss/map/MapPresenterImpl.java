package com.garnonia.loss.map;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.garnonia.loss.base.bean.request.RequestUrls;
import com.garnonia.loss.base.bean.response.ResponseGarage;
import com.garnonia.loss.base.mvpbase.BasePresenter;

/**
 * Searches the garages of one province for the map, opens a garage's rules and marks places on
 * the map through the view's MapHelp.
 */
public class MapPresenterImpl extends BasePresenter<GarageRepairModel, MapView2> implements MapPresenter {
    private final MapHelp mapHelp;

    public MapPresenterImpl(Context context, String provinceCode, MapHelp mapHelp) {
        super(context);
        model = new GarageRepairModel(provinceCode);
        this.mapHelp = mapHelp;
    }

    @Override
    public void searchGarage(String address, String keyword) {
        model.searchGarages(address, keyword, model.getSerial(), new GarageMapCallback(this, RequestUrls.GET_MAP_GARAGE_LIST));
    }

    /**
     * Opens the garage's rule screen; actionTitles are its price type names.
     */
    @Override
    public void showGarageInfo(ResponseGarage garage, String[] actionTitles) {
        model.loadRule(garage.getGarageCode(), garage.getIdDcInsuranceGarageRule(),
                new GarageRuleCallback(this, RequestUrls.GET_GARAGE_RULE_INFO, actionTitles));
    }

    @Override
    public void addLocationMarker(LatLng location, String requireName) {
        mapHelp.addMarker(new MarkerOptions().position(location).title(requireName), false);
    }

    /**
     * Marks each garage that has coordinates, tagged with the garage for marker clicks.
     */
    void markGarages(java.util.List<ResponseGarage> garages) {
        mapHelp.clearMarkers();
        for (ResponseGarage garage : garages) {
            try {
                LatLng position = new LatLng(Double.parseDouble(garage.getGpsY()), Double.parseDouble(garage.getGpsX()));
                mapHelp.addTaggedMarker(new MarkerOptions().position(position).title(garage.getGarageName()), garage, false);
            } catch (NumberFormatException ignored) {
                // no coordinates: listed only
            }
        }
    }
}
