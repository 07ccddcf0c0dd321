// Stand-in for the Baidu map SDK 2.x (not served by any registry): Web-Mercator mapping around the view's centre.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class Projection {
    private final MapView view;

    Projection(MapView view) {
        this.view = view;
    }

    /** World x in [0,1) of a longitude. */
    static double x(int lonE6) {
        return (lonE6 / 1e6 + 180) / 360;
    }

    /** World y in [0,1] of a latitude (north up), clipped to +-85 degrees. */
    static double y(int latE6) {
        double s = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latE6 / 1e6))));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    private double worldPixels() {
        return 256 * Math.pow(2, view.getController().zoom);
    }

    public Point toPixels(GeoPoint point, Point out) {
        Point p = out == null ? new Point() : out;
        GeoPoint c = view.getController().center;
        double w = worldPixels();
        p.x = (int) Math.round((x(point.getLongitudeE6()) - x(c.getLongitudeE6())) * w + view.width() / 2.0);
        p.y = (int) Math.round((y(point.getLatitudeE6()) - y(c.getLatitudeE6())) * w + view.height() / 2.0);
        return p;
    }

    public GeoPoint fromPixels(int px, int py) {
        GeoPoint c = view.getController().center;
        double w = worldPixels();
        double wx = x(c.getLongitudeE6()) + (px - view.width() / 2.0) / w;
        double wy = y(c.getLatitudeE6()) + (py - view.height() / 2.0) / w;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy))));
        return new GeoPoint((int) Math.round(lat * 1e6), (int) Math.round((wx * 360 - 180) * 1e6));
    }
}
