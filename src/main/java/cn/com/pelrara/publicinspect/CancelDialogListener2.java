package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.infopersonal.V2.InfoPersonActivity;

/**
 * Dismisses the dialog and does nothing else.
 */
public final class CancelDialogListener2 implements DialogInterface.OnClickListener {
	final InfoPersonActivity activity;
	public CancelDialogListener2(InfoPersonActivity outer) {
		activity = outer;
	}
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
