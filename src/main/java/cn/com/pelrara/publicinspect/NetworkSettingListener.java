/*
 * Dialog button handler bound to a LoginActivity. It raises the activity's retryCount and opens
 * the wireless settings screen through the given context.
 */
package cn.com.pelrara.publicinspect;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * 无网络对话框“设置”按钮：打开系统网络设置，回到登录页后重新检测网络
 */
final class NetworkSettingListener implements DialogInterface.OnClickListener {
	final LoginActivity activity;
	final Context context;

	NetworkSettingListener(LoginActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The count is raised before the settings screen starts, so it counts even if that start
		// throws.
		activity.retryCount++;
		context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}
}
