package library;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;

import java.util.ArrayList;
import java.util.List;

public class WalkRouteOverlay extends RouteOverlay {
    private final WalkPath path;

    public WalkRouteOverlay(Context context, AMap map, WalkPath path, LatLonPoint start, LatLonPoint target) {
        super(map, start, target, Color.parseColor("#4BC9B8"));
        this.path = path;
    }

    @Override
    List<List<LatLonPoint>> segments() {
        List<List<LatLonPoint>> segments = new ArrayList<>();
        for (WalkStep step : path.getSteps()) {
            segments.add(step.getPolyline());
        }
        return segments;
    }
}
