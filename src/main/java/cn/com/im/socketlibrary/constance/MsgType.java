/*
 * Message kind codes: direct to one or several users, or to a group.
 */
package cn.com.im.socketlibrary.constance;

public class MsgType {
	/**
	 * 一对一或一发多
	 */
	public static final int ONE_OR_MORE = 0x01;

	/**
	 * 群组消息.
	 */
	public static final int GROUP = 0x02;

}
