/*
 * Dialog button that hands control back to the activity by calling its onReport method when
 * pressed.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.report.SelfDealActivity;

public final class ReportOnClickListener implements DialogInterface.OnClickListener {
	final SelfDealActivity activity;
	
	public ReportOnClickListener(SelfDealActivity selfdealactivity)
	{
		activity = selfdealactivity;
	}

	public final void onClick(DialogInterface dialog, int i)
	{
		activity.onReport();
	}
}
