/*
 * Button handler that starts the pending type-dictionary task in offline mode. The static online
 * flag and the task flag are cleared, the task runs with an empty argument, then the dialog
 * closes.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.law.LawActivity;
import cn.com.pelrara.publicinspect.law.LawAsyTask.LawGetTypeDicAsyTask;
import cn.com.pelrara.publicinspect.law.LawViewActivity;

public final class LawViewOfflineClickListener implements
		DialogInterface.OnClickListener {

	final LawViewActivity activity;
	final LawGetTypeDicAsyTask task;

	public LawViewOfflineClickListener(LawViewActivity lawviewactivity,
			LawGetTypeDicAsyTask lawgettypedicasytask) {
		activity = lawviewactivity;
		task = lawgettypedicasytask;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		LawActivity.isOnLineData = false;
		// Both flags are set before execute, so the task is already in offline mode when it
		// starts.
		task.setUseOnLine(false);
		task.execute(new String[] { "" });
		dialog.dismiss();
	}

}
