// Stand-in for the Baidu map SDK 2.x (not served by any registry): great-circle distance in metres.
package com.baidu.mapapi.utils;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class DistanceUtil {
    public static double getDistance(GeoPoint a, GeoPoint b) {
        if (a == null || b == null) {
            return -1;
        }
        double la = Math.toRadians(a.getLatitudeE6() / 1e6), lb = Math.toRadians(b.getLatitudeE6() / 1e6);
        double dLat = Math.sin((lb - la) / 2), dLon = Math.sin(Math.toRadians((b.getLongitudeE6() - a.getLongitudeE6()) / 1e6) / 2);
        double h = dLat * dLat + Math.cos(la) * Math.cos(lb) * dLon * dLon;
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
