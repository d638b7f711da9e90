/*
 * Removes each marker it receives from the map and then destroys it; MapHelp.clearMarkers
 * subscribes it so this runs on the main thread. onError and onComplete do nothing.
 */
package com.garnonia.loss.map;

import com.amap.api.maps.model.Marker;

import io.reactivex.observers.DisposableObserver;

class MarkerRemoveObserver extends DisposableObserver<Marker> {
    final MapHelp helper;

    MarkerRemoveObserver(MapHelp helper) {
        this.helper = helper;
    }

    @Override
    public void onNext(Marker marker) {
        marker.remove();
        marker.destroy();
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
