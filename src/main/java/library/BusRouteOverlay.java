package library;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.WalkStep;

import java.util.ArrayList;
import java.util.List;

/**
 * A bus route: the walks between stops and the bus rides.
 */
public class BusRouteOverlay extends RouteOverlay {
    private final BusPath path;

    public BusRouteOverlay(Context context, AMap map, BusPath path, LatLonPoint start, LatLonPoint target) {
        super(map, start, target, Color.parseColor("#F5891D"));
        this.path = path;
    }

    @Override
    List<List<LatLonPoint>> segments() {
        List<List<LatLonPoint>> segments = new ArrayList<>();
        for (BusStep step : path.getSteps()) {
            if (step.getWalk() != null) {
                for (WalkStep walk : step.getWalk().getSteps()) {
                    segments.add(walk.getPolyline());
                }
            }
            for (RouteBusLineItem line : step.getBusLines()) {
                segments.add(line.getPolyline());
            }
        }
        return segments;
    }
}
