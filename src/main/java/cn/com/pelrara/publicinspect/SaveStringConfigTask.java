/*
 * Runnable that writes the string config map through StringConfigDAO. The version is recorded in
 * shared preferences only when that save reports success.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.util.sharedpref.SharedPrefTool;

import java.util.HashMap;

/**
 * 保存字符串配置缓存，保存成功后记录其版本号
 */
final class SaveStringConfigTask implements Runnable {
	final HashMap<String, String> map;
	final String version;

	SaveStringConfigTask(HashMap<String, String> map, String version) {
		this.map = map;
		this.version = version;
	}

	@Override
	public final void run() {
		// A failed save leaves the previously stored version unchanged.
		if (StringConfigDAO.saveStringConfig(map)) {
			SharedPrefTool.setValue(StringConfigDAO.getStringConfigVersionKey(), "stringsVersion", version);
		}
	}
}
