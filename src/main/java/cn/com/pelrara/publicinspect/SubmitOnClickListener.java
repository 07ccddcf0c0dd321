/*
 * Dialog button that submits the report by calling SelfDealActivity.checkPhotoSizesAndReport on
 * its activity, the same step DirectSubmitOnClickListener takes.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.report.SelfDealActivity;

public final class SubmitOnClickListener implements DialogInterface.OnClickListener {
	final SelfDealActivity activity;
	
	public SubmitOnClickListener(SelfDealActivity selfdealactivity)
	{
		activity = selfdealactivity;
	}

	public final void onClick(DialogInterface dialog, int i)
	{
		SelfDealActivity.checkPhotoSizesAndReport(activity);
	}
}
