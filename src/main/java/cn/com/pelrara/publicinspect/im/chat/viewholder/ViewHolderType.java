/*
 * Maps a chat packet to one of 17 row-type numbers. The side comes from whether the real sender id
 * equals the logged-in user's id. The kind comes from the sub-type and, for sub-type 14, from the
 * AddType arg.
 */
package cn.com.pelrara.publicinspect.im.chat.viewholder;

import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.im.basetlibrary.util.TypeConvert;
import cn.com.im.socketlibrary.packet.ImPacket;

public class ViewHolderType {
	public static final int LEFT_TEXT = 0;
	public static final int RIGHT_TEXT = 1;
	public static final int LEFT_IMAGE = 2;
	public static final int RIGHT_IMAGE = 3;
	public static final int LEFT_AUDIO = 4;
	public static final int RIGHT_AUDIO = 5;
	public static final int LEFT_MAP = 6;
	public static final int RIGHT_MAP = 7;
	public static final int LEFT_CONTACT = 8;
	public static final int RIGHT_CONTACT = 9;
	public static final int LEFT_TASK = 10;
	public static final int RIGHT_TASK = 11;
	public static final int LEFT_COLLECT = 12;
	public static final int RIGHT_COLLECT = 13;
	public static final int TIP = 14;
	public static final int LEFT_FILE = 15;
	public static final int RIGHT_FILE = 16;

	/**
	 * This holds only while the constants stay contiguous from 0 to RIGHT_FILE: 16 + 1 = 17.
	 */
	public static int getTypeCount() {
		return RIGHT_FILE + 1;
	}

	public static int getViewHolderType(ImPacket msg) {
		boolean isSelf = InfoPersonalDAO.getIDStr()
				.equals(msg.getSendIDReal());
		int msgType = msg.getMsgSubType();
		// A missing or unparsable AddType becomes -1, which falls to the inner default.
		int addType = TypeConvert.parseInt(msg.getArg("AddType"), -1);
		// This is the fallback for unknown sub-types and unmatched AddType values. For example,
		// sub-type 14 with AddType 6 yields LEFT_TEXT even for the user's own message.
		int ret = LEFT_TEXT;
		switch (msgType) {
		case 3: // voice
			ret = isSelf ? RIGHT_AUDIO : LEFT_AUDIO;
			break;
		case 1: // text
			ret = isSelf ? RIGHT_TEXT : LEFT_TEXT;
			break;
		case 14: // media, detailed by "AddType"
			switch (addType) {
			case 0:
			case 1:
				ret = isSelf ? RIGHT_IMAGE : LEFT_IMAGE;
				break;
			case 3:
				ret = isSelf ? RIGHT_CONTACT : LEFT_CONTACT;
				break;
			case 4:
				ret = isSelf ? RIGHT_MAP : LEFT_MAP;
				break;
			case 2:
				ret = isSelf ? RIGHT_TASK : LEFT_TASK;
				break;
			case 5:
				ret = isSelf ? RIGHT_COLLECT : LEFT_COLLECT;
				break;
			case 8:
				ret = isSelf ? RIGHT_FILE : LEFT_FILE;
				break;
			default:
				break;
			}
			break;
		case 6: // tip
			// Tips ignore the sender, so they have no left or right variant.
			ret = TIP;
			break;
		}
		return ret;

	}
}
