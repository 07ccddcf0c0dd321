/*
 * Loads the park list off the main thread and passes each view change to a runnable posted on the
 * activity's top layout. onPreExecute posts the progress runnable, doInBackground calls loadParks,
 * and onPostExecute posts the result runnable with the returned list. A null list makes the result
 * runnable show the failure text.
 */
package cn.com.pelrara.publicinspect;

import android.os.AsyncTask;

import cn.com.pelrara.publicinspect.service.ParkListActivity;

import java.util.List;

public final class ParkListLoadTask extends AsyncTask
{
	final ParkListActivity activity;

    public ParkListLoadTask(ParkListActivity activity)
    {
    	this.activity = activity;
    }
    
	@Override
	protected final Object doInBackground(Object... params)
	{
		return ParkListActivity.loadParks(activity);
	}
	
	@Override
	protected final void onPostExecute(Object result)
	{
		List parks = (List)result;
		ParkListActivity.getTopLayout(activity).post(new ParkListResultRunnable(this, parks));
	}
	
	@Override
	protected final void onPreExecute()
	{
		ParkListActivity.getTopLayout(activity).post(new ParkListShowProgressRunnable(this));
	}
}
