/*
 * Makes the park list's progress bar visible; ParkListLoadTask posts this before loading starts.
 */
package cn.com.pelrara.publicinspect;

import android.view.View;

import cn.com.pelrara.publicinspect.service.ParkListActivity;

final class ParkListShowProgressRunnable implements Runnable
{
	final ParkListLoadTask task;
	
	ParkListShowProgressRunnable(ParkListLoadTask task)
	{
		this.task = task;
	}
	
	@Override
	public final void run()
	{
		ParkListActivity.getProgressBar(task.activity).setVisibility(View.VISIBLE);
	}
}
