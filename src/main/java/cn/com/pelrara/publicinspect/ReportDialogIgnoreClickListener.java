/*
 * Dialog button handler whose click does nothing, so choosing it leaves the report and the
 * activity as they are.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import cn.com.pelrara.publicinspect.report.ReportActivity;

public final class ReportDialogIgnoreClickListener implements
        OnClickListener {

    final ReportActivity activity;

    public ReportDialogIgnoreClickListener (ReportActivity act) {
        this.activity = act;

    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

    }
}
