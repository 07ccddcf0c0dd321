/*
 * When its dialog is cancelled, cancels the comment-update task if it is still pending or running
 * and tells the user with a short toast.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.os.AsyncTask.Status;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.report.ReportSatisfyActivity.UpdateReportComment;

public final class SatisfyCommentCancelListener implements
        OnCancelListener {

    final UpdateReportComment task;

    public SatisfyCommentCancelListener (UpdateReportComment task) {
        this.task = task;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // A task that is already cancelled or finished is left alone, so a second cancel shows no
        // repeated toast.
        if (!task.isCancelled() && task.getStatus() != Status.FINISHED) {
            task.cancel(true);
            Toast.makeText(UpdateReportComment.getActivity(task),
                            "已取消反馈",
                            Toast.LENGTH_SHORT)
                 .show();
        }

    }
}
