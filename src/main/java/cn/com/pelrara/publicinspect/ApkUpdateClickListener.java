/*
 * Handles the download button of an update prompt. It first broadcasts an update action through
 * the owning receiver's activity. Then it points the caller-supplied intent at ApkUpdateActivity,
 * adds the stored version name and size, starts it and closes the dialog.
 */
package cn.com.pelrara.publicinspect;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;

import cn.com.pelrara.publicinspect.update.ApkUpdateActivity;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.sharedpref.SharedPrefTool;

final class ApkUpdateClickListener implements OnClickListener
{
	final LoginStateReceiver owner;
	final Intent intent;
	final Context context;

	ApkUpdateClickListener(LoginStateReceiver loginStateReceiver, Intent intent_, Context context_)
	{
		owner = loginStateReceiver;
		intent = intent_;
		context = context_;
	}

	public void onClick(DialogInterface dialog, int which)
	{ // 下載按鈕
		// Sent before the update screen starts, so any listener for this action is told about the
		// update first.
		Intent broadcastIntent = new Intent("cn.com.pelrara.mobileinspector.update.UPDATE_APKITEM");
		owner.activity.sendBroadcast(broadcastIntent);
		intent.setClass(context, ApkUpdateActivity.class);
		String strVersionName = SharedPrefTool.getValue("SP_APK", "APK_VERSION_NAME", "");
		intent.putExtra("apkName", strVersionName);
		String updateSize = SharedPrefTool.getValue("SP_APK", "APK_VERSION_SIZE", "0");
		// The stored size is parsed with 0 as the fallback argument and multiplied by 1024; for
		// example "250" becomes 256000.
		int size = TypeConvert.parseInt(updateSize, 0) * 1024;
		intent.putExtra("IntentUpdateSize", size);
		owner.activity.startActivity(intent);
		dialog.dismiss();
	}
}
