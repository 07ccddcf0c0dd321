/*
 * Positive button of the success dialog built by ReportResultReceiver. It dismisses the dialog,
 * then finishes the activity that started the report.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

final class FinishOnClickListener implements android.content.DialogInterface.OnClickListener {
	final ReportResultReceiver receiver;

    FinishOnClickListener(ReportResultReceiver resultreceiver)
    {
        receiver = resultreceiver;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
    	dialoginterface.dismiss();
        receiver.activity.finish();
    }
}
