/*
 * Column names here are capitalized, unlike the IM packet table's. The ReceivePkgName column
 * supplies the message's package name. Each call builds a new object, so rows read in a loop give
 * independent messages that share no state.
 */
package cn.com.pelrara.publicinspect;

import android.database.Cursor;

import cn.com.pelrara.publicinspect.im.plugin.PelraraMsg;
import cn.com.pelrara.publicinspect.itf.ICursorProcessor;
import cn.com.pelrara.publicinspect.util.CommonUtil;

/**
 * Maps a cursor row from the message table to a new PelraraMsg.
 */
public final class PelraraMsgCursorConverter implements ICursorProcessor {
	final PelraraMsg msg;
	
	public PelraraMsgCursorConverter(PelraraMsg msg)
	{
		this.msg = msg;
	}

	@Override
	public Object convert(Object obj) 
	{

		// The cursor must already be on a row; missing columns give index -1, so the query must
		// select every column named below.
		Cursor c = (Cursor)obj;
		// This local hides the field of the same name, so every setter below targets the new
		// object.
		PelraraMsg msg = new PelraraMsg();
		
		msg.setUniqueID(c.getString(c.getColumnIndex("UniqueID")));
		msg.setTitle(c.getString(c.getColumnIndex("Title")));
		msg.setContent(c.getString(c.getColumnIndex("Content")));
		msg.setMsgType(c.getInt(c.getColumnIndex("MsgType")));
		msg.setSubMsgType(c.getInt(c.getColumnIndex("SubMsgType")));
		msg.setActionType(c.getInt(c.getColumnIndex("ActionType")));
		// The Args text is parsed into a map by CommonUtil.strToMap, while SendTime stays a
		// string.
		msg.setArgs(CommonUtil.strToMap(c.getString(c.getColumnIndex("Args"))));
		msg.setNum(c.getInt(c.getColumnIndex("Num")));
		msg.setSendTime(c.getString(c.getColumnIndex("SendTime")));
		msg.setIconID(c.getInt(c.getColumnIndex("IconID")));
		msg.setIconUri(c.getString(c.getColumnIndex("IconUri")));
		msg.setSendID(c.getString(c.getColumnIndex("SendID")));
		msg.setSendName(c.getString(c.getColumnIndex("SendName")));
		msg.setReceiveID(c.getString(c.getColumnIndex("ReceiveID")));
		msg.setReceiveName(c.getString(c.getColumnIndex("ReceiveName")));
		msg.setPkgName(c.getString(c.getColumnIndex("ReceivePkgName")));
		msg.setReadFlag(c.getInt(c.getColumnIndex("ReadFlag")));
		msg.setIsCombine(c.getInt(c.getColumnIndex("IsCombine")));
		msg.setMsgTipTitle(c.getString(c.getColumnIndex("MsgTipTitle")));
		msg.setMsgTipContent(c.getString(c.getColumnIndex("MsgTipContent")));
		msg.setMsgTipTicker(c.getString(c.getColumnIndex("MsgTipTicker")));
		msg.setMsgOrder(c.getInt(c.getColumnIndex("MsgOrder")));

		return msg;
	}

}
