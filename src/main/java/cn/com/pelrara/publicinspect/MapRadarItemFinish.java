/*
 * Completes one radar search item. It records the item's count, stores and draws its points, and
 * settles the radar state once every item is done. That final step stops the searches, then starts
 * the radar timer at the user's location if any item produced points, or marks the radar EMPTY if
 * none did.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.radar.MapRadarActivity;
import cn.com.pelrara.publicinspect.util.Logger;

import java.util.List;

final class MapRadarItemFinish implements Runnable {

	final RadarItemCallback owner;

	final int                itemCount;

	final List               points;

	MapRadarItemFinish (RadarItemCallback inOwner, int iCnt, List placedPoints) {
		this.owner = inOwner;
		this.itemCount = iCnt;
		this.points = placedPoints;
	}

	@Override
	public final void run() {

		owner.item.setItemNum(itemCount);
		owner.item.setIsFinish(true);

		MapRadarActivity.getItemAdapter(owner.activity)
		                .notifyDataSetChanged();

		// A null or empty point list adds no entry for this item.
		if (points != null && points.size() > 0) {

			MapRadarActivity.getResultsByItem(owner.activity)
			                .put(owner.item.getItemName(),
			                        points);
		}

		Logger.info("[MapRadar]",
		        owner.item.getItemName() + "count:" + itemCount +" :Finished");

		// Only the drawing time is measured, and it is logged at debug level.
		long startTime = System.currentTimeMillis();

		MapRadarActivity.placeResultPoints(owner.activity,
		        points,
		        MapRadarActivity.getMyLocation(owner.activity));

		long endTime = System.currentTimeMillis();
		Logger.debug("[MapRadar]",
		        owner.item.getItemName() + "画点耗时：" + (endTime - startTime));

		if (MapRadarActivity.allItemsFinished(owner.activity)) {

			Logger.info("[MapRadar]", "MapRadarItemsAllFinshed");

			// FINISHED is set before the check below, which may overwrite it with EMPTY.
			MapRadarActivity.setRadarStatusOf(owner.activity,
			        MapRadarState.FINISHED);

			MapRadarActivity.stopAllSearches(owner.activity);

			if (MapRadarActivity.getResultsByItem(owner.activity) != null
			        && MapRadarActivity.getResultsByItem(owner.activity)
			                           .size() > 0) {

				MapRadarActivity.startRadarTimerOf(owner.activity,
				        MapRadarActivity.getMyLocation(owner.activity));
			} else {

				MapRadarActivity.setRadarStatusOf(owner.activity,
				        MapRadarState.EMPTY);
			}

			MapRadarActivity.clearFirstLaunch(owner.activity);
		}
	}
}
