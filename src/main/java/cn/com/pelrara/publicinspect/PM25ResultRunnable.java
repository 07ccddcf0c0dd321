/*
 * Applies a finished PM2.5 load to the activity's views. The progress bar is hidden in every case,
 * and a null html only reveals the failure text. Otherwise the failure text is hidden and the web
 * view is shown and loaded with the fetched HTML.
 */
package cn.com.pelrara.publicinspect;

import android.view.View;

import cn.com.pelrara.publicinspect.service.PM25Activity;

final class PM25ResultRunnable implements Runnable
{
	final PM25LoadTask task;
	final String html;
	
	PM25ResultRunnable(PM25LoadTask task, String html)
	{
		this.task = task;
		this.html = html;
	}
	
	@Override
	public final void run()
	{
		PM25Activity.getProgressBar(task.activity).setVisibility(View.GONE);
		if(html == null)
		{
			PM25Activity.getFailText(task.activity).setVisibility(View.VISIBLE);
		}
		else
		{
			PM25Activity.getProgressBar(task.activity).setVisibility(View.GONE);
			PM25Activity.getFailText(task.activity).setVisibility(View.GONE);
			PM25Activity.getWebView(task.activity).setVisibility(View.VISIBLE);
			// The base URL lets relative links and resources in the fetched HTML resolve against
			// the weather site.
			PM25Activity.getWebView(task.activity).loadDataWithBaseURL("http://m.weather.com.cn/", html, "text/html", "utf-8", null);
		}
	}
}
