/*
 * Dialog button handler that starts ReportActivity's report flow through checkPhotoSizesAndReport,
 * the same entry used by the save and media-submit handlers.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import cn.com.pelrara.publicinspect.report.ReportActivity;

public final class ReportConfirmClickListener implements OnClickListener {

    final ReportActivity activity;

    public ReportConfirmClickListener (ReportActivity act) {
        this.activity = act;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        ReportActivity.checkPhotoSizesAndReport(activity);
    }
}
