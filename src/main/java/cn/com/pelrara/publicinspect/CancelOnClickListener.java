/*
 * Dialog button listener with an empty click handler. It holds a SelfDealActivity reference that
 * the handler never reads.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.report.SelfDealActivity;

public final class CancelOnClickListener implements DialogInterface.OnClickListener {
	final SelfDealActivity activity;
	
	public CancelOnClickListener(SelfDealActivity selfdealactivity)
	{
		activity = selfdealactivity;
	}

	public final void onClick(DialogInterface dialog, int i)
	{
	}
	
}
