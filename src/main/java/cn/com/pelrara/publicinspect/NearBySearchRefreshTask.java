/*
 * Runnable posted after a nearby search finishes: it closes the progress dialog if one exists and
 * then redraws the map view so that overlay changes become visible.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.generalsearch.NearBySearchActivity;

/**
 * 描述： 地图重新绘制 runnable 类
 */
final class NearBySearchRefreshTask implements Runnable {
	final NearBySearchFinishListener host;

	NearBySearchRefreshTask(NearBySearchFinishListener host) {
		this.host = host;
	}

	@Override
	public void run() {
		if (NearBySearchActivity.getProgressDialog(host.activity) != null) {
			NearBySearchActivity.getProgressDialog(host.activity).dismiss();
		}
		host.activity.mapView.refresh();

	}
}
