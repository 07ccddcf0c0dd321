/*
 * Builds one UpdateItemBO per row; besides parsing on its own, it is driven row by row by
 * LoginPelraraSAXHandler, which then takes its results list.
 */
package cn.com.pelrara.publicinspect.util.netaccess.resultresolve;

import cn.com.pelrara.publicinspect.update.UpdateItemBO;
import cn.com.pelrara.publicinspect.util.TypeConvert;

/**
 * 升级项解析：ID NAME TYPE VER URL REMARK SIZE INSTALLPATH ISFORCE，得到 List&lt;UpdateItemBO&gt;
 */
public class UpdateItemSAXHandler extends RowSAXHandler {
	private UpdateItemBO current;

	@Override
	protected void startRow() {
		current = new UpdateItemBO();
	}

	@Override
	protected void field(String tag, String text) {
		// Fields outside a row are ignored because current is null until startRow and again after
		// endRow.
		if (current == null)
			return;
		// ID, SIZE and ISFORCE are parsed via TypeConvert.parseInt with 0 as second argument; VER
		// goes to setVersion and the rest stay text.
		if (tag.equalsIgnoreCase("ID"))
			current.setID(TypeConvert.parseInt(text, 0));
		else if (tag.equalsIgnoreCase("NAME"))
			current.setName(text);
		else if (tag.equalsIgnoreCase("TYPE"))
			current.setType(text);
		else if (tag.equalsIgnoreCase("VER"))
			current.setVersion(text);
		else if (tag.equalsIgnoreCase("URL"))
			current.setUrl(text);
		else if (tag.equalsIgnoreCase("REMARK"))
			current.setRemark(text);
		else if (tag.equalsIgnoreCase("SIZE"))
			current.setSize(TypeConvert.parseInt(text, 0));
		else if (tag.equalsIgnoreCase("INSTALLPATH"))
			current.setInstallPath(text);
		else if (tag.equalsIgnoreCase("ISFORCE"))
			current.setIsForce(TypeConvert.parseInt(text, 0));
	}

	@Override
	protected void endRow() {
		results.add(current);
		current = null;
	}
}
