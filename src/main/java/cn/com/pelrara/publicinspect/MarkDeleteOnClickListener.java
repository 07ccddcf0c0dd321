/*
 * Dialog button that flags the activity's report for deletion by setting needDelete to 1 and stage
 * to 10. ReportResultReceiver starts a delete thread when it sees needDelete 1.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.report.SelfDealActivity;

public final class MarkDeleteOnClickListener implements android.content.DialogInterface.OnClickListener {
	final SelfDealActivity activity;

	public MarkDeleteOnClickListener(SelfDealActivity selfdealactivity)
	{
		activity = selfdealactivity;
	}

	public final void onClick(DialogInterface dialog, int i)
	{
		SelfDealActivity.getReport(activity).setNeedDelete(1);
		SelfDealActivity.getReport(activity).setStage(10);
		dialog.dismiss();
	}
}
