/*
 * Dialog button that submits straight away by calling checkPhotoSizesAndReport on its activity.
 * Unlike ConfirmSubmitOnClickListener, it makes no check for added media.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.report.SelfDealActivity;

public final class DirectSubmitOnClickListener implements DialogInterface.OnClickListener {
	final SelfDealActivity activity;

	public DirectSubmitOnClickListener(SelfDealActivity selfdealactivity)
	{
		activity = selfdealactivity;
	}

	public final void onClick(DialogInterface dialog, int i)
	{
		SelfDealActivity.checkPhotoSizesAndReport(activity);
	}

	
}
