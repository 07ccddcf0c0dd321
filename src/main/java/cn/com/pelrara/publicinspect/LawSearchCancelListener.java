/*
 * Cancel handler for a LawSearchActivity dialog that only dismisses the dialog, leaving search
 * state and the online flag untouched.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.law.LawSearchActivity;

public final class LawSearchCancelListener implements DialogInterface.OnCancelListener {

	public LawSearchCancelListener(LawSearchActivity lawsearchactivity) {
		activity = lawsearchactivity;
	}


	@Override
	public final void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}

	final LawSearchActivity activity;

}
