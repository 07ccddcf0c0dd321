/*
 * Posted by UpdateReceiver half a second after the done broadcast, it sets the bar to the full
 * update size, shows 100% and closes the UpdateActivity.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.update.UpdateActivity;

final class UpdateDelayedFinishRunnable implements Runnable
{
	UpdateDelayedFinishRunnable(UpdateReceiver receiver)
	{
		this.receiver = receiver;
	}

	public final void run()
	{
		receiver.activity.downloadBar.setProgress(UpdateActivity.getUpdateSize(receiver.activity));
		receiver.activity.progressResult.setText("100%");
		receiver.activity.finish();
	}

	final UpdateReceiver receiver;
}
