package cn.com.im.socketlibrary.constance;

/**
 * 请求：用户在线或离线
 */
public class RROnOfflineType {

	/** 得到所有在线用户 */
	public final static int GET_ALL_ON_LINE = 0x01;
	/** 得到所有在线的好友,自己的好友 */
	public final static int GET_FRIEND_ON_LINE = 0x02;
	/** 设置在在线用户 */
	public final static int SET_ONLINE_USERS = 0x03;
	/** 设置用户离线 */
	public final static int SET_OFFLINE_USERS = 0x04;

}
