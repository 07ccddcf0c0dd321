/*
 * Applies a finished weather page fetch. The progress bar is always hidden, and a null html only
 * reveals the failure view. Otherwise the failure view is hidden and the web view is shown and
 * loaded with the HTML.
 */
package cn.com.pelrara.publicinspect;

import android.view.View;

import cn.com.pelrara.publicinspect.service.WeatherWebActivity;

final class WeatherWebResultRunnable implements Runnable
{
	final WeatherWebLoadTask task;
	final String html;
	
	WeatherWebResultRunnable(WeatherWebLoadTask task, String html)
	{
		this.task = task;
		this.html = html;
	}
	
	@Override
	public final void run()
	{
		WeatherWebActivity.getProgressBar(task.activity).setVisibility(View.GONE);
		if(html == null)
		{
			WeatherWebActivity.getFailView(task.activity).setVisibility(View.VISIBLE);
		}
		else
		{
			WeatherWebActivity.getProgressBar(task.activity).setVisibility(View.GONE);
			WeatherWebActivity.getFailView(task.activity).setVisibility(View.GONE);
			WeatherWebActivity.getWebView(task.activity).setVisibility(View.VISIBLE);
			// The base URL makes relative links and resources in the fetched page resolve against
			// the weather site.
			WeatherWebActivity.getWebView(task.activity).loadDataWithBaseURL("http://wap.weather.com.cn", html, "text/html", "utf-8", null);
		}
	}
}
