/*
 * My-location layer drawn on a MyMapView; all drawing behaviour comes from MyLocationOverlay.
 */
package cn.com.pelrara.publicinspect.generalsearch;

import com.baidu.mapapi.map.MyLocationOverlay;

/**
 * 我的位置图层，放在底图的最下层
 */
public class LocationOverlay extends MyLocationOverlay {

	public LocationOverlay(MyMapView mapView) {
		super(mapView);
	}
}
