/*
 * Groups rows into lists of NameValueBO keyed by their T value and returns that map as the single
 * item of the result.
 */
package cn.com.pelrara.publicinspect.util.netaccess.resultresolve;

import cn.com.pelrara.publicinspect.data.NameValueBO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * publicLogin结果解析：行 T(1电话 2微博) N名称 V值，得到一项 Map{"1"→电话列表,"2"→微博列表}
 */
public class PublicLoginSAXHandler extends RowSAXHandler {
	private final HashMap<String, List<NameValueBO>> odata = new HashMap<String, List<NameValueBO>>();
	private NameValueBO current;
	private String type;

	@Override
	protected void startRow() {
		current = new NameValueBO();
		// type starts empty, so a row without T lands under the empty-string key.
		type = "";
	}

	@Override
	protected void field(String tag, String text) {
		if (current == null)
			return;
		if (tag.equalsIgnoreCase("T"))
			type = text;
		else if (tag.equalsIgnoreCase("N"))
			current.setName(text);
		else if (tag.equalsIgnoreCase("V"))
			current.setValue(text);
	}

	@Override
	protected void endRow() {
		if (odata.get(type) == null)
			odata.put(type, new ArrayList<NameValueBO>());
		odata.get(type).add(current);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public List getBoList(String xml) {
		List list = super.getBoList(xml);
		// With no rows read the list is returned empty rather than holding an empty map.
		if (list != null && !odata.isEmpty())
			results.add(odata);
		return list;
	}
}
