/*
 * Broadcast receiver for package added, removed and replaced events. Added and removed events are
 * only logged. A replace of the package named by the Context given to the constructor deletes the
 * downloaded update APK from the update directory. That constructor Context, not the one passed to
 * onReceive, supplies the own package name, and the affected package is read from the intent's
 * data string.
 */
package cn.com.pelrara.publicinspect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.pelrara.publicinspect.update.UpdateBusiness;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.constance.Directory;

import java.io.File;

/**
 * 应用程序安装卸载替换监听广播
 */
public final class PackageChangeReceiver extends BroadcastReceiver
{
	/** 内部宿主Activity实例 */
	final Context activity;

	/**
	 * 构造函数
	 * @param activity 宿主Activity实例
	 */
	public PackageChangeReceiver(Context activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		// substring(8) below removes the "package:" prefix of the data string, so "package:a.b"
		// gives "a.b".
		if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()))
		{
			Logger.info("[HomeActivity]", "有应用程序添加");
			// getDataString must be non-null and at least 8 characters long here, or the substring
			// call throws.
			Logger.info("[HomeActivity]", intent.getDataString().substring(8) + "已经安装");
		}
		else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction()))
		{
			Logger.info("[HomeActivity]", "有应用程序删除");
			Logger.info("[HomeActivity]", intent.getDataString().substring(8) + "已经卸载");
		}
		else if (Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction()))
		{
			Logger.info("[HomeActivity]", "有应用程序替换");
			// Only an update of this app itself triggers the clean-up.
			if (intent.getDataString().substring(8).equals(activity.getPackageName()))
			{
				Logger.info("[HomeActivity]", "本程序已安装更新版本");
				// Deletes the downloaded APK once the new version is installed, so the file does
				// not pile up.
				String strPath = Directory.DIR_UPDATE.toString() + UpdateBusiness.NAME_APK;
				// The path is the directory text followed directly by the APK name, so
				// DIR_UPDATE's string must end with a separator.
				File file = new File(strPath);
				if (file.exists())
					file.delete();
			}
		}
	}
}
