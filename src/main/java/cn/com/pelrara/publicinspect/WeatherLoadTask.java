/*
 * Fetches weather data off the main thread and passes each view change to a runnable posted on the
 * activity's top view. onPreExecute posts the progress runnable, doInBackground calls
 * fetchWeather, and onPostExecute posts the result runnable with the returned string.
 */
package cn.com.pelrara.publicinspect;

import android.os.AsyncTask;

import cn.com.pelrara.publicinspect.service.WeatherActivity;

public final class WeatherLoadTask extends AsyncTask
{
	final WeatherActivity activity;

    public WeatherLoadTask(WeatherActivity activity)
    {
    	this.activity = activity;
    }
    
	@Override
	protected final Object doInBackground(Object... params)
	{
		return WeatherActivity.fetchWeather(activity);
	}
	
	@Override
	protected final void onPostExecute(Object result)
	{
		String html = (String)result;
		WeatherActivity.getTopView(activity).post(new WeatherResultRunnable(this, html));
	}
	
	@Override
	protected final void onPreExecute()
	{
		WeatherActivity.getTopView(activity).post(new WeatherShowProgressRunnable(this));
	}
}
