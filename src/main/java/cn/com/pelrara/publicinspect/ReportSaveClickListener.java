/*
 * Dialog button handler that sends the report through checkPhotoSizesAndReport, the same call the
 * confirm handlers make, so saving and confirming take one path.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import cn.com.pelrara.publicinspect.report.ReportActivity;

public final class ReportSaveClickListener implements OnClickListener {

    final ReportActivity activity;

    public ReportSaveClickListener (ReportActivity act) {
        this.activity = act;

    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        ReportActivity.checkPhotoSizesAndReport(activity);
    }
}
