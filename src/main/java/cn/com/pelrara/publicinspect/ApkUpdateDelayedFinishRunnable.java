/*
 * Posted by ApkUpdateReceiver with a short delay, it fills the activity's download bar to the full
 * update size, shows 100% and closes the activity.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.update.ApkUpdateActivity;

final class ApkUpdateDelayedFinishRunnable implements Runnable
{
    ApkUpdateDelayedFinishRunnable(ApkUpdateReceiver receiver)
    {
		this.receiver = receiver;
	}

	public final void run()
    {
        receiver.activity.downloadBar.setProgress(ApkUpdateActivity.getUpdateSize(receiver.activity));
        receiver.activity.progressResult.setText("100%");
        receiver.activity.finish();
    }

	final ApkUpdateReceiver receiver;
}
