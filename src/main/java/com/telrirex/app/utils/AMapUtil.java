/*
 * Converts search-service LatLonPoint coordinates into map LatLng objects, either one point or a
 * whole list, keeping the input order of the list.
 */
package com.telrirex.app.utils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class AMapUtil {
	public static ArrayList<LatLng> toLatLngList(List<LatLonPoint> latLonPoints) {
		ArrayList<LatLng> latLngList = new ArrayList<>();
		for (LatLonPoint latLonPoint : latLonPoints) {
			latLngList.add(toLatLng(latLonPoint));
		}
		return latLngList;
	}

	public static LatLng toLatLng(LatLonPoint latLonPoint) {
		return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
	}
}
