package library;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;

import java.util.ArrayList;
import java.util.List;

public class DrivingRouteOverlay extends RouteOverlay {
    private final DrivePath path;
    private final List<LatLonPoint> throughPoints;

    /**
     * throughPoints, the stops on the way, may be null.
     */
    public DrivingRouteOverlay(Context context, AMap map, DrivePath path, LatLonPoint start, LatLonPoint target,
                               List<LatLonPoint> throughPoints) {
        super(map, start, target, Color.parseColor("#5DA8FA"));
        this.path = path;
        this.throughPoints = throughPoints;
    }

    @Override
    List<List<LatLonPoint>> segments() {
        List<List<LatLonPoint>> segments = new ArrayList<>();
        for (DriveStep step : path.getSteps()) {
            segments.add(step.getPolyline());
        }
        return segments;
    }

    @Override
    public void addToMap() {
        super.addToMap();
        if (throughPoints != null) {
            for (LatLonPoint point : throughPoints) {
                addMarker(LatLngUtils.toLatLng(point), "途经点", BitmapDescriptorFactory.HUE_AZURE);
            }
        }
    }
}
