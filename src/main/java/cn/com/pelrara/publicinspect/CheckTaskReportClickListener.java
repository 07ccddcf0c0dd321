/*
 * Dialog button handler that calls onReport on the CheckTaskActivity it was built with, for any
 * button index and without dismissing the dialog itself.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.tasks.CheckTaskActivity;

public final class CheckTaskReportClickListener implements DialogInterface.OnClickListener
{
	public CheckTaskReportClickListener(CheckTaskActivity activity)
	{
		this.activity = activity;
	}
	public final void onClick(DialogInterface dialog, int which)
	{
		activity.onReport();
	}
	final CheckTaskActivity activity;
}
