/*
 * Lookups for packet lists by topic, or by a user and the current user. The one-argument topic
 * lookup passes a tag of 0 to the two-argument form.
 */
package cn.com.pelrara.publicinspect.im.dao;

import cn.com.im.socketlibrary.packet.ImPacket;

import java.util.List;

public class PacketDAO {

	public static List<ImPacket> getTopicMsgListWithTopicID(String topicID){
		return null;
	}
	public static List<ImPacket> getMsgList(String userID,String myID) {
		return null;
	}

	public static List<ImPacket> getTopicMsgList(String topicID) {
		return getTopicMsgList(0, topicID);
	}

	public static List<ImPacket> getTopicMsgList(int tag,String topicID) {
		return null;
	}
}
