/*
 * Loads the PM2.5 page off the main thread and hands each view change to a runnable posted on the
 * activity's top layout. onPreExecute posts the progress runnable, doInBackground fetches the page
 * HTML through the activity, and onPostExecute posts the result runnable with that HTML. A null
 * result makes the result runnable show the failure text.
 */
package cn.com.pelrara.publicinspect;

import android.os.AsyncTask;

import cn.com.pelrara.publicinspect.service.PM25Activity;

public final class PM25LoadTask extends AsyncTask
{
	final PM25Activity activity;

    public PM25LoadTask(PM25Activity activity)
    {
    	this.activity = activity;
    }
    
	@Override
	protected final Object doInBackground(Object... params)
	{
		return PM25Activity.getPageHtml(activity);
	}
	
	@Override
	protected final void onPostExecute(Object result)
	{
		String html = (String)result;
		PM25Activity.getTopLayout(activity).post(new PM25ResultRunnable(this, html));
	}
	
	@Override
	protected final void onPreExecute()
	{
		PM25Activity.getTopLayout(activity).post(new PM25ShowProgressRunnable(this));
	}
}
