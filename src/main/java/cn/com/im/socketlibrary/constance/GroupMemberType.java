package cn.com.im.socketlibrary.constance;

/**
 * 群组内用户类型.
 */
public class GroupMemberType {
	/**
	 * 普通用户.
	 */
	public final static int TYPE_NORMAL = 0;
	/**
	 * 临时用户.只能接收消息，不能发送消息
	 */
	public final static int TYPE_TEMP = 1;
}
