/*
 * Row callbacks for a SAX parse of message lists: startRow makes a fresh MyMessage, field fills
 * one property per tag, and endRow appends it to the inherited results list. The calls must come
 * in that order, because field writes into whichever object the last startRow created.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.infopersonal.V2.message.MyMessage;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.netaccess.resultresolve.RowSAXHandler;

/**
 * 我的消息解析：messageid messagetype title content createtime readflag cellphone deleteflag，
 * 得到 List&lt;MyMessage&gt;
 */
public class MyMessageSAXHandler extends RowSAXHandler {
	private MyMessage current;

	@Override
	protected void startRow() {
		current = new MyMessage();
	}

	@Override
	protected void field(String tag, String text) {
		// Tags match case-insensitively, and unknown tags are ignored. Numeric tags pass 0 as the
		// fallback value to TypeConvert.parseInt.
		if (tag.equalsIgnoreCase("messageid"))
			current.setMessageid(TypeConvert.parseInt(text, 0));
		else if (tag.equalsIgnoreCase("messagetype"))
			current.setMessagetype(TypeConvert.parseInt(text, 0));
		else if (tag.equalsIgnoreCase("title"))
			current.setTitle(text);
		else if (tag.equalsIgnoreCase("content"))
			current.setContent(text);
		else if (tag.equalsIgnoreCase("createtime"))
			current.setCreatetime(text);
		else if (tag.equalsIgnoreCase("readflag"))
			current.setReadflag(TypeConvert.parseInt(text, 0));
		else if (tag.equalsIgnoreCase("cellphone"))
			current.setCellphone(text);
		else if (tag.equalsIgnoreCase("deleteflag"))
			current.setDeleteflag(TypeConvert.parseInt(text, 0));
	}

	@Override
	protected void endRow() {
		// A row with no recognised tags still adds a MyMessage with its initial values.
		results.add(current);
	}
}
