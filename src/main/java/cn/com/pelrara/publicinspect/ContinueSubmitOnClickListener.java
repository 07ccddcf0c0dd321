/*
 * Positive button of the follow-up media prompt. It reaches the activity through the
 * ConfirmSubmitOnClickListener that holds it and runs the same checkPhotoSizesAndReport
 * submission.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.report.SelfDealActivity;

final class ContinueSubmitOnClickListener implements DialogInterface.OnClickListener {
	final ConfirmSubmitOnClickListener parent;

	ContinueSubmitOnClickListener(ConfirmSubmitOnClickListener confirmsubmitonclicklistener)
	{
		parent = confirmsubmitonclicklistener;
	}

	public final void onClick(DialogInterface dialog, int i)
	{
		SelfDealActivity.checkPhotoSizesAndReport(parent.activity);
	}

}
