/*
 * Message subtype codes plus three builders of subtype sets that decide which messages are shown.
 * Each call returns a new HashSet, so a caller may add to it without affecting later calls. The
 * chat-list set is the base set with TIP_CHAT added, and the portal-message set is exactly the
 * base set.
 */
package cn.com.im.socketlibrary.constance;

import java.util.HashSet;

/**
 * 消息子类型.
 */
public class MsgSubType {
	/**
	 * 纯文本内容.
	 */
	public static final int TEXT = 0x01;
	/**
	 * 语音消息.
	 */
	public static final int VOICE = 0x03;

	/**
	 * 门户信息.
	 */
	public static final int PELRARA_MSG = 0x04;

	/**
	 * 门户信息，聊天内容.
	 */
	public static final int PELRARA_MSG_CHAT = 0x05;
	/**
	 * 提示：系统消息.
	 */
	public static final int TIP_CHAT = 0x06;

	/**
	 * 确认收到的消息.
	 */
	public static final int CONFIRM_RSV = 0x07;

	/**
	 * 确认阅读消息
	 */
	public static final int CONFIRM_READ = 0x08;
	/**
	 * 添加好友.
	 */
	public static final int ADD = 0x0E;

	/**
	 * 喊话
	 */
	public static final int TALK = 0x11;

	/**
	 * 更新配置
	 */
	public static final int UPDATE_CONFIG = 18;

	/**
	 * 增量更新
	 */
	public static final int INCREMENT_UPDATE = 20;

	/**
	 * 销售日志编写
	 */
	public static final int SALELOG = 19;

	/**
	 * 视频通话
	 */
	public static final int ANY_CHAT_VIDEO_CALL = 21;

	/**
	 * 得到需要在主页面中显示的消息子类型
	 */
	public static HashSet<Integer> getBaseShowSubMsgType() {
		HashSet<Integer> baseShowSubMsgType = new HashSet<Integer>();
		baseShowSubMsgType.add(MsgSubType.ADD);
		baseShowSubMsgType.add(MsgSubType.PELRARA_MSG_CHAT);
		// 添加销售日志
		baseShowSubMsgType.add(MsgSubType.SALELOG);
		// 添加语音类型
		baseShowSubMsgType.add(MsgSubType.VOICE);
		// 添加文本消息
		baseShowSubMsgType.add(MsgSubType.TEXT);

		return baseShowSubMsgType;

	}

	/**
	 * 得到需要在聊天页面中显示的消息子类型
	 */
	public static HashSet<Integer> getChatListShowSubMsgType() {
		HashSet<Integer> chatListShowSubMsgType = getBaseShowSubMsgType();
		chatListShowSubMsgType.add(MsgSubType.TIP_CHAT);
		return chatListShowSubMsgType;

	}

	/**
	 * 得到可接收的门户消息子类型
	 */
	public static HashSet<Integer> getMsgSubTypeForPelraraMsg() {
		return getBaseShowSubMsgType();
	}

	public static boolean isAddPelraraMsg(int msgSubType) {
		// Builds a fresh set on each call; for example TEXT (0x01) returns true, while TIP_CHAT
		// (0x06) and CONFIRM_READ (0x08) return false.
		return MsgSubType.getMsgSubTypeForPelraraMsg().contains(msgSubType);
	}
}
