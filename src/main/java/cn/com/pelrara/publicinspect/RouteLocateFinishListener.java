/*
 * Location callback for route search: the fix is stored on the activity before finishLocation is
 * called, so that method sees the new value if it reads myLocatoin.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.generalsearch.LocateService;
import cn.com.pelrara.publicinspect.generalsearch.RouteSearchActivity_new;

import com.baidu.location.BDLocation;

public final class RouteLocateFinishListener implements LocateService.ILocateFinish {
	final RouteSearchActivity_new activity;

	public RouteLocateFinishListener(RouteSearchActivity_new activity) {
		this.activity = activity;
	}

	@Override
	public void onfinish(BDLocation bdlcatiotn) {
		activity.myLocatoin = bdlcatiotn;
		activity.finishLocation();
	}
}
