/*
 * Applies a finished weather fetch to the activity. The progress bar is always hidden, and a null
 * result only reveals the failure view. For any other result the main view is shown, and
 * fillWeatherViews fills the views from the activity itself; html serves only as the null check.
 */
package cn.com.pelrara.publicinspect;

import android.view.View;

import cn.com.pelrara.publicinspect.service.WeatherActivity;

final class WeatherResultRunnable implements Runnable
{
	final WeatherLoadTask task;
	final String html;
	
	WeatherResultRunnable(WeatherLoadTask task, String html)
	{
		this.task = task;
		this.html = html;
	}
	
	@Override
	public final void run()
	{
		WeatherActivity.getProgressBar(task.activity).setVisibility(View.GONE);
		if(html == null)
		{
			WeatherActivity.getFailView(task.activity).setVisibility(View.VISIBLE);
		}
		else
		{
			WeatherActivity.getProgressBar(task.activity).setVisibility(View.GONE);
			WeatherActivity.getFailView(task.activity).setVisibility(View.GONE);
			WeatherActivity.getMainView(task.activity).setVisibility(View.VISIBLE);
			WeatherActivity.fillWeatherViews(task.activity);
		}
	}
}
