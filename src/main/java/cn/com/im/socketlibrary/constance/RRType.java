/*
 * Request categories: group operations, or users going online and offline.
 */
package cn.com.im.socketlibrary.constance;

public class RRType {
	/**
	 * 群组操作.
	 */
	public final static int GROUP = 0x01;
	
	/**
	 * 上线、下线.
	 */
	public final static int ON_OFFLINE = 0x02;
	
}
