// Stand-in for the Baidu map SDK 2.x (not served by any registry): centre and zoom (levels 3-19) of a MapView.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
    private final MapView view;
    GeoPoint center = new GeoPoint(0, 0);
    float zoom = 12;
    boolean clickable = true;

    MapController(MapView view) {
        this.view = view;
    }

    public float setZoom(float level) {
        zoom = Math.max(3, Math.min(19, level));
        view.refresh();
        return zoom;
    }

    public boolean zoomIn() {
        float old = zoom;
        return setZoom(zoom + 1) != old;
    }

    public boolean zoomOut() {
        float old = zoom;
        return setZoom(zoom - 1) != old;
    }

    public void setCenter(GeoPoint point) {
        if (point != null) {
            center = point;
            view.refresh();
        }
    }

    public void animateTo(GeoPoint point) {
        // Jumps to the point at once and then posts onMapAnimationFinish; the SDK moves the map
        // there through an animation first.
        setCenter(point);
        view.tell(MKMapViewListener::onMapAnimationFinish);
    }

    public void enableClick(boolean click) {
        clickable = click;
    }

    /** Largest zoom at which the span around the centre fits the view. */
    public void zoomToSpan(int latSpanE6, int lonSpanE6) {
        int lat = center.getLatitudeE6(), lon = center.getLongitudeE6();
        double dx = Projection.x(lon + lonSpanE6 / 2) - Projection.x(lon - lonSpanE6 / 2);
        double dy = Projection.y(lat - latSpanE6 / 2) - Projection.y(lat + latSpanE6 / 2);
        double fit = Math.min(view.width() / (256 * Math.max(dx, 1e-9)), view.height() / (256 * Math.max(dy, 1e-9)));
        setZoom((float) Math.floor(Math.log(fit) / Math.log(2)));
    }
}
