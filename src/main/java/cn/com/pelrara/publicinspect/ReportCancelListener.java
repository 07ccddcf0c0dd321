/*
 * Cancel button of the resubmit dialog: it only dismisses the dialog and leaves the case unsent.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.mycase.MyCaseListAdapter;

public final class ReportCancelListener implements DialogInterface.OnClickListener{
	
	final MyCaseListAdapter.ResendClickListener item;
	
	public ReportCancelListener(MyCaseListAdapter.ResendClickListener item){
		this.item = item;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
