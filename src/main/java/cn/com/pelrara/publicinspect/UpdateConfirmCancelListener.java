/*
 * Negative-button handler of the update confirmation dialog. onClick does nothing, so the dialog
 * closes and no update starts.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

// 在法规发布更新提示框中用户选择“放弃”按钮，取消法规更新
final class UpdateConfirmCancelListener implements
		DialogInterface.OnClickListener {

	final UpdateConfirmDialogRunnable owner;

	UpdateConfirmCancelListener(UpdateConfirmDialogRunnable arunnable) {
		owner = arunnable;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}

}
