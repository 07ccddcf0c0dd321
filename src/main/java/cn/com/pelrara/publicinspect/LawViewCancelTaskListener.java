/*
 * When the data-source dialog on LawViewActivity is cancelled, it falls back to offline data. The
 * static online flag and the task are both set to offline before the task runs, then the dialog
 * closes.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.law.LawActivity;
import cn.com.pelrara.publicinspect.law.LawAsyTask.LawGetTypeDicAsyTask;
import cn.com.pelrara.publicinspect.law.LawViewActivity;

public final class LawViewCancelTaskListener implements
		DialogInterface.OnCancelListener {

	final LawViewActivity activity;
	final LawGetTypeDicAsyTask task;

	public LawViewCancelTaskListener(LawViewActivity lawviewactivity,
			LawGetTypeDicAsyTask lawgettypedicasytask) {
		activity = lawviewactivity;
		task = lawgettypedicasytask;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		LawActivity.isOnLineData = false;
		task.setUseOnLine(false);
		// AsyncTask.execute may be called only once per task instance, so only one of the
		// listeners sharing this task may run it.
		task.execute(new String[] { "" });
		dialog.dismiss();
	}

}
