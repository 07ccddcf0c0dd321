/*
 * Map view event listener for the switch activity that leaves the load, move, animation and map
 * POI click callbacks empty; only onGetCurrentMap does anything, and it prints one console line.
 */
package cn.com.pelrara.publicinspect;

import android.graphics.Bitmap;

import cn.com.pelrara.publicinspect.generalsearch.SwitchActivity;

import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapPoi;

public final class SwitchMapViewListener implements MKMapViewListener {
	final SwitchActivity activity;

	public SwitchMapViewListener(SwitchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMapLoadFinish() {

	}

	@Override
	public void onMapMoveFinish() {

	}

	@Override
	public void onGetCurrentMap(Bitmap bitmap) {
		System.out.println("真的 可以截图么？？");
	}

	@Override
	public void onClickMapPoi(MapPoi poi) {

	}

	@Override
	public void onMapAnimationFinish() {

	}
}
