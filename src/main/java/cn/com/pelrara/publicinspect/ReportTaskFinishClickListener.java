/*
 * Dialog button handler for the report task that closes the dialog and then finishes the activity
 * the task belongs to.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import cn.com.pelrara.publicinspect.report.ReportActivity.NewReportTask;

public final class ReportTaskFinishClickListener implements OnClickListener {

    final NewReportTask task;

    public ReportTaskFinishClickListener (NewReportTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();
        task.activity.finish();
    }
}
