/*
 * Dialog button handler that marks the current report for deletion and closes the dialog. It only
 * sets flags on the report object and does not call ReportDAO.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import cn.com.pelrara.publicinspect.report.ReportActivity;

public final class ReportDeleteClickListener implements OnClickListener {

    final ReportActivity activity;

    public ReportDeleteClickListener (ReportActivity act) {
        this.activity = act;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {

        //删除操作
        ReportActivity.getReportBO(activity)
                .setNeedDelete(1);
        ReportActivity.getReportBO(activity)
                .setStage(10);
        dialog.dismiss();
    }
}
