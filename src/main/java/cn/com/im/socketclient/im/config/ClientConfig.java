/*
 * Holds the login settings of one connection (user id, user name, password, server host and port,
 * debug flag, idle limit) as instance fields, and the timeouts and limits as static values shared
 * by all connections. The host and port setters throw IllegalArgumentException for values they
 * reject. The timeout methods replace out-of-range values with defaults, so callers always get a
 * usable number.
 */
package cn.com.im.socketclient.im.config;

/**
 * 包会话配置
 *
 */
public class ClientConfig {
    // 业务id
    private String userID;
    // 业务类型
    private String userName;
    // 验证密码
    private String password;

    // 服务器地址
    private String serverHost = null;
    // 服务器端口
    private int serverPort = 5222;
    // 是否调试模式
    private boolean debug = true;
    // 空闲时长 最大 单位：秒
    private int idleMax = 45;
    // 上下线管理
    private boolean useOnOfflineManager = false;

    /**
     * 初始化客户端登录服务器及所需相关参数
     */
    public ClientConfig() {

    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    /**
     * 获取 业务类型
     *
     * @return
     */
    public String getUserName() {
        return userName;
    }

    /**
     * 设置 业务类型
     *
     * @param userName
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * 设置服务器地址
     *
     * @param serverHost 服务器连接地址(ip或域名)
     */
    public void setServerHost(String serverHost) {
        // A null or empty host is rejected; until it is set the host stays null, while the port
        // defaults to 5222.
        if (serverHost == null || "".equals(serverHost)) {
            throw new IllegalArgumentException();
        }
        this.serverHost = serverHost;
    }

    /**
     * 获取服务器地址
     *
     * @return
     */
    public String getServerHost() {
        return serverHost;
    }

    /**
     * 设置服务器端口
     *
     * @param serverPort 端口
     */
    public void setServerPort(int serverPort) {
        // Only zero and negative values are rejected here; values above 65535 fail later when
        // InetSocketAddress is built.
        if (serverPort <= 0) {
            throw new IllegalArgumentException();
        }
        this.serverPort = serverPort;
    }

    /**
     * 获取服务器端口
     *
     * @return
     */
    public int getServerPort() {
        return serverPort;
    }

    /**
     * 获取是否使用上下线管理
     *
     * @return
     */
    public boolean isUseOnOfflineManager() {
        return this.useOnOfflineManager;
    }

    /**
     * 设置是否使用上下线管理
     */
    public void setIsUseOnOfflineManager(boolean isOK) {
        this.useOnOfflineManager = isOK;
    }

    /**
     * 设置 超时时间
     *
     * @param packetReplyTimeout
     */
    public static void setPacketReplyTimeout(int packetReplyTimeout) {
        // 超出范围时使用默认值
        if (packetReplyTimeout <= 5000 || packetReplyTimeout >= 60 * 1000) {
            // The bounds are exclusive: 20000 is kept, while exactly 5000 or 60000 falls back to
            // 30000.
            ClientConfig.packetReplyTimeout = 30000;
        } else {
            ClientConfig.packetReplyTimeout = packetReplyTimeout;
        }
    }

    /**
     * Static, so a change applies to every connection, including the collector expiry in
     * SocketConnection.
     */
    private static int packetReplyTimeout = 30000;
    private static int connectTimeout = 10000;

    /**
     * 包回复超时时间
     *
     * @return
     */
    public static int getPacketReplyTimeout() {
        // Only non-positive values are reset, since the setter already keeps values inside its
        // range.
        if (packetReplyTimeout <= 0) {
            packetReplyTimeout = 30000;
        }
        return packetReplyTimeout;
    }

    /**
     * socket连接超时时间
     *
     * @return
     */
    public static int getConnectTimeout() {
        // Uses the same exclusive 5000 to 60000 range; no setter exists, so this keeps returning
        // 10000.
        if (connectTimeout <= 5000 || connectTimeout >= 60 * 1000) {
            connectTimeout = 10000;
        }
        return connectTimeout;
    }

    /**
     * 设置 是否为调试模式
     *
     * @param debug
     */
    public void setisDebug(boolean debug) {
        // debug starts as true, so SocketConnection logs its state changes until this turns it
        // off.
        this.debug = debug;
    }

    /**
     * 是否为调试模式
     *
     * @return
     */
    public boolean isDebug() {
        return debug;
    }

    /**
     * 获取空闲最大值
     *
     * @return
     */
    public int getIdleMax() {
        return idleMax;
    }

    /**
     * 设置空闲最大值
     */
    public void setIdleMax(int idleMax) {
        this.idleMax = idleMax;
    }

    /**
     * 获取最大重连接时长
     *
     * @return
     */
    public static int getMaxReconnectTime() {
        // A fixed 600 with no unit given here; nothing can change it.
        return 60 * 10;
    }

    /**
     * 包收集器 容量
     */
    final private static int packetCollectorSize = 5000;

    /**
     * A fixed capacity of 5000 that cannot be changed.
     */
    public static int getPacketCollectorSize() {
        return packetCollectorSize;
    }

    /**
     * 编解码单行最大长度
     */
    public static int getCodecMaxLine() {
        // Matches the 1 MiB floor that SocketConnection applies to the codec.
        return 1024 * 1024;
    }

}
