/*
 * Button handler that starts the pending type-dictionary task in online mode. The static online
 * flag and the task flag are set, the task runs with an empty argument, then the dialog closes.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.law.LawActivity;
import cn.com.pelrara.publicinspect.law.LawAsyTask.LawGetTypeDicAsyTask;
import cn.com.pelrara.publicinspect.law.LawViewActivity;

public final class LawViewOnlineClickListener implements
		DialogInterface.OnClickListener {

	final LawViewActivity activity;
	final LawGetTypeDicAsyTask task;

	public LawViewOnlineClickListener(LawViewActivity lawviewactivity,
			LawGetTypeDicAsyTask lawgettypedicasytask) {
		activity = lawviewactivity;
		task = lawgettypedicasytask;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		LawActivity.isOnLineData = true;
		// Like its offline counterpart, this consumes the task's single allowed execute call.
		task.setUseOnLine(true);
		task.execute(new String[] { "" });
		dialog.dismiss();
	}

}
