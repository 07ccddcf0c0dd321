/*
 * Single shared reader for the law search keywords saved under "lawKey" in shared preferences.
 */
package cn.com.pelrara.publicinspect.law;

import cn.com.pelrara.publicinspect.data.NameValueBO;
import cn.com.pelrara.publicinspect.util.sharedpref.SharedPrefTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 法规搜索关键字：搜索时保存在SP "lawKey" 中的历史关键字，最近的在前
 */
public class LawKeyWord {
	private static final LawKeyWord instance = new LawKeyWord();

	public static LawKeyWord getInstance() {
		return instance;
	}

	public ArrayList<String> getKeyWordList() {
		ArrayList<String> keyWords = new ArrayList<String>();
		List<NameValueBO> nvs = SharedPrefTool.getValueList("lawKey", "lawKey");
		// The stored list is read backwards, so values come out in reverse of stored order; names
		// are dropped.
		for (int i = nvs.size() - 1; i >= 0; i--) {
			keyWords.add(nvs.get(i).getValue());
		}
		return keyWords;
	}
}
