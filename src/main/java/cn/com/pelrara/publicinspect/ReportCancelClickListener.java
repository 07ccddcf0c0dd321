/*
 * Dialog button handler for ReportActivity whose click changes nothing. It neither dismisses the
 * dialog itself nor touches the report.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import cn.com.pelrara.publicinspect.report.ReportActivity;

public final class ReportCancelClickListener implements OnClickListener {

    final ReportActivity activity;

    public ReportCancelClickListener (ReportActivity act) {
        this.activity = act;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

    }
}
