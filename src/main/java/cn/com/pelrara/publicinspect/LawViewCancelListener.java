/*
 * Cancel handler for LawViewActivity dialogs that only dismisses the dialog, leaving the online
 * flag and any pending task untouched.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.law.LawViewActivity;

// 取消对话框事件
public final class LawViewCancelListener implements DialogInterface.OnCancelListener {

	final LawViewActivity activity;

	public LawViewCancelListener(LawViewActivity lawviewactivity) {
		activity = lawviewactivity;
	}
	@Override
	public final void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	
	}

}
