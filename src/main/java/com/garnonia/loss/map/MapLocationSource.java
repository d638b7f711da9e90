/*
 * Connects the map's my-location requests to MapHelp. Activation stores the map's listener, makes
 * sure a client exists by calling initLocation with the helper's stored listeners, and starts it.
 * Deactivation clears the listener and destroys the client, as releaseLocation does.
 */
package com.garnonia.loss.map;

import com.amap.api.maps.LocationSource;

class MapLocationSource implements LocationSource {

    final MapHelp helper;

    MapLocationSource(MapHelp helper) {
        this.helper = helper;
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        this.helper.locationChangedListener = onLocationChangedListener;
        helper.initLocation(helper.locationCallback, helper.markerClickListener);

        // initLocation has just ensured a client exists, or has already thrown.
        helper.locationClient.startLocation();
    }

    @Override
    public void deactivate() {
        helper.locationChangedListener = null;

        if (helper.locationClient != null) {
            helper.locationClient.stopLocation();
            helper.locationClient.onDestroy();
        }
        helper.locationClient = null;
    }
}
