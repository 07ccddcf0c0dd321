/*
 * Fills CaseStatInfoBO rows from parsed field callbacks, adding each finished row to results. The
 * first row can reuse an object supplied by the caller, and later rows get new ones. Correct
 * output depends on startRow being called before each row's fields and endRow after them.
 */
package cn.com.pelrara.publicinspect.util.netaccess.resultresolve;

import cn.com.pelrara.publicinspect.mycase.CaseStatInfoBO;
import cn.com.pelrara.publicinspect.util.TypeConvert;

/**
 * 案件统计解析：ALLCOUNT REPORTCOUNT SUGGESTCOUNT ADVICECOUNT RESPONSECOUNT 及三类回复数，得到 List&lt;CaseStatInfoBO&gt;
 */
public class CaseStatDataSAXHandler extends RowSAXHandler {
	private CaseStatInfoBO current;

	/** 传入的BO作为第一行的对象，为空时新建 */
	public CaseStatDataSAXHandler(CaseStatInfoBO src) {
		// Because this object becomes the first row, the caller's instance is filled in place.
		current = src;
	}

	@Override
	protected void startRow() {
		// Only the first row can arrive with an object already set; after endRow clears current,
		// each later row gets a new one.
		if (current == null)
			current = new CaseStatInfoBO();
	}

	@Override
	protected void field(String tag, String text) {
		// Fields that arrive outside a row are ignored.
		if (current == null)
			return;
		// Non-numeric or empty text counts as 0. Unknown tags are ignored, and tag matching
		// ignores case.
		int n = TypeConvert.parseInt(text, 0);
		if (tag.equalsIgnoreCase("ALLCOUNT"))
			current.setAllCount(n);
		else if (tag.equalsIgnoreCase("REPORTCOUNT"))
			current.setReportCount(n);
		else if (tag.equalsIgnoreCase("SUGGESTCOUNT"))
			current.setSuggestCount(n);
		else if (tag.equalsIgnoreCase("ADVICECOUNT"))
			current.setAdviceCount(n);
		else if (tag.equalsIgnoreCase("RESPONSECOUNT"))
			current.setResponseCount(n);
		else if (tag.equalsIgnoreCase("REPORTRESPONSECOUNT"))
			current.setmReportResponseCount(n);
		else if (tag.equalsIgnoreCase("SUGGESTRESPONSECOUNT"))
			current.setmSuggestResponseCount(n);
		else if (tag.equalsIgnoreCase("ADVICERESPONSECOUNT"))
			current.setmAdviceResponseCount(n);
	}

	@Override
	protected void endRow() {
		results.add(current);
		// Clearing current makes the next startRow create a new object instead of overwriting this
		// one.
		current = null;
	}
}
