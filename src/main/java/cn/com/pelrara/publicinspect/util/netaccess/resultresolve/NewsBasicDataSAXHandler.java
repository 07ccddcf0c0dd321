/*
 * Maps each row of the news list onto a HomeNewsBO, one object per row, using short tag codes for
 * the fields.
 */
package cn.com.pelrara.publicinspect.util.netaccess.resultresolve;

import cn.com.pelrara.publicinspect.home.HomeNewsBO;
import cn.com.pelrara.publicinspect.util.TypeConvert;

/**
 * 新闻列表解析：NID NTID T C CT IMG GC RC CC ADV GF DING，得到 List&lt;HomeNewsBO&gt;
 */
public class NewsBasicDataSAXHandler extends RowSAXHandler {
	private HomeNewsBO current;

	@Override
	protected void startRow() {
		current = new HomeNewsBO();
	}

	@Override
	protected void field(String tag, String text) {
		// Tags match ignoring case; ids and counters go through TypeConvert.parseInt, text fields
		// are stored as given, and unknown tags are ignored. GF is the only field parsed with 1 as
		// second argument, every other number uses 0.
		if (tag.equalsIgnoreCase("NID"))
			current.setNewsId(TypeConvert.parseInt(text, 0));
		else if (tag.equalsIgnoreCase("NTID"))
			current.setNewsTypeID(TypeConvert.parseInt(text, 0));
		else if (tag.equalsIgnoreCase("T"))
			current.setTitle(text);
		else if (tag.equalsIgnoreCase("C"))
			current.setContent(text);
		else if (tag.equalsIgnoreCase("CT"))
			current.setCreateTime(text);
		else if (tag.equalsIgnoreCase("IMG"))
			current.setImagePath(text);
		else if (tag.equalsIgnoreCase("GC"))
			current.setGoodCount(TypeConvert.parseInt(text, 0));
		else if (tag.equalsIgnoreCase("RC"))
			current.setReadCount(TypeConvert.parseInt(text, 0));
		else if (tag.equalsIgnoreCase("CC"))
			current.setCommentCount(TypeConvert.parseInt(text, 0));
		else if (tag.equalsIgnoreCase("ADV"))
			current.setIsAdvise(TypeConvert.parseInt(text, 0));
		else if (tag.equalsIgnoreCase("GF"))
			current.setGoodFlag(TypeConvert.parseInt(text, 1));
		else if (tag.equalsIgnoreCase("DING"))
			current.setNewsDing(TypeConvert.parseInt(text, 0));
	}

	@Override
	protected void endRow() {
		// Rows are appended in document order; with no seed list, results holds only this
		// response.
		results.add(current);
	}
}
