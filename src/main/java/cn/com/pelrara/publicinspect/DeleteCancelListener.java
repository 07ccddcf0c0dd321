/*
 * Cancel button of the delete-case dialog: it only dismisses the dialog and leaves the case and
 * the list untouched; the confirm path is DeleteCaseConfirmListener.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.mycase.MyCaseListAdapter;

public final class DeleteCancelListener implements DialogInterface.OnClickListener{
	
	final MyCaseListAdapter.DeleteClickListener item;
	
	public DeleteCancelListener(MyCaseListAdapter.DeleteClickListener item){
		this.item = item;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
