package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.mycase.MyCaseListAdapter$8;

/**
 * Closes the delete confirmation dialog without deleting anything.
 */
public final class DeleteCancelListener implements DialogInterface.OnClickListener{
	
	final MyCaseListAdapter$8 item;
	
	public DeleteCancelListener(MyCaseListAdapter$8 item){
		this.item = item;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
