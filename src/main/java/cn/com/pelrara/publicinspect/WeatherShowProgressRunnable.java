/*
 * Makes the weather progress bar visible; WeatherLoadTask posts this before its background fetch
 * starts.
 */
package cn.com.pelrara.publicinspect;

import android.view.View;

import cn.com.pelrara.publicinspect.service.WeatherActivity;

final class WeatherShowProgressRunnable implements Runnable
{
	final WeatherLoadTask task;
	
	WeatherShowProgressRunnable(WeatherLoadTask task)
	{
		this.task = task;
	}
	
	@Override
	public final void run()
	{
		WeatherActivity.getProgressBar(task.activity).setVisibility(View.VISIBLE);
	}
}
