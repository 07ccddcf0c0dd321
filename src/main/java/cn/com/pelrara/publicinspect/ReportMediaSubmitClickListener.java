/*
 * Second-step handler for the append-media question. It reaches ReportActivity through the confirm
 * listener that created it and starts the report via checkPhotoSizesAndReport.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import cn.com.pelrara.publicinspect.report.ReportActivity;

final class ReportMediaSubmitClickListener implements OnClickListener {

    final ReportMediaConfirmClickListener parent;

    ReportMediaSubmitClickListener (ReportMediaConfirmClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        ReportActivity.checkPhotoSizesAndReport(parent.activity);
    }
}
