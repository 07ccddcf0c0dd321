/*
 * Dialog button listener with an empty click handler. The SelfDealActivity it stores is never
 * read.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.report.SelfDealActivity;

public final class NoopOnClickListener implements DialogInterface.OnClickListener {
	final SelfDealActivity activity;
	
	public NoopOnClickListener(SelfDealActivity selfdealactivity)
	{
		activity = selfdealactivity;
	}

	public final void onClick(DialogInterface dialog, int i)
	{
	}
}
