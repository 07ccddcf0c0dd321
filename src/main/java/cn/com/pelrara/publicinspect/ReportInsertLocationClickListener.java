/*
 * Inserts the location text into the report description at the cursor. It refreshes the location
 * first when the field is empty or still shows the "插入位置" label, and refuses results over 200
 * characters.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.report.ReportActivity;

public final class ReportInsertLocationClickListener implements
        OnClickListener {

    final ReportActivity activity;

    public ReportInsertLocationClickListener (ReportActivity act) {
        this.activity = act;

    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();

        String source = activity.reportDesc.getText().toString();
        String location = activity.locationDesc.getText().toString();
        if (location == null || "".equalsIgnoreCase(location)
                || location.equalsIgnoreCase("插入位置")) {
            ReportActivity.refreshLocation(activity);
        }

        // Read again because refreshLocation may have changed the field. With "abc", cursor 1 and
        // location "X", the result is "aXbc".
        String blend = activity.locationDesc.getText().toString();
        int offset = activity.reportDesc.getSelectionStart();
        String newDesc = new StringBuffer(source).insert(offset,
                blend).toString();

        if (newDesc == null || "".equals(newDesc)) {
            return;
        }

        // Over the limit, the description is left as it was and a toast is shown.
        if (newDesc.length() > 200) {

            Toast.makeText(activity, "超过最大长度", Toast.LENGTH_LONG).show();
        } else {
            activity.reportDesc.setText(newDesc);

            activity.reportDesc.requestFocus();
            activity.reportDesc.setSelection(newDesc.length());
        }

    }
}
