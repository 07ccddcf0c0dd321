/*
 * Handles a dialog button by stopping UpdateService through the owning receiver's activity. It
 * then tells that activity the update was cancelled, in that order.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;
import android.content.Intent;

import cn.com.pelrara.publicinspect.update.UpdateService;

final class StopServiceClickListener implements DialogInterface.OnClickListener
{
	final LoginStateReceiver owner;

	StopServiceClickListener(LoginStateReceiver receiver) 
	{
		this.owner = receiver;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) 
	{
		this.owner.activity.stopService(new Intent(this.owner.activity, UpdateService.class));
		this.owner.activity.onUpdateCancelled();
	}
}
