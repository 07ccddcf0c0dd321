/*
 * Dialog button handler whose click only dismisses the dialog, leaving the personal-info screen
 * and its data as they were.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.infopersonal.V2.InfoPersonActivity;

/*
 * 关闭对话框
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener {
	final InfoPersonActivity activity;
	public DismissDialogListener(InfoPersonActivity outer) {
		activity = outer;
	}
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
