package cn.com.pelrara.publicinspect.serverprovider;

/**
 * 服务常量定义类
 */
public class ServerConstance {
	/**
	 * 列表模式：服务提供者列表
	 */
	public static final int SERVER_PERVIDER_LIST = 0;
	/**
	 * 列表模式：服务列表
	 */
	public static final int SERVER_LIST = 1;
	/**
	 * 当前种类列表的模式
	 */
	public static int server_mode = SERVER_PERVIDER_LIST;

}
