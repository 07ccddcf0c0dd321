/*
 * Draws route search results on the bus map and lists their steps in the plan panel. Walking and
 * driving share one path: the first route becomes a route overlay and its steps are numbered into
 * an adapter. The map is then cleared, redrawn, zoomed to the route span and moved to the given
 * node. Transit results use a transit overlay and interleave route and line tips, while a null
 * transit result only lists a not-found message. Point results are ignored.
 */
package cn.com.pelrara.publicinspect;

import android.view.View;
import android.widget.ArrayAdapter;

import cn.com.pelrara.publicinspect.generalsearch.BusMapActivity;
import cn.com.pelrara.publicinspect.generalsearch.MySearchListener;
import cn.com.pelrara.publicinspect.jinjiang.R;

import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.map.TransitOverlay;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKRoute;
import com.baidu.mapapi.search.MKRoutePlan;
import com.baidu.mapapi.search.MKTransitRoutePlan;

import java.util.ArrayList;
import java.util.List;

public final class RouteSearchListener implements MySearchListener.GetSearchPoint
{

    final BusMapActivity activity;

    public RouteSearchListener(BusMapActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onGetWalking(MKRoutePlan walkingResult, MKPlanNode node)
    {
        // The new overlay replaces any earlier route overlay held by the activity.
        activity.routeOverlay = new RouteOverlay(activity, activity.mapView);
        activity.routeOverlay.setData(walkingResult.getRoute(0));
        MKRoute route = activity.routeOverlay.mRoute.get(0);
        // With zero steps the plan panel keeps its current visibility and adapter, and only the
        // map is updated.
        if (route.getNumSteps() > 0)
        {
            BusMapActivity.getPlanLayout(activity).setVisibility(View.VISIBLE);
            List<String> list2 = new ArrayList<String>();
            for (int i = 0; i < route.getNumSteps(); i++)
            {
                // Steps are numbered from 1, so index 0 is shown as step 1.
                list2.add("第" + (i + 1) + "步  " + route.getStep(i).getContent());
            }
            BusMapActivity.setPlanAdapter(activity, new ArrayAdapter<String>(activity, R.layout.map_route_plan_text, list2));
            BusMapActivity.getPlanList(activity).setAdapter(BusMapActivity.getPlanAdapter(activity));
        }
        // Clearing removes every overlay on the map, including the location overlay and any
        // earlier route, before the new one is added.
        activity.mapView.getOverlays().clear();
        activity.mapView.getOverlays().add(activity.routeOverlay);
        activity.mapView.refresh();
        // Zooming to the overlay's span fits the whole route before the map moves to the node's
        // point.
        activity.mapView.getController().zoomToSpan(activity.routeOverlay.getLatSpanE6(),
                activity.routeOverlay.getLonSpanE6());
        activity.mapView.getController().animateTo(node.pt);
    }

    @Override
    public final void onGetTransit(MKTransitRoutePlan transitResult, MKPlanNode node)
    {
        // With no transit plan the map stays as it was, and the panel only lists the not-found
        // text.
        if (transitResult == null)
        {
            BusMapActivity.getPlanLayout(activity).setVisibility(View.VISIBLE);
            List<String> list2 = new ArrayList<String>();
            list2.add("未找到公交路线信息");
            BusMapActivity.setPlanAdapter(activity, new ArrayAdapter<String>(activity, R.layout.map_route_plan_text, list2));
            BusMapActivity.getPlanList(activity).setAdapter(BusMapActivity.getPlanAdapter(activity));
        }
        else
        {
            if ((transitResult.getNumLines() > 0) && (transitResult.getNumLines() > 0))
            {
                BusMapActivity.getPlanLayout(activity).setVisibility(View.VISIBLE);
                List<String> list2 = new ArrayList<String>();
                // Each line gives two entries. With 2 lines the count is 4: steps 1 and 3 are
                // route tips for indexes 0 and 1, and steps 2 and 4 are line tips for indexes 0
                // and 1.
                int count = transitResult.getNumLines()
                        + transitResult.getNumLines();
                for (int i = 0; i < count; i++)
                {
                    if (i % 2 == 0)
                        list2.add("第" + (i + 1) + "步  " + transitResult.getRoute(i / 2).getTip());
                    else
                        list2.add("第" + (i + 1) + "步  " + transitResult.getLine(i / 2).getTip());

                }
                BusMapActivity.setPlanAdapter(activity, new ArrayAdapter<String>(activity, R.layout.map_route_plan_text, list2));
                BusMapActivity.getPlanList(activity).setAdapter(BusMapActivity.getPlanAdapter(activity));
            }
            // The overlay and map update run even when there are no lines; in that case the plan
            // list keeps its previous content.
            activity.transitOverlay = new TransitOverlay(activity, activity.mapView);
            activity.transitOverlay.setData(transitResult);
            activity.mapView.getOverlays().clear();
            activity.mapView.getOverlays().add(activity.transitOverlay);
            activity.mapView.refresh();
            activity.mapView.getController().zoomToSpan(activity.transitOverlay.getLatSpanE6(),
                    activity.transitOverlay.getLonSpanE6());
            activity.mapView.getController().animateTo(node.pt);
        }
    }

    @Override
    public final void onGetPoint(MKPoiInfo poi)
    {
    }

    /**
     * Driving results follow the same steps as walking and use the first route of the plan.
     */
    public final void onGetDriving(MKRoutePlan drivingResult, MKPlanNode node)
    {
        activity.routeOverlay = new RouteOverlay(activity, activity.mapView);
        activity.routeOverlay.setData(drivingResult.getRoute(0));
        MKRoute route = activity.routeOverlay.mRoute.get(0);
        if (route.getNumSteps() > 0)
        {
            BusMapActivity.getPlanLayout(activity).setVisibility(View.VISIBLE);
            List<String> list2 = new ArrayList<String>();
            for (int i = 0; i < route.getNumSteps(); i++)
            {
                list2.add("第" + (i + 1) + "步  " + route.getStep(i).getContent());
            }
            BusMapActivity.setPlanAdapter(activity, new ArrayAdapter<String>(activity, R.layout.map_route_plan_text, list2));
            BusMapActivity.getPlanList(activity).setAdapter(BusMapActivity.getPlanAdapter(activity));
        }
        activity.mapView.getOverlays().clear();
        activity.mapView.getOverlays().add(activity.routeOverlay);
        activity.mapView.refresh();
        activity.mapView.getController().zoomToSpan(activity.routeOverlay.getLatSpanE6(),
                activity.routeOverlay.getLonSpanE6());
        activity.mapView.getController().animateTo(node.pt);
    }	

}
