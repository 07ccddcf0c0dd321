/*
 * Timer task that picks the next non-empty result list and updates the item selection on the timer
 * thread. It then posts the drawing to the radar panel as a MapRadarRedrawTask.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.radar.MapRadarActivity;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.List;
import java.util.TimerTask;

/**
 * 雷达定时刷新任务
 * @ClassName: MapRadarRefreshTask
 */
public final class MapRadarRefreshTask extends TimerTask {

    final MapRadarActivity activity;

    final GeoPoint         point;

    public MapRadarRefreshTask (MapRadarActivity act, GeoPoint pt) {
        this.activity = act;
        this.point = pt;
    }

    @Override
    public final void run() {

        List nextResults = MapRadarActivity.nextNonEmptyResults(activity);

        MapRadarActivity.updateItemSelection(activity);

        // View.post queues the redraw on the UI thread, where view changes are allowed.
        MapRadarActivity.getRadarPanel(activity)
                        .post(new MapRadarRedrawTask(this,
                                nextResults));
    }
}
