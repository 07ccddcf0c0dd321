/*
 * Turns each row of chart statistics into a PublicChartBO, after any objects passed to the
 * constructor.
 */
package cn.com.pelrara.publicinspect.util.netaccess.resultresolve;

import cn.com.pelrara.publicinspect.home.PublicChartBO;
import cn.com.pelrara.publicinspect.util.TypeConvert;

import java.util.List;

/**
 * 案件统计图数据解析：MONTH NUM RNUM TYPE，得到 List&lt;PublicChartBO&gt;；src 中已有的对象排在前面
 */
public class StatDataSAXHandler extends RowSAXHandler {
	private PublicChartBO current;

	public StatDataSAXHandler(List<PublicChartBO> src) {
		if (src != null)
			results.addAll(src);
	}

	@Override
	protected void startRow() {
		current = new PublicChartBO();
	}

	@Override
	protected void field(String tag, String text) {
		// Every field is numeric, so the text is parsed once up front with 0 as second argument;
		// RNUM maps to setReplyNum and unknown tags are ignored.
		int n = TypeConvert.parseInt(text, 0);
		if (tag.equalsIgnoreCase("MONTH"))
			current.setMonth(n);
		else if (tag.equalsIgnoreCase("NUM"))
			current.setNum(n);
		else if (tag.equalsIgnoreCase("RNUM"))
			current.setReplyNum(n);
		else if (tag.equalsIgnoreCase("TYPE"))
			current.setType(n);
	}

	@Override
	protected void endRow() {
		results.add(current);
	}
}
