/*
 * Inserts the location text into the description at the cursor. If no location is shown yet, or
 * only the placeholder, it refreshes the location first. It keeps the result only if it fits in
 * 200 characters.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.report.SelfDealActivity;

public final class InsertTextOnClickListener implements DialogInterface.OnClickListener {
	final SelfDealActivity activity;

	public InsertTextOnClickListener(SelfDealActivity selfdealactivity)
	{
		activity = selfdealactivity;
	}

	public final void onClick(DialogInterface dialog, int i)
	{
		dialog.dismiss();
		String s = activity.descEdit.getText().toString();
		String s1 = activity.locationDescText.getText().toString();
		if(s1 == null || "".equalsIgnoreCase(s1) || s1.equalsIgnoreCase("插入位置"))
			SelfDealActivity.refreshLocation(activity);
		// The view is read again because refreshLocation may have changed its text.
		String s2 = activity.locationDescText.getText().toString();
		int j = activity.descEdit.getSelectionStart();
		// Example: text abc, cursor 1 and location X give aXbc. A result over 200 characters shows
		// a toast and leaves the text unchanged.
		String s3 = (new StringBuffer(s)).insert(j, s2).toString();
		if(s3 != null && !"".equals(s3))
			if(s3.length() > 200)
			{
				 Toast.makeText(activity, "超过最大长度", Toast.LENGTH_LONG).show();
			} else
			{
				activity.descEdit.setText(s3);
				activity.descEdit.requestFocus();
				activity.descEdit.setSelection(s3.length());
			}
	}
	
}
