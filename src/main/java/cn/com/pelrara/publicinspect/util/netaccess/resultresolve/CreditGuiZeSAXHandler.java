/*
 * Turns each row of the exchange rule list into a CreditGuiZeBO, placed after any objects the
 * constructor received.
 */
package cn.com.pelrara.publicinspect.util.netaccess.resultresolve;

import cn.com.pelrara.publicinspect.infopersonal.CreditGuiZeBO;
import cn.com.pelrara.publicinspect.util.TypeConvert;

import java.util.List;

/**
 * 积分兑换规则解析：guiZeId typeName unitName needMark remark，得到 List&lt;CreditGuiZeBO&gt;；src 中已有的对象排在前面
 */
public class CreditGuiZeSAXHandler extends RowSAXHandler {
	private CreditGuiZeBO current;

	public CreditGuiZeSAXHandler(List<CreditGuiZeBO> src) {
		if (src != null)
			results.addAll(src);
	}

	@Override
	protected void startRow() {
		current = new CreditGuiZeBO();
	}

	@Override
	protected void field(String tag, String text) {
		// guiZeId and needMark are parsed with TypeConvert.parseInt using 0 as second argument;
		// typeName, unitName and remark are kept as text; other tags are skipped.
		if (tag.equalsIgnoreCase("guiZeId"))
			current.setGuiZeId(TypeConvert.parseInt(text, 0));
		else if (tag.equalsIgnoreCase("typeName"))
			current.setTypeName(text);
		else if (tag.equalsIgnoreCase("unitName"))
			current.setUnitName(text);
		else if (tag.equalsIgnoreCase("needMark"))
			current.setNeedMark(TypeConvert.parseInt(text, 0));
		else if (tag.equalsIgnoreCase("remark"))
			current.setRemark(text);
	}

	@Override
	protected void endRow() {
		// Rows are appended in the order they appear.
		results.add(current);
	}
}
