/*
 * Shows the description length as "n/200". onTextChanged keeps the latest text, and
 * afterTextChanged, which the text view calls after it, writes the counter.
 */
package cn.com.pelrara.publicinspect;

import android.text.Editable;
import android.text.TextWatcher;

import cn.com.pelrara.publicinspect.report.ReportActivity;

public final class ReportTextCounterWatcher implements TextWatcher {

    final ReportActivity activity;

    CharSequence         text;

    public ReportTextCounterWatcher (ReportActivity act) {
        this.activity = act;
        this.text = "";
    }

    public final void afterTextChanged(Editable edt) {

        // Example: 37 characters show as "37/200".
        activity.descLeftCount.setText(text.length() + "/200");
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {

        text = s;
    }
}
