/*
 * Dialog button handler for the report task that closes the dialog and sets the report's state ID
 * back to 0, leaving the activity open.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import cn.com.pelrara.publicinspect.report.ReportActivity;
import cn.com.pelrara.publicinspect.report.ReportActivity.NewReportTask;

public final class ReportTaskResetClickListener implements OnClickListener {

    final NewReportTask task;

    public ReportTaskResetClickListener (NewReportTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();
        ReportActivity.getReportBO(task.activity)
                     .setStateID(0);
    }
}
