/*
 * Turns each row of a credit record list into a CreditAddBO and appends it after any objects given
 * to the constructor, so a caller can pass the previous list and get the next page added to its
 * end.
 */
package cn.com.pelrara.publicinspect.util.netaccess.resultresolve;

import cn.com.pelrara.publicinspect.infopersonal.CreditAddBO;
import cn.com.pelrara.publicinspect.util.TypeConvert;

import java.util.List;

/**
 * 积分获取记录解析，得到 List&lt;CreditAddBO&gt;；src 中已有的对象排在前面
 */
public class CreditAddSAXHandler extends RowSAXHandler {
	private CreditAddBO current;

	public CreditAddSAXHandler(List<CreditAddBO> src) {
		// A null src simply starts with an empty result.
		if (src != null)
			results.addAll(src);
	}

	@Override
	protected void startRow() {
		current = new CreditAddBO();
	}

	@Override
	protected void field(String tag, String text) {
		// recordId, creditChanged and rankID go through TypeConvert.parseInt with 0 as second
		// argument; other recognised tags stay text and unknown tags are ignored.
		if (tag.equalsIgnoreCase("recordId"))
			current.setRecordId(TypeConvert.parseInt(text, 0));
		else if (tag.equalsIgnoreCase("telPhone"))
			current.setTelPhone(text);
		else if (tag.equalsIgnoreCase("name"))
			current.setName(text);
		else if (tag.equalsIgnoreCase("activInfo"))
			current.setActivInfo(text);
		else if (tag.equalsIgnoreCase("creditChanged"))
			current.setCreditChanged(TypeConvert.parseInt(text, 0));
		else if (tag.equalsIgnoreCase("partInTime"))
			current.setPartInTIme(text);
		else if (tag.equalsIgnoreCase("rankID"))
			current.setRankID(TypeConvert.parseInt(text, 0));
		else if (tag.equalsIgnoreCase("awardMonth"))
			current.setAwardMonth(text);
	}

	@Override
	protected void endRow() {
		// current is not cleared here; the next startRow replaces it.
		results.add(current);
	}
}
