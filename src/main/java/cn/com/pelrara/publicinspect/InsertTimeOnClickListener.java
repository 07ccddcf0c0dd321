/*
 * Inserts the time chosen on the WheelMain picker into the trimmed description at the cursor.
 * Results over 200 characters are rejected with a toast.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.report.SelfDealActivity;
import cn.com.pelrara.publicinspect.widget.datetimepicker.WheelMain;

public final class InsertTimeOnClickListener implements DialogInterface.OnClickListener {
	final SelfDealActivity activity;
	final WheelMain wheelMain;
	
	public InsertTimeOnClickListener(SelfDealActivity selfdealactivity, WheelMain wheelmain)
	{
		activity = selfdealactivity;
		wheelMain = wheelmain;
	}

	public final void onClick(DialogInterface dialog, int i)
	{
		String s = wheelMain.getTime();
		String s1 = activity.descEdit.getText().toString();
		// 文本被裁剪后光标位置可能超出长度
		int j = Math.min(activity.descEdit.getSelectionStart(), s1.trim().length());
		String s2 = new StringBuffer(s1.trim()).insert(j, s).toString();
		if(s2 != null && !"".equals(s2)) {
			if(s2.length() <= 200)
			{
				activity.descEdit.setText(s2);
				activity.descEdit.requestFocus();
				activity.descEdit.setSelection(s2.length());
			} else
			{
				 Toast.makeText(activity, "超过最大长度", Toast.LENGTH_LONG).show();
			}
		}
	}
}
