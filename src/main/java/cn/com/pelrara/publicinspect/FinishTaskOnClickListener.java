/*
 * Dialog button used with NewReportTask. It dismisses the dialog first, then finishes the activity
 * reached through the task's activity field.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.report.SelfDealActivity;

public final class FinishTaskOnClickListener implements DialogInterface.OnClickListener {
	final SelfDealActivity.NewReportTask task;
	
	public  FinishTaskOnClickListener(SelfDealActivity.NewReportTask newreporttask)
	{
		task = newreporttask;
	}

	public final void onClick(DialogInterface dialog, int i)
	{
		dialog.dismiss();
		task.activity.finish();
	}
}
