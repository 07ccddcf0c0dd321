/*
 * Fetches the weather web page off the main thread and passes each view change to a runnable
 * posted on the activity's top view. onPreExecute posts the progress runnable, doInBackground
 * calls fetchPage, and onPostExecute posts the result runnable with the page HTML.
 */
package cn.com.pelrara.publicinspect;

import android.os.AsyncTask;

import cn.com.pelrara.publicinspect.service.WeatherWebActivity;

public final class WeatherWebLoadTask extends AsyncTask
{
	final WeatherWebActivity activity;

    public WeatherWebLoadTask(WeatherWebActivity activity)
    {
    	this.activity = activity;
    }
    
	@Override
	protected final Object doInBackground(Object... params)
	{
		return WeatherWebActivity.fetchPage(activity);
	}
	
	@Override
	protected final void onPostExecute(Object result)
	{
		String html = (String)result;
		WeatherWebActivity.getTopView(activity).post(new WeatherWebResultRunnable(this, html));
	}
	
	@Override
	protected final void onPreExecute()
	{
		WeatherWebActivity.getTopView(activity).post(new WeatherWebShowProgressRunnable(this));
	}
}
