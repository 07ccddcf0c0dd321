package cn.com.im.socketlibrary.constance;

public class IMConstConfig {
	/**
	 * utf-8
	 */
	public static final String CHARSET = "UTF-8";
	/**
	 * Object <br/>
	 * 操作实体.
	 */
	public static final String KEY_DATA = "data";

	/**
	 * Object <br/>
	 * 处理器ID
	 */
	public static final String KEY_IO_HANDLER = "HANDLER";
	/**
	 * Object <br/>
	 * session
	 */
	public static final String KEY_IO_SESSION = "SESSION";

	/**
	 * Integer<br/>
	 * 心跳包发送时间，单位：秒.
	 */
	public static final int PING_INTERVAL = 15;

	/**
	 * String<br/>
	 * 消息包的参数，确认框的ID，ID按照SPLIT_CONFIRM_IDS隔开 .
	 */
	public static final String KEY_IM_ARG_PELRARA_MSG = "IM_Chat_PelraraMsg";

	/**
	 * String<br/>
	 * 消息包<br/>
	 * 发送离线消息拉取的方式或类型的key,<br/>
	 * 对应的值为 <br/>
	 * IMConstConfig.KEY_IM_ARG_OFF_LINE_TYPE,OfflineType.XXX
	 */
	public static final String KEY_IM_ARG_OFF_LINE_TYPE = "KEY_IM_ARG_OFF_LINE_TYPE";

	/**
	 * Confirm IDs are joined with this separator. For example, IDs a and b become "a,b".
	 */
	public static final String SPLIT_CONFIRM_IDS = ",";

	/**
	 * 表示消息删除之后，允许清空
	 */
	public static final int TYPE_ALLOW_CLEAR = 0;
	/**
	 * 表示消息删除之后，不允许清空
	 */
	public static final int TYPE_NOT_ALLOW_CLEAR = 1;
}
