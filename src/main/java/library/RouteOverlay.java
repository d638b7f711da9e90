package library;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a searched route on the map: start and end markers and one line per segment of the path.
 */
abstract class RouteOverlay {
    private final AMap map;
    private final LatLng start;
    private final LatLng end;
    private final int color;
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> lines = new ArrayList<>();

    RouteOverlay(AMap map, LatLonPoint start, LatLonPoint end, int color) {
        this.map = map;
        this.start = LatLngUtils.toLatLng(start);
        this.end = LatLngUtils.toLatLng(end);
        this.color = color;
    }

    /**
     * The points of each segment of the path, in order.
     */
    abstract List<List<LatLonPoint>> segments();

    void addMarker(LatLng position, String title, float hue) {
        markers.add(map.addMarker(new MarkerOptions().position(position).title(title)
                .icon(BitmapDescriptorFactory.defaultMarker(hue))));
    }

    public void addToMap() {
        addMarker(start, "起点", BitmapDescriptorFactory.HUE_GREEN);
        addMarker(end, "终点", BitmapDescriptorFactory.HUE_RED);
        for (List<LatLonPoint> segment : segments()) {
            lines.add(map.addPolyline(new PolylineOptions().addAll(LatLngUtils.toLatLngList(segment))
                    .color(color).width(18)));
        }
    }

    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        for (Polyline line : lines) {
            line.remove();
        }
        markers.clear();
        lines.clear();
    }

    /**
     * Moves the camera so that the whole route is in view.
     */
    public void zoomToSpan() {
        LatLngBounds.Builder bounds = LatLngBounds.builder().include(start).include(end);
        for (Polyline line : lines) {
            for (LatLng point : line.getPoints()) {
                bounds.include(point);
            }
        }
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 100));
    }
}
