// Stand-in for the Baidu map SDK 2.x (not served by any registry): a map layer; MapView offers it each tap.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class Overlay {
    public boolean onTap(GeoPoint point, MapView mapView) {
        return false;
    }
}
