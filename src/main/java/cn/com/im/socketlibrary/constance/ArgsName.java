/*
 * Short key strings naming group and topic values, such as IDs, names, types, member names and
 * extended info; the strings themselves are the keys, so a reader and a writer must use the same
 * constant.
 */
package cn.com.im.socketlibrary.constance;

public class ArgsName {
	/**
	 * 群组ID
	 */
	public static final String GROUP_ID = "gd";
	/**
	 * 群组名称
	 */
	public static final String GROUP_NAME = "gn";

	/**
	 * 群组类型
	 */
	public static final String GROUP_TYPE = "gt";

	/**
	 * 群组用户名称
	 */
	public static final String GROUP_USER_NAME = "gun";

	/**
	 * 群组用户ID
	 */
	public static final String GROUP_USER_ID = "gud";

	/**
	 * 群组
	 */
	public static final String GROUP = "g";

	/**
	 * 群组拓展信息
	 */
	public static final String GROUP_INFO = "gi";
	
	/**
	 * 主题聊天ID
	 */
	public static final String TOPIC_ID = "td";
	
	/**
	 * 主题聊天
	 */
	public static final String TOPIC = "tc";

	/**
	 * 主题参与用户
	 */
	public static final String TOPIC_USERS = "tus";

}
