/*
 * Positive-button handler for the failed-submit dialog. It closes the dialog and sets the
 * activity's report state ID back to 0, the value ReportCheckThread writes when a report is
 * rejected.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import cn.com.pelrara.publicinspect.tasks.CheckTaskActivity;

final class CheckResultRetryListener implements OnClickListener{

	final CheckResultReceiver owner;
	CheckResultRetryListener(CheckResultReceiver checkResultReceiver){
		owner = checkResultReceiver;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		CheckTaskActivity.getReportBO(owner.activity).setStateID(0);
	}
}
