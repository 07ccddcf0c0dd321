/*
 * Gathers each row's fields by upper-cased tag name and turns the completed row into a LawItemBO
 * for the law category tree.
 */
package cn.com.pelrara.publicinspect.util.netaccess.resultresolve;

import cn.com.pelrara.publicinspect.law.LawItemBO;
import cn.com.pelrara.publicinspect.util.TypeConvert;

import java.util.HashMap;
import java.util.Map;

/**
 * 法规类别解析：LawTypeID LawTypeCode LawTypeName SeniorID LawLevelID，得到 List&lt;LawItemBO&gt;
 */
public class LawDicTypeDataSAXHandler extends RowSAXHandler {
	private final Map<String, String> row = new HashMap<String, String>();

	@Override
	protected void startRow() {
		row.clear();
	}

	@Override
	protected void field(String tag, String text) {
		// Upper-casing the key makes lookups in endRow independent of the tag's case in the XML.
		row.put(tag.toUpperCase(), text);
	}

	@Override
	protected void endRow() {
		int level = TypeConvert.parseInt(row.get("LAWLEVELID"), 0);
		// The constructor's true flag is overridden by setLeaf right after, so the leaf state
		// depends only on the level.
		LawItemBO item = new LawItemBO(row.get("LAWTYPEID"), row.get("SENIORID"), row.get("LAWTYPENAME"),
				row.get("LAWTYPECODE"), true, level);
		// 与本地数据一致：只有4级以下的类别有下级，4级为法规本身
		item.setLeaf(level >= 4);
		results.add(item);
	}
}
