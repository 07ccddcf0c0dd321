/*
 * Dialog button handler that only dismisses its own dialog, leaving ReportActivity and its report
 * unchanged.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import cn.com.pelrara.publicinspect.report.ReportActivity;

public final class ReportDismissClickListener implements OnClickListener {

    final ReportActivity activity;

    public ReportDismissClickListener (ReportActivity act) {
        this.activity = act;

    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();
    }
}
