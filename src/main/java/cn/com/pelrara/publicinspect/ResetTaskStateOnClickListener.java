/*
 * Dialog button used with NewReportTask. It dismisses the dialog, then resets the state ID of the
 * task activity's report to 0.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.report.SelfDealActivity;

public final class ResetTaskStateOnClickListener implements DialogInterface.OnClickListener {
	final SelfDealActivity.NewReportTask task;
	
	public ResetTaskStateOnClickListener(SelfDealActivity.NewReportTask newreporttask)
	{
		task = newreporttask;
	}

	public final void onClick(DialogInterface dialog, int i)
	{
		dialog.dismiss();
		SelfDealActivity.getReport(task.activity).setStateID(0);
	}
}
