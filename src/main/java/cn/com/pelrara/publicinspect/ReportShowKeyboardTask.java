/*
 * Runnable that asks the input method service to show the soft keyboard for the report description
 * field, with no extra flags.
 */
package cn.com.pelrara.publicinspect;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import cn.com.pelrara.publicinspect.report.ReportActivity;

public final class ReportShowKeyboardTask implements Runnable {

    final ReportActivity activity;

    public ReportShowKeyboardTask (ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(activity.reportDesc,
                0);
    }
}
