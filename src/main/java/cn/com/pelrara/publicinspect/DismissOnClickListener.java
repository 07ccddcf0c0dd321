/*
 * Dialog button that only dismisses the dialog it belongs to. The stored SelfDealActivity
 * reference is not used by the handler.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.report.SelfDealActivity;

public final class DismissOnClickListener implements DialogInterface.OnClickListener {
	final SelfDealActivity activity;
	
	public DismissOnClickListener(SelfDealActivity selfdealactivity)
	{
		activity = selfdealactivity;
	}

	public final void onClick(DialogInterface dialog, int i)
	{
		dialog.dismiss();
	}
}
