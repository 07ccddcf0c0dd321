/*
 * Makes the weather web page's progress bar visible; WeatherWebLoadTask posts this before its
 * background fetch starts.
 */
package cn.com.pelrara.publicinspect;

import android.view.View;

import cn.com.pelrara.publicinspect.service.WeatherWebActivity;

final class WeatherWebShowProgressRunnable implements Runnable
{
	final WeatherWebLoadTask task;
	
	WeatherWebShowProgressRunnable(WeatherWebLoadTask task)
	{
		this.task = task;
	}
	
	@Override
	public final void run()
	{
		WeatherWebActivity.getProgressBar(task.activity).setVisibility(View.VISIBLE);
	}
}
