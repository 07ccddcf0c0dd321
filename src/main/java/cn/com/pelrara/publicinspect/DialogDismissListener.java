/*
 * Dialog button handler that only dismisses its own dialog; the stored route map activity is not
 * read here.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.generalsearch.RouteMapActivity;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
	final RouteMapActivity host;
	
	public DialogDismissListener(RouteMapActivity host) {
		this.host = host;
	}

	@Override
    public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
