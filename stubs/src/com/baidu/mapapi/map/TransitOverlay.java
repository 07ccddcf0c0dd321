// Stand-in for the Baidu map SDK 2.x (not served by any registry): markers of every walking leg of a transit plan.
package com.baidu.mapapi.map;

import android.app.Activity;

import com.baidu.mapapi.search.MKTransitRoutePlan;

public class TransitOverlay extends ItemizedOverlay<OverlayItem> {
    public TransitOverlay(Activity activity, MapView mapView) {
        super(null, mapView);
    }

    public void setData(MKTransitRoutePlan plan) {
        clearItems();
        for (int i = 0; i < plan.getNumRoute(); i++) {
            // Bus rides get no markers here, unlike the SDK.
            RouteOverlay.addRoute(this, plan.getRoute(i));
        }
    }
}
