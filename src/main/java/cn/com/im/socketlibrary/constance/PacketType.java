package cn.com.im.socketlibrary.constance;

/**
 * 包类型.
 * 
 */
public class PacketType {
	/**
	 * 结束.（关闭与应用的链接）
	 */
	public final static int END = 0x01;
	/**
	 * Ping包.
	 */
	public final static int PING = 0x02;
	/**
	 * 需要确认的包.
	 */
	public final static int CONFIRM = 0x03;
	/**
	 * 消息包.
	 */
	public final static int MESSAGE = 0x04;
	/**
	 * 访问请求.
	 */
	public final static int REQUEST = 0x05;

	/**
	 * 应答包.
	 */
	public final static int REPLY = 0x06;

	/**
	 * 登陆.
	 */
	public final static int LOGIN = 0x07;
	/**
	 * 登陆应答.
	 */
	public final static int LOGIN_REPLY = 0x08;
}
