// Stand-in for the Baidu map SDK 2.x (not served by any registry): markers start, each step, end of one route.
package com.baidu.mapapi.map;

import android.app.Activity;

import com.baidu.mapapi.search.MKRoute;

import java.util.ArrayList;

public class RouteOverlay extends ItemizedOverlay<OverlayItem> {
    public ArrayList<MKRoute> mRoute = new ArrayList<MKRoute>();

    public RouteOverlay(Activity activity, MapView mapView) {
        super(null, mapView);
    }

    public void setData(MKRoute route) {
        mRoute = new ArrayList<MKRoute>();
        mRoute.add(route);
        clearItems();
        // Only markers are added here; the SDK's route layer also draws the route line.
        addRoute(this, route);
    }

    static void addRoute(ItemizedOverlay<OverlayItem> overlay, MKRoute route) {
        overlay.addItem(new OverlayItem(route.getStart(), "", ""));
        for (int i = 0; i < route.getNumSteps(); i++) {
            overlay.addItem(new OverlayItem(route.getStep(i).getPoint(), "", route.getStep(i).getContent()));
        }
        overlay.addItem(new OverlayItem(route.getEnd(), "", ""));
    }
}
