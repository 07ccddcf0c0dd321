/*
 * Cancel button of the personal info screen's exit dialog; the screen stays open because only the
 * dialog closes.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.infopersonal.V2.InfoPersonActivity;

/**
 * Dismisses the dialog and does nothing else.
 */
public final class InfoPersonExitCancelListener implements DialogInterface.OnClickListener {
	final InfoPersonActivity activity;
	public InfoPersonExitCancelListener(InfoPersonActivity outer) {
		activity = outer;
	}
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
