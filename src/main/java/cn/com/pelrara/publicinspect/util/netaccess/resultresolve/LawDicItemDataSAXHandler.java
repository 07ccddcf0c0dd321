/*
 * Collects each row's fields into a map keyed by upper-cased tag, then builds one LawContentBO
 * from that map when the row ends.
 */
package cn.com.pelrara.publicinspect.util.netaccess.resultresolve;

import cn.com.pelrara.publicinspect.law.LawContentBO;
import cn.com.pelrara.publicinspect.util.TypeConvert;

import java.util.HashMap;
import java.util.Map;

/**
 * 法规内容解析，得到 List&lt;LawContentBO&gt;
 */
public class LawDicItemDataSAXHandler extends RowSAXHandler {
	private final Map<String, String> row = new HashMap<String, String>();

	@Override
	protected void startRow() {
		// Clearing is enough because each LawContentBO receives the values, not the map itself.
		row.clear();
	}

	@Override
	protected void field(String tag, String text) {
		row.put(tag.toUpperCase(), text);
	}

	@Override
	protected void endRow() {
		// LAWLEVELID is parsed with 5 as its second argument while the other numbers use 0; tags
		// absent from the row come through as null.
		results.add(new LawContentBO(TypeConvert.parseInt(row.get("LAWITEMID"), 0),
				TypeConvert.parseInt(row.get("LAWTYPEID"), 0), row.get("ARTICLECODE"), row.get("ARTICLECONTENT"),
				row.get("CLAUSECODE"), row.get("CLAUSECONTENT"), row.get("ITEMCODE"), row.get("ITEMCONTENT"),
				TypeConvert.parseInt(row.get("LAWLEVELID"), 5)));
	}
}
