// Stand-in for the Baidu map SDK 2.x (not served by any registry): the my-location layer keeps its data.
package com.baidu.mapapi.map;

public class MyLocationOverlay extends Overlay {
    private LocationData data;

    public MyLocationOverlay(MapView mapView) {
    }

    public void setData(LocationData data) {
        this.data = data;
    }

    /**
     * Turns no compass on, unlike the SDK's layer.
     */
    public boolean enableCompass() {
        return true;
    }
}
