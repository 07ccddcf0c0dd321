/*
 * Turns each row of an exchange record list into a CreditDelBO and appends it after the objects
 * given to the constructor, so repeated calls with the previous list accumulate pages in server
 * order.
 */
package cn.com.pelrara.publicinspect.util.netaccess.resultresolve;

import cn.com.pelrara.publicinspect.infopersonal.CreditDelBO;
import cn.com.pelrara.publicinspect.util.TypeConvert;

import java.util.List;

/**
 * 积分兑换记录解析，得到 List&lt;CreditDelBO&gt;；src 中已有的对象排在前面
 */
public class CreditDelSAXHandler extends RowSAXHandler {
	private CreditDelBO current;

	public CreditDelSAXHandler(List<CreditDelBO> src) {
		// The existing items are copied in before parsing, so they keep their place ahead of the
		// new rows.
		if (src != null)
			results.addAll(src);
	}

	@Override
	protected void startRow() {
		current = new CreditDelBO();
	}

	@Override
	protected void field(String tag, String text) {
		// recordId, exchangedCount and useCredit are converted with TypeConvert.parseInt; the
		// time, state and name fields stay strings, and other tags are ignored.
		if (tag.equalsIgnoreCase("recordId"))
			current.setRecordId(TypeConvert.parseInt(text, 0));
		else if (tag.equalsIgnoreCase("telPhone"))
			current.setTelPhone(text);
		else if (tag.equalsIgnoreCase("userName"))
			current.setUserName(text);
		else if (tag.equalsIgnoreCase("exchangedTypeName"))
			current.setExchangedTypeName(text);
		else if (tag.equalsIgnoreCase("exchangedCount"))
			current.setExchangedCount(TypeConvert.parseInt(text, 0));
		else if (tag.equalsIgnoreCase("exchangedUnit"))
			current.setExchangedUnit(text);
		else if (tag.equalsIgnoreCase("useCredit"))
			current.setUseCredit(TypeConvert.parseInt(text, 0));
		else if (tag.equalsIgnoreCase("exchangedTime"))
			current.setExchangedTime(text);
		else if (tag.equalsIgnoreCase("state"))
			current.setState(text);
		else if (tag.equalsIgnoreCase("changeTime"))
			current.setChangeTime(text);
	}

	@Override
	protected void endRow() {
		// Each finished row is appended in document order.
		results.add(current);
	}
}
