package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.mycase.MyCaseListAdapter$7;

/**
 * Closes the report confirmation dialog without submitting.
 */
public final class ReportCancelListener implements DialogInterface.OnClickListener{
	
	final MyCaseListAdapter$7 item;
	
	public ReportCancelListener(MyCaseListAdapter$7 item){
		this.item = item;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
