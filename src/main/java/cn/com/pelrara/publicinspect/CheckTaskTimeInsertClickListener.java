/*
 * Dialog button handler that inserts the time chosen on a WheelMain picker into the activity's
 * description at the cursor. It then focuses the field and puts the cursor at the end.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.tasks.CheckTaskActivity;
import cn.com.pelrara.publicinspect.widget.datetimepicker.WheelMain;

public final class CheckTaskTimeInsertClickListener implements DialogInterface.OnClickListener
{
    public CheckTaskTimeInsertClickListener(
    		CheckTaskActivity activity, WheelMain wheelPicker)
    {
    	this.activity = activity;
    	this.wheelPicker=wheelPicker;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        String time = wheelPicker.getTime();
        String content = activity.descEdit.getText().toString();
        int select = activity.descEdit.getSelectionStart();
        // The insertion point is measured in the trimmed text. Example: for "  ab" with the cursor
        // at 2, just before "a", the trimmed "ab" has length 2, so the time lands after "b".
        StringBuffer buffer = new StringBuffer(content.trim());
        // 去掉首尾空白后光标可能超出文本长度
        buffer.insert(Math.min(select, buffer.length()), time);
        content = buffer.toString();
        activity.descEdit.setText(content);
        activity.descEdit.requestFocus();
        // The cursor moves to the end of the whole new text, not to just after the inserted time.
        activity.descEdit.setSelection(content.length());
    }

    final WheelMain wheelPicker;
    final CheckTaskActivity activity;
}
