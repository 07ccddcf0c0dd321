/*
 * Positive-button handler for the submit-success dialog: it closes the dialog, then finishes the
 * CheckTaskActivity held by the owning receiver.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class CheckResultFinishListener implements OnClickListener{
	
	final CheckResultReceiver owner;
	CheckResultFinishListener(CheckResultReceiver checkResultReceiver){
		owner = checkResultReceiver;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.activity.finish();				
	}
}
