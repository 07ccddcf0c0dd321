/*
 * Redraws the radar panel on the thread that runs the panel's posted tasks. It clears the drawn
 * points, pauses 200 ms, places the given results around the task's point, then advances the item
 * index and refreshes the item list.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.radar.MapRadarActivity;

import java.util.List;

/**
 * 刷新画点
 * @ClassName: MapRadarRedrawTask
 */
final class MapRadarRedrawTask implements Runnable {

    final MapRadarRefreshTask task;

    final List                results;

    MapRadarRedrawTask (MapRadarRefreshTask task, List results) {

        this.task = task;
        this.results = results;
    }

    @Override
    public final void run() {

        MapRadarActivity.getRadarPanel(task.activity)
                        .removeMapRadaroint();

        // An interrupt only prints the stack trace, and the redraw goes on.
        try {
            Thread.sleep(200l);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }

        MapRadarActivity.placeResultPoints(task.activity,
                results,
                task.point);

        MapRadarActivity.nextItemIndex(task.activity);
        MapRadarActivity.getItemAdapter(task.activity)
                        .notifyDataSetChanged();
    }
}
