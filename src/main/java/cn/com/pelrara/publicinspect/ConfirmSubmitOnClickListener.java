/*
 * Handles the confirmation of a submit dialog. If the report is at stage 2 and has any added
 * photos, sounds or videos, it asks again whether to report the extra media before submitting.
 * Otherwise it submits at once through checkPhotoSizesAndReport.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.report.SelfDealActivity;
import cn.com.pelrara.publicinspect.util.MessageBox;

public final class ConfirmSubmitOnClickListener implements DialogInterface.OnClickListener {
	final SelfDealActivity activity;

	public ConfirmSubmitOnClickListener(SelfDealActivity selfdealactivity)
	{
		activity = selfdealactivity;
	}

	public final void onClick(DialogInterface dialog, int i)
	{
		// Example: stage 2 with 1 added photo and 0 sounds or videos sums to 1, so the follow-up
		// prompt appears.
		if(SelfDealActivity.getReport(activity).getStage() == 2 && (SelfDealActivity.getReport(activity).getPhotoAddListCount() + SelfDealActivity.getReport(activity).getSoundAddListCount() + SelfDealActivity.getReport(activity).getVideoAddListCount()) > 0)
			MessageBox.showMessage(activity, "是否要追加上报多媒体？", new ContinueSubmitOnClickListener(this), null);
		else
			SelfDealActivity.checkPhotoSizesAndReport(activity);
	}

	
}
