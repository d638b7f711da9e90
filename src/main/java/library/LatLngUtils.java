/*
 * Converts search-service LatLonPoint coordinates into map LatLng values, one at a time or as a
 * list.
 */
package library;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

class LatLngUtils {

    /**
     * Keeps the input order, and an empty list gives an empty list.
     */
    public static ArrayList<LatLng> toLatLngList(List<LatLonPoint> latLonPointList) {
        ArrayList<LatLng> latLngs = new ArrayList<>();
        for (LatLonPoint item : latLonPointList) {
            latLngs.add(LatLngUtils.toLatLng(item));
        }
        return latLngs;
    }

    public static LatLng toLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }
}
