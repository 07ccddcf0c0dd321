package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.generalsearch.RouteMapActivity$3;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
	final RouteMapActivity$3 host;
	
	public DialogDismissListener(RouteMapActivity$3 host) {
		this.host = host;
	}

	@Override
    public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
