/*
 * Inserts the time chosen on the wheel picker into the report description at the cursor. It trims
 * the description first and keeps the same 200-character limit as the location insert.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.report.ReportActivity;
import cn.com.pelrara.publicinspect.widget.datetimepicker.WheelMain;

public final class ReportInsertTimeClickListener implements OnClickListener {

    final ReportActivity activity;

    final WheelMain      wheel;

    public ReportInsertTimeClickListener (ReportActivity act, WheelMain wheel) {
        this.activity = act;
        this.wheel = wheel;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String time = wheel.getTime();
        String source = activity.reportDesc.getText().toString();
        // Example: "  ab  " has length 6 and trims to "ab", so a cursor at 5 is clamped to 2 and
        // the time goes at the end.
        int offset = activity.reportDesc.getSelectionStart();
        // the cursor position refers to the untrimmed text
        String newDesc = new StringBuffer(source.trim()).insert(Math.min(offset, source.trim().length()),
                time).toString();

        if (newDesc == null || "".equals(newDesc)) {
            return;
        }

        if (newDesc.length() > 200) {
            Toast.makeText(activity,
                    "超过最大长度",
                    Toast.LENGTH_LONG)
                 .show();
        } else {
            activity.reportDesc.setText(newDesc);

            activity.reportDesc.requestFocus();
            // The cursor moves to the end of the new text, not to just after the inserted time.
            activity.reportDesc.setSelection(newDesc.length());
        }
    }
}
