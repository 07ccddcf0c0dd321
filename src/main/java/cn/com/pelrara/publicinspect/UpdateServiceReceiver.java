/*
 * Broadcast receiver owned by an UpdateService. An UPDATE_APKITEM action starts an ApkUpdateThread
 * and an UPDATE_UPDATE_LISTITEMS_OK action starts an ItemsUpdateThread, each built with this
 * receiver, whose service field is the only state it carries.
 */
package cn.com.pelrara.publicinspect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.pelrara.publicinspect.update.UpdateService;

/**
 * Starts update work on a new thread for the two update actions; any other action is ignored.
 */
public final class UpdateServiceReceiver extends BroadcastReceiver
{
	final UpdateService service;
	
	public UpdateServiceReceiver(UpdateService service)
	{
		super();
		this.service = service;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent)
	{
		// onReceive runs on the main thread, so the update work is moved to a background thread.
		if ("cn.com.pelrara.mobileinspector.update.UPDATE_APKITEM".equals(intent.getAction()))
		{
			// A new thread starts for every matching broadcast, so repeated broadcasts can run
			// several threads at once.
			new ApkUpdateThread(this).start();
		}
		else
		{
			if ("cn.com.pelrara.mobileinspector.update.UPDATE_UPDATE_LISTITEMS_OK".equals(intent.getAction()))
			{
				new ItemsUpdateThread(this).start();
			}
		}
	}
}
