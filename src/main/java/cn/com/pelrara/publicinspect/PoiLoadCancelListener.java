/*
 * Handles cancelling of the nearby POI loading dialog by stopping the load and leaving the screen.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;
import android.os.AsyncTask;

import cn.com.pelrara.publicinspect.generalsearch.NearBySearchActivity;
import cn.com.pelrara.publicinspect.generalsearch.NearBySearchAsyTask;

public final class PoiLoadCancelListener implements DialogInterface.OnCancelListener {
	final NearBySearchActivity activity;
	final NearBySearchAsyTask.LoadNearByPOIS task;

	public PoiLoadCancelListener(NearBySearchActivity activity, NearBySearchAsyTask.LoadNearByPOIS task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Only a RUNNING task is cancelled, with interruption; a pending or finished task is left
		// alone, but the activity finishes in every case.
		if (task.getStatus() == AsyncTask.Status.RUNNING)
			task.cancel(true);
		activity.finish();

	}
}
