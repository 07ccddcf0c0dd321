// Stand-in for the Baidu map SDK 2.x (not served by any registry): one marker of an ItemizedOverlay.
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class OverlayItem {
    private GeoPoint point;
    Drawable marker;

    /**
     * Title and snippet are dropped here; the SDK's item keeps both.
     */
    public OverlayItem(GeoPoint point, String title, String snippet) {
        this.point = point;
    }

    public GeoPoint getPoint() {
        return point;
    }

    public void setGeoPoint(GeoPoint point) {
        this.point = point;
    }

    public void setMarker(Drawable marker) {
        this.marker = marker;
    }
}
