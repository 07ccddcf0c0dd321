/*
 * Button of ReportResultReceiver's failure dialog. It dismisses the dialog and sets the state ID
 * of the activity's report back to 0.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.report.SelfDealActivity;

final class ResetStateOnClickListener implements DialogInterface.OnClickListener {
	final ReportResultReceiver receiver;

    ResetStateOnClickListener(ReportResultReceiver resultreceiver)
    {
        receiver = resultreceiver;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
    	dialoginterface.dismiss();
        SelfDealActivity.getReport(receiver.activity).setStateID(0);
    }
}
