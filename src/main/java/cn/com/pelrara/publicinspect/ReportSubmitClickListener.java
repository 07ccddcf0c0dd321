/*
 * Dialog button handler that passes the click straight to ReportActivity.onReport, without calling
 * checkPhotoSizesAndReport itself.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import cn.com.pelrara.publicinspect.report.ReportActivity;

public final class ReportSubmitClickListener implements OnClickListener {

    final ReportActivity activity;

    public ReportSubmitClickListener (ReportActivity act) {
        this.activity = act;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.onReport();
    }
}
