/*
 * Saves a content config map through ContentDAO and, only on success with non-null entries, stores
 * the entries as key and value arrays under the config version key.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.util.sharedpref.SharedPrefTool;

import java.util.HashMap;

final class SaveArrayRunnable implements Runnable {
	final HashMap map;
	final String[] entries;

	SaveArrayRunnable(HashMap map, String[] entries) {
		this.map = map;
		this.entries = entries;
	}

	@Override
	public final void run() {
		if (!ContentDAO.saveContentConfig(this.map)) {
			return;
		}
		if ((this.entries == null)) {
			return;
		}
		String[] keys = new String[this.entries.length];
		String[] values = new String[this.entries.length];
		for (int i = 0; i < this.entries.length; i++) {
			// Each entry must split on commas into exactly two parts, as "a,b"; "a" or "a,b,c" is
			// skipped, leaving null at that index in both arrays.
			String[] entry = this.entries[i].split(",");
			if ((entry == null) || (entry.length != 2)) {
				continue;
			}
			keys[i] = entry[0];
			values[i] = entry[1];
		}
		SharedPrefTool.setValueArray(ContentDAO.getConfigVersionKey(), keys,
				values);
	}
}
