/*
 * Dialog button handler that finishes the help activity, whichever button is pressed.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.help.HelpActivity;

public final class HelpCloseListener implements DialogInterface.OnClickListener {
	final HelpActivity activity;

	public HelpCloseListener(HelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
