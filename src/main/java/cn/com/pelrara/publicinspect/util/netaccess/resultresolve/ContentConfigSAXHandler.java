/*
 * Builds one ContentBO per row, copying each recognised child element's text into the matching
 * setter and ignoring unknown tags.
 */
package cn.com.pelrara.publicinspect.util.netaccess.resultresolve;

import cn.com.pelrara.publicinspect.ContentBO;

/**
 * 城市内容配置解析：行 id name type value dname fid lname nid citycode，得到 List&lt;ContentBO&gt;
 */
public class ContentConfigSAXHandler extends RowSAXHandler {
	private ContentBO current;

	@Override
	protected void startRow() {
		current = new ContentBO();
	}

	@Override
	protected void field(String tag, String text) {
		// current is null before the first row and after each endRow, so text elements outside a
		// row are skipped here.
		if (current == null)
			return;
		if (tag.equalsIgnoreCase("id"))
			current.setContentid(text);
		else if (tag.equalsIgnoreCase("name"))
			current.setContentname(text);
		else if (tag.equalsIgnoreCase("type"))
			current.setContenttype(text);
		else if (tag.equalsIgnoreCase("value"))
			current.setContentvalue(text);
		else if (tag.equalsIgnoreCase("dname"))
			current.setDisplayname(text);
		else if (tag.equalsIgnoreCase("fid"))
			current.setFuncid(text);
		else if (tag.equalsIgnoreCase("lname"))
			current.setLayoutname(text);
		else if (tag.equalsIgnoreCase("nid"))
			current.setNavid(text);
		else if (tag.equalsIgnoreCase("citycode"))
			current.setCityCode(text);
	}

	@Override
	protected void endRow() {
		results.add(current);
		// Clearing current keeps stray fields between rows from overwriting the object already
		// added to results.
		current = null;
	}
}
