/*
 * Route overlay whose taps select a driving route step. The tapped index is turned into a step
 * index and stored on the route map activity. That stored index is then read back to centre the
 * map on the step, show the step and put its text in the now visible step detail panel.
 */
package cn.com.pelrara.publicinspect;

import android.app.Activity;
import android.view.View;

import cn.com.pelrara.publicinspect.generalsearch.RouteMapActivity;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.RouteOverlay;

public final class RouteStepOverlay extends RouteOverlay {
	final RouteMapActivity activity;
	
	public RouteStepOverlay(RouteMapActivity activity, Activity act, MapView map) {
		super(act, map);
		this.activity = activity;
	}

	// 覆盖物被点击回调
	@Override
	protected boolean onTap(int index) {
		// Tapped indices map to step index - 1 and are clamped to the step range: with 5 steps, 0
		// gives 0, 3 gives 2, 5 gives 4 and 7 gives 4.
		if (index <= 0) {
			RouteMapActivity.setStepIndex(activity, 0);
		} else {
			if (index > RouteMapActivity.getRoute(activity).getNumSteps()) {
				RouteMapActivity.setStepIndex(activity, RouteMapActivity.getRoute(activity).getNumSteps() - 1);
			} else
				RouteMapActivity.setStepIndex(activity, index - 1);
		}
		// 将节点展示在中心
		activity.mapView.getController().animateTo(RouteMapActivity.getRoute(activity).getStep(RouteMapActivity.getStepIndex(activity)).getPoint());
		RouteMapActivity.showStep(activity, RouteMapActivity.getRoute(activity).getStep(RouteMapActivity.getStepIndex(activity)));
		RouteMapActivity.getStepDetailView(activity).setVisibility(View.VISIBLE);
		RouteMapActivity.getStepContentView(activity).setText(RouteMapActivity.getRoute(activity).getStep(RouteMapActivity.getStepIndex(activity)).getContent());
		return true;
	}
}
