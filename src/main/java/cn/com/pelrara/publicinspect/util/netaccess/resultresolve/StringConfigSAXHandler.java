/*
 * Collects K/V rows into a single HashMap returned as the only result item.
 */
package cn.com.pelrara.publicinspect.util.netaccess.resultresolve;

import java.util.HashMap;
import java.util.List;

/**
 * 城市字符串配置解析：行 K V，得到一项 HashMap&lt;String,String&gt;
 */
public class StringConfigSAXHandler extends RowSAXHandler {
	private final HashMap<String, String> strings = new HashMap<String, String>();
	private String key;
	private String value;

	@Override
	protected void startRow() {
		key = null;
		value = "";
	}

	@Override
	protected void field(String tag, String text) {
		if (tag.equalsIgnoreCase("K"))
			key = text;
		else if (tag.equalsIgnoreCase("V"))
			value = text;
	}

	@Override
	protected void endRow() {
		// Rows without K are skipped; a later row with the same K overwrites the earlier value.
		if (key != null)
			strings.put(key, value);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public List getBoList(String xml) {
		List list = super.getBoList(xml);
		// An empty map is not added, so no pairs gives an empty list.
		if (list != null && !strings.isEmpty())
			results.add(strings);
		return list;
	}
}
