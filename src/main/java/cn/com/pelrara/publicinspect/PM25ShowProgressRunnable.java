/*
 * Makes the PM2.5 progress bar visible; PM25LoadTask posts this before its background fetch
 * starts.
 */
package cn.com.pelrara.publicinspect;

import android.view.View;

import cn.com.pelrara.publicinspect.service.PM25Activity;

final class PM25ShowProgressRunnable implements Runnable
{
	final PM25LoadTask task;
	
	PM25ShowProgressRunnable(PM25LoadTask task)
	{
		this.task = task;
	}
	
	@Override
	public final void run()
	{
		PM25Activity.getProgressBar(task.activity).setVisibility(View.VISIBLE);
	}
}
