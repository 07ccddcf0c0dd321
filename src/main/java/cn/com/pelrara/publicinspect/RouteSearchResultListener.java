/*
 * Shows a driving route result on the route map. Any nonzero error other than 4, or a null result,
 * shows a not-found toast. A valid result reveals both info panels, draws the route and makes sure
 * the marker overlay exists, in that order.
 */
package cn.com.pelrara.publicinspect;

import android.view.View;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.generalsearch.MySearchListener;
import cn.com.pelrara.publicinspect.generalsearch.RouteMapActivity;

import com.baidu.mapapi.search.MKDrivingRouteResult;

public final class RouteSearchResultListener implements MySearchListener.IGetDrivingRouteResult {
	final RouteMapActivity activity;

	public RouteSearchResultListener(RouteMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult res, int error) {
		RouteMapActivity.getLogTag();
		// 错误码 4 时不提示
		if (error == 4) {
			return;
		}
		if (error != 0 || res == null) {
			Toast.makeText(activity, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			return;
		}

		activity.mapPoiSimpleInfo.setVisibility(View.VISIBLE);
		activity.poiSimpleInfo.setVisibility(View.VISIBLE);
		RouteMapActivity.showRoute(activity, res);
		RouteMapActivity.ensureMarkerOverlay(activity);

	}
}
