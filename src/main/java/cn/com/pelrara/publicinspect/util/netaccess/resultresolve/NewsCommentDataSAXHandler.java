/*
 * Builds one BaseCommBO per row of a comment list, translating short tag codes into the comment's
 * fields.
 */
package cn.com.pelrara.publicinspect.util.netaccess.resultresolve;

import cn.com.pelrara.publicinspect.home.BaseCommBO;
import cn.com.pelrara.publicinspect.util.TypeConvert;

/**
 * 新闻评论解析：CID TEL RCI COMM CTIME YLIKE IT floorid ROID UN SEX PNIMG，得到 List&lt;BaseCommBO&gt;
 */
public class NewsCommentDataSAXHandler extends RowSAXHandler {
	private BaseCommBO current;

	@Override
	protected void startRow() {
		current = new BaseCommBO();
	}

	@Override
	protected void field(String tag, String text) {
		// TEL goes to setHumanName and UN to setCommUserName; CID, RCI, YLIKE, IT, floorid and
		// ROID go through TypeConvert.parseInt with 0 as second argument; matching ignores case,
		// so FLOORID also hits floorid.
		if (tag.equalsIgnoreCase("CID"))
			current.setCommId(TypeConvert.parseInt(text, 0));
		else if (tag.equalsIgnoreCase("TEL"))
			current.setHumanName(text);
		else if (tag.equalsIgnoreCase("RCI"))
			current.setRefCommId(TypeConvert.parseInt(text, 0));
		else if (tag.equalsIgnoreCase("COMM"))
			current.setContent(text);
		else if (tag.equalsIgnoreCase("CTIME"))
			current.setPublishTime(text);
		else if (tag.equalsIgnoreCase("YLIKE"))
			current.setGoodCount(TypeConvert.parseInt(text, 0));
		else if (tag.equalsIgnoreCase("IT"))
			current.setIsTop(TypeConvert.parseInt(text, 0));
		else if (tag.equalsIgnoreCase("floorid"))
			current.setFloorID(TypeConvert.parseInt(text, 0));
		else if (tag.equalsIgnoreCase("ROID"))
			current.setRelateObjId(TypeConvert.parseInt(text, 0));
		else if (tag.equalsIgnoreCase("UN"))
			current.setCommUserName(text);
		else if (tag.equalsIgnoreCase("SEX"))
			current.setGender(text);
		else if (tag.equalsIgnoreCase("PNIMG"))
			current.setPersonHeadImg(text);
	}

	@Override
	protected void endRow() {
		// Each comment is appended when its row closes, keeping server order.
		results.add(current);
	}
}
