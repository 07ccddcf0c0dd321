// Stand-in for the Baidu map SDK 2.x (not served by any registry): one marker per POI that has a point.
package com.baidu.mapapi.map;

import android.app.Activity;

import com.baidu.mapapi.search.MKPoiInfo;

import java.util.ArrayList;

public class PoiOverlay extends ItemizedOverlay<OverlayItem> {
    private final ArrayList<MKPoiInfo> pois = new ArrayList<MKPoiInfo>();

    public PoiOverlay(Activity activity, MapView mapView) {
        super(null, mapView);
    }

    public void setData(ArrayList<MKPoiInfo> data) {
        clearItems();
        pois.clear();
        for (MKPoiInfo poi : data) {
            if (poi.pt != null) {
                pois.add(poi);
                addItem(new OverlayItem(poi.pt, poi.name, poi.address));
            }
        }
    }

    /** The POI of marker index (POIs without a point get no marker). */
    public MKPoiInfo getPoi(int index) {
        return pois.get(index);
    }
}
