/*
 * Listens to MapActivity's map view events but acts on only two of them, logging a captured
 * screenshot and the end of initial map loading. POI clicks, animation end and move end do
 * nothing.
 */
package cn.com.pelrara.publicinspect;

import android.graphics.Bitmap;

import cn.com.pelrara.publicinspect.generalsearch.MapActivity;
import cn.com.pelrara.publicinspect.util.Logger;

import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapPoi;

public final class MapViewCallback implements MKMapViewListener {

	final MapActivity activity;

	public MapViewCallback(MapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClickMapPoi(MapPoi mappoi) {
	}

	@Override
	public void onGetCurrentMap(Bitmap b) {
		Logger.info("[MapActivity]", "地图截图成功");
	}

	@Override
	public void onMapAnimationFinish() {
	}

	@Override
	public void onMapLoadFinish() {
		Logger.info("[MapActivity]", "地图初始化加载完成");
	}

	@Override
	public void onMapMoveFinish() {
	}
}
