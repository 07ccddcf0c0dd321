/*
 * Runs one client connection to a chat server over a MINA NIO connector that frames UTF-8 text
 * lines, and logs in by sending a login packet as soon as the socket connects. State is tracked in
 * the connecting, connected, loggedIn and closing flags: connected means the socket is up, and
 * loggedIn waits for a matching login reply with code 0. receivePacket sorts each incoming batch:
 * end packets go to close(ImPacket), login replies set the login state, and the rest go first to
 * collectors and then to a single-threaded dispatch executor. Every teardown goes through
 * close(int), which notifies listeners and, while autoReconnect is set, restarts the reconnect
 * manager. The managers are created only inside connect, so reconnect, setNetOn and disconnect
 * need connect to have run once.
 */
package cn.com.im.socketclient.im;

import cn.com.pelrara.publicinspect.ConnectionThreadFactory;
import cn.com.pelrara.publicinspect.PacketDispatchTask;
import cn.com.pelrara.publicinspect.PacketListenerWrapper;
import cn.com.im.socketclient.im.config.ClientConfig;
import cn.com.im.socketclient.im.itf.IConnectionListener;
import cn.com.im.socketclient.im.itf.INetFlowListener;
import cn.com.im.socketclient.im.itf.IPacketFilter;
import cn.com.im.socketclient.im.itf.IPacketListener;
import cn.com.im.socketlibrary.constance.ErrorUtil;
import cn.com.im.socketlibrary.packet.ImPacket;
import cn.com.im.socketlibrary.util.PacketUtil;

import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.service.IoConnector;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.textline.TextLineCodecFactory;
import org.apache.mina.transport.socket.nio.NioSocketConnector;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SocketConnection {
    private static final Logger LOGGER = LoggerFactory
            .getLogger(SocketConnection.class);
    // 本连接的序号
    public final int connectionCounterValue;

    // 异步事件线程池
    private ExecutorService executor;
    // 创建连接的数量
    private static final AtomicInteger connectionCounter = new AtomicInteger(0);
    /**
     * Set only after a successful connect; close() closes it but leaves the reference in place, so
     * isSameConnect can still match the old session.
     */
    private IoSession session = null;
    private IoConnector connector = null;

    // 连接过程
    private ConnectFuture connectFuture = null;
    // 是否已经登录成功
    private boolean loggedIn = false;
    // 连接监听器
    protected Collection<IConnectionListener> connectionListeners = new CopyOnWriteArrayList<IConnectionListener>();

    // 重连管理器
    private ReconnectMananger reconnectManager = null;
    // 是否已连接(socket已连接，未登录)
    private boolean connected = false;
    // 是否正在关闭
    private boolean closing = false;
    // 是否正在连接
    private boolean connecting = false;

    /**
     * Read by close(int) to decide on reconnection: connect clears it around its own teardown,
     * disconnect clears it for good, and close(ImPacket) sets it from the packet code.
     */
    private boolean autoReconnect = true;
    // 每次登录的唯一id
    private String loginPacketId = null;

    // 群管理器
    private ClientGroupManager groupManager = null;
    // 用户管理器
    private ClientUsersManager userManager = null;

    /**
     * Keyed by the listener itself, so adding the same listener again replaces its wrapper and
     * filter, and removal needs only the listener.
     */
    public final Map<IPacketListener, PacketListenerWrapper> recvListeners = new ConcurrentHashMap<IPacketListener, PacketListenerWrapper>();
    // 包收集器
    protected final Collection<PacketCollector> collectors = new ConcurrentLinkedQueue<PacketCollector>();

    /**
     * Supplies host, port, user id, password and the debug flag; the timeouts and limits are read
     * from ClientConfig's static methods.
     */
    private ClientConfig config;
    // 默认是有网状态 在网络监听类变化时需要提前更改网络状态。
    // 如通过网络通知器监听到网络断开就设为无网，连接时就不会连接了
    private boolean netOn = true;

    // 网络流量数据监听
    private INetFlowListener netFlowListener = null;

    public SocketConnection(ClientConfig config) {
        this.config = config;
        connectionCounterValue = connectionCounter.getAndIncrement();
    }

    /**
     * 连接服务端
     */
    public synchronized void connect() {
        // 正在连接时 不会重复连接
        if (connecting) {
            // connect is synchronized and the flag is reset in finally, so a second thread just
            // waits for the lock; this return only fires on a nested call from the same thread
            // during an attempt.
            return;
        }
        if (isDebug()) {
            LOGGER.info("connect");
        }
        // 是否正在连接状态
        this.connecting = true;
        // The connector and its filter chain are built once and reused by later reconnects;
        // disconnect disposes of it and sets it to null, so the next connect builds it again while
        // keeping existing managers.
        if (connector == null) {
            connector = new NioSocketConnector();
            // ClientConfig returns exactly 1024 * 1024 here, so the 1 MiB floor below leaves the
            // limit at 1,048,576 characters.
            int codecMaxLine = ClientConfig.getCodecMaxLine();
            TextLineCodecFactory factory = new TextLineCodecFactory(
                    Charset.forName("UTF-8"));
            // 最少设置为1M
            if (codecMaxLine < 1024 * 1024) {
                codecMaxLine = 1024 * 1024;
            }
            // 设置 解码和编码时最大长度
            factory.setDecoderMaxLineLength(codecMaxLine);
            // Encoder and decoder share the same limit, so both directions accept lines of the
            // same maximum length.
            factory.setEncoderMaxLineLength(codecMaxLine);
            connector.getFilterChain().addLast("codec",
                    new ProtocolCodecFilter(factory));
            connector.setHandler(new ClientIoHandler(this));
            // Turns on MINA's read operation, so received messages can also be pulled with
            // IoSession.read() besides reaching the handler.
            connector.getSessionConfig().setUseReadOperation(true);

            if (reconnectManager == null) {
                reconnectManager = new ReconnectMananger(this);
            }

            if (groupManager == null) {
                groupManager = new ClientGroupManager(this);
            }
            if (userManager == null) {
                userManager = new ClientUsersManager(this);
            }
            // 分发包线程
            if (executor == null) {
                // A single thread makes queued PacketDispatchTasks run one at a time in submission
                // order.
                executor = Executors.newSingleThreadExecutor(new ConnectionThreadFactory(this));
            }
        }

        try {
            // Cleared so that closing a stale connection before reconnecting does not start the
            // reconnect manager; it is set back to true right after.
            autoReconnect = false;
            // 连上之前先断开
            if (connected) {
                close(0);
            }
            autoReconnect = true;

            String ip = config.getServerHost();
            int port = config.getServerPort();

            connectFuture = connector.connect(new InetSocketAddress(ip, port));
            // Waits at most getConnectTimeout() milliseconds (10,000 by default) and ignores
            // interrupts; if the socket is not up by then, the future is treated as failed.
            connectFuture.awaitUninterruptibly(ClientConfig.getConnectTimeout());
            // 如果socket连接没连接上
            if (connectFuture == null || connectFuture.isConnected() == false) {
                // connected is false here, so listeners receive code -1, and reconnection starts
                // because autoReconnect was restored.
                close(-1);
            } else {
                connected = true;
                session = connectFuture.getSession();
                // Cleared so a later close() does not try to cancel a future that has already
                // finished.
                connectFuture = null;
                ImPacket packet = PacketUtil.getLoginPacket(config.getPassword());
                // Kept so later end packets and login replies can be matched to this login;
                // loggedIn stays false until the reply arrives.
                loginPacketId = packet.getID();
                packet.setSendID(config.getUserID());
                // sendPacket refuses to send while connected is false, which is why the flag is
                // set before this call.
                sendPacket(packet);
            }
        } catch (Exception e) {
            // A thrown exception leaves the connection marked down without notifying listeners or
            // starting reconnection; connecting is still reset in finally.
            connected = false;
            e.printStackTrace();
        } finally {
            this.connecting = false;
        }
    }

    /**
     * 设置可用网络，用于断网重连接
     *
     * @param netOn
     */
    public void setNetOn(boolean netOn) {
        if (isDebug()) {
            LOGGER.info("setNetOn:" + netOn);
        }

        // Acts only on a change of state: going online asks for a reconnect, and going offline
        // stops any reconnection in progress.
        if (this.netOn != netOn) {
            this.netOn = netOn;
            // 有网可用时重连接
            if (netOn) {
                reconnect();
            } else {
                reconnectManager.stopReconnection();
            }
        }
    }

    /**
     * 主动重新连接
     */
    public void reconnect() {
        reconnectManager.reconnect();
    }

    /**
     * 判断当前是否有网络可用，可用于重连时使用
     *
     * @return
     */
    protected boolean isNetOn() {
        return this.netOn;
    }

    /**
     * 断开socket连接 使用这个接口断开连接后 本类会里面会主动断开 不需要使用 close
     */
    public void disconnect() {
        if (isDebug()) {
            LOGGER.info("disconnect");
        }
        // 不再重连接
        this.autoReconnect = false;
        // Reconnection is stopped before teardown, and autoReconnect is false, so the close(0)
        // below cannot restart it.
        this.reconnectManager.stopReconnection();

        // The end packet is only sent after a successful login, and it goes out before close so
        // the session is still open to carry it.
        if (this.loggedIn) {
            sendPacket(PacketUtil.getEndPacket(loginPacketId));
        }

        collectors.clear();
        // 关闭session
        close(0);
        if (connector != null) {
            // Disposing and nulling the connector makes the next connect build a new one.
            connector.dispose();
            connector = null;
        }
    }

    /**
     * 服务端断开连接包
     *
     * @param packet
     */
    protected void close(ImPacket packet) {
        // 当前登陆连接发送的包
        boolean isLoginPacket = isLoginPacketId(packet.getLoginPacketID());
        // 不属于本次连接的断开包 直接丢弃
        if (isLoginPacket || (loginPacketId == null && packet.getLoginPacketID() == null)) {
            // Shadows the field on purpose: the value is computed from the packet code and copied
            // to the field just before closing.
            boolean autoReconnect = true;
            // Code 2 (kicked by a login elsewhere) passes the packet to collectors and listeners
            // and turns reconnection off; -1, -2, -3 and any unlisted code keep reconnection on.
            switch (packet.getCode()) {
                case 2:
                    // 顶号
                    // 踢人不重连接
                    autoReconnect = false;
                    List<ImPacket> packets = new ArrayList<ImPacket>();
                    packets.add(packet);
                    // 指定包分发器
                    dispatchPackets(packets);
                    break;
                case -1:
                    // 系统错误 重连接
                    break;
                case -2:
                    // 消息包错误 类型有多种 类型不明 重连接
                    break;
                case -3:
                    // 协议错息 重连接
                    break;
            }
            this.autoReconnect = autoReconnect;
            // Listeners always receive reason 2 here, whatever code the server packet carried.
            close(2);
        }
    }

    /**
     * 当前登陆状态下包，是否是这次连接的，用于断开连接
     *
     * @param id
     * @return
     */
    private boolean isLoginPacketId(String id) {
        // Returns false when either id is null, so a packet without a login id never matches an
        // active login.
        if (loginPacketId != null && id != null && loginPacketId.equals(id)) {
            return true;
        }
        return false;
    }

    /**
     * 业务用 断开session
     *
     * @param reason
     */
    protected void close(int reason) {
        // close() sets closing and clears it again before it returns, so this check only skips
        // work when a close is already running, for example from another thread.
        if (this.closing == false) {
            // close() has just set connected to false, which is the condition
            // notifyConnectionClose checks before calling listeners.
            close();
            // 通知断开
            notifyConnectionClose(reason);
            // 是否自动重连接
            if (autoReconnect) {
                // 重连接
                reconnectManager.startReconnection(false);
            }
        }
    }

    /**
     * 关闭连接
     */
    protected void close() {
        if (isDebug()) {
            LOGGER.info("close");
        }
        // 关闭锁
        this.closing = true;
        loggedIn = false;
        connected = false;

        if (connectFuture != null) {
            connectFuture.cancel();
            connectFuture = null;
        }
        if (session != null) {
            // close(true) closes the MINA session at once without flushing writes still queued.
            session.close(true);
        }
        // 放开锁
        this.closing = false;
    }

    /**
     * 发送包
     *
     * @param packet 要发送的包
     * @return 是否发送成功
     */
    public boolean sendPacket(ImPacket packet) {
        // Converts the packet with PacketUtil.getPackets and uses the list form, so the same
        // checks and sender stamping apply.
        return sendPacket(PacketUtil.getPackets(packet));
    }

    /**
     * 发送包
     *
     * @param packets
     * @return
     */
    public boolean sendPacket(List<ImPacket> packets) {
        // Rejects null or empty lists and any send while closing or not connected; connected is
        // true before login, so the login packet itself can pass.
        if (packets == null || packets.size() <= 0 || this.closing == true
                || connected == false) {
            return false;
        }
        for (ImPacket packet : packets) {
            // Ping packets keep their own sender id; every other packet is stamped with the
            // configured user id.
            if (packet.isPingPacket()) {
                continue;
            }
            packet.setSendID(config.getUserID());
        }

        try {
            // 写数据到服务器
            session.write(PacketUtil.getPacketSendStr(packets));
        } catch (Exception e) {
            e.printStackTrace();
            // 写包失败，则断开连接
            close(3);
            return false;
        }
        return true;
    }

    /**
     * 用于接收包处理
     *
     * @param packets 接收的所有的包
     */
    protected void receivePacket(List<ImPacket> packets) {
        if (this.closing) {
            return;
        }
        // 清除过期未删除的 包收集器
        List<PacketCollector> expiredCollectors = new ArrayList<PacketCollector>();
        for (PacketCollector collector : collectors) {
            Long time = collector.getCreateTime();
            // 比超时时间多一倍是无效的
            if (System.currentTimeMillis() - time > ClientConfig.getPacketReplyTimeout() * 2) {
                expiredCollectors.add(collector);
            }
        }
        for (PacketCollector collector : expiredCollectors) {
            collector.cancel();
        }

        List<ImPacket> confirmPackets = new ArrayList<ImPacket>();
        List<ImPacket> listenHandler = new ArrayList<ImPacket>();

        for (ImPacket packet : packets) {
            if (packet == null) {
                continue;
            }

            // Ping packets skip dispatch but still reach the confirmation check below.
            if (!packet.isPingPacket()) {
                // 结束包处理
                if (packet.isEndPacket()) {
                    close(packet);
                } else if (packet.isLoginReplyPacket()) {
                    // 返回登陆包
                    if (packet != null && isLoginPacketId(packet.getLoginPacketID())) {
                        // 返回登陆成功状态
                        int code = packet.getCode();
                        // Only code 0 marks the login as done, but notifyConnectionCreated runs
                        // for any matching reply, so reconnection also stops after a failed login.
                        if (code == 0) {
                            loggedIn = true;
                        }
                        notifyConnectionCreated();
                    } else {
                        if (isDebug()) {
                            LOGGER.info("无效登陆答复包");
                        }
                    }
                } else {
                    listenHandler.add(packet);
                }
            }
            // 需要确认 包
            if (packet.isNeedConfirm()) {
                // Confirmation is gathered for every packet that asks for it, including end
                // packets and pings.
                confirmPackets.add(packet);
            }
        }
        // 包分发器
        if (listenHandler.size() > 0) {
            // Ordinary packets are dispatched together after the loop, as one batch.
            dispatchPackets(listenHandler);
        }

        // 发送包确认答复
        if (confirmPackets.size() > 0) {
            // All confirmations go out as one packet; if an end packet in this batch already
            // closed the connection, sendPacket returns false and nothing is sent.
            sendPacket(PacketUtil.getConfirmPacket(confirmPackets));
        }
    }

    // 设置网络流量发送监听
    public void setiNetFlowListener(INetFlowListener netFlowListener) {
        this.netFlowListener = netFlowListener;
    }

    /**
     * 解析后包含的数据量大小
     *
     * @param bodyLen
     */
    public void setNetFlow(boolean isUpload, int bodyLen) {
        // Without a registered listener, traffic sizes are simply dropped.
        if (netFlowListener != null) {
            netFlowListener.onNetFlowForPacket(isUpload, bodyLen);
        }
    }

    /**
     * 是否已经登陆成功
     *
     * @return
     */
    public boolean isLogin() {
        return loggedIn;
    }

    /**
     * 是否是相同的连接
     */
    protected boolean isSameConnect(IoSession connSession) {
        // Compares by identity, so only the exact session object from the last successful connect
        // matches.
        return connSession != null && session == connSession;
    }

    /**
     * 添加连接监听器
     *
     * @param connectionListener
     */
    public void addConnectionListener(IConnectionListener connectionListener) {
        if (connectionListener == null) {
            return;
        }
        // Duplicates are ignored; the copy-on-write list lets notifications iterate safely while
        // listeners are added or removed.
        if (!connectionListeners.contains(connectionListener)) {
            connectionListeners.add(connectionListener);
        }
    }

    /**
     * 删除连接监听器
     *
     * @param connectionListener
     */
    public void removeConnectionListener(
            IConnectionListener connectionListener) {
        connectionListeners.remove(connectionListener);
    }

    /**
     * 通知连接创建
     */
    protected void notifyConnectionCreated() {
        // 停止重连接
        reconnectManager.stopReconnection();
        // An exception from one listener is printed and does not stop the remaining listeners.
        for (IConnectionListener connectionListener : connectionListeners) {
            try {
                connectionListener.connectionCreated();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 通知连接断开
     */
    protected synchronized void notifyConnectionClose(int errorCode) {
        // Synchronized on the same monitor as connect, so it waits for a running connect;
        // listeners are told only while connected is false, and their exceptions here are not
        // caught.
        if (connected == false) {
            for (IConnectionListener connectionListener : connectionListeners) {
                connectionListener.connectionClosed(errorCode,
                        ErrorUtil.getErrorDesc(errorCode));
            }
        }
    }

    /**
     * 是否为调试模式
     *
     * @return
     */
    public boolean isDebug() {
        return config.isDebug();
    }

    /**
     * 添加包监听器
     *
     * @param packetListener
     */
    public void addPacketListener(IPacketListener packetListener) {
        addPacketListener(packetListener, null);
    }

    /**
     * 添加包监听器
     *
     * @param packetListener
     * @param filter
     */
    public void addPacketListener(IPacketListener packetListener, IPacketFilter filter) {
        if (packetListener == null) {
            // A null listener is rejected here rather than being stored as a map key.
            throw new NullPointerException("Packet listener is null.");
        }
        PacketListenerWrapper wrapper = new PacketListenerWrapper(this, packetListener, filter);
        recvListeners.put(packetListener, wrapper);
    }

    /**
     * 删除包监听器
     *
     * @param packetListener
     */
    public void removePacketListener(IPacketListener packetListener) {
        recvListeners.remove(packetListener);
    }

    /**
     * 删除包接收监听器
     *
     * @param packetListener
     */
    public void removeReceiveListener(IPacketListener packetListener) {
        recvListeners.remove(packetListener);
    }

    public ClientConfig getConfig() {
        return this.config;
    }

    public ClientGroupManager getGroupManager() {
        return groupManager;
    }

    public ClientUsersManager getUserManager() {
        return this.userManager;
    }

    /**
     * 包数据分发器
     *
     * @param packets
     */
    private void dispatchPackets(List<ImPacket> packets) {
        // 同步报分发
        for (PacketCollector collector : collectors) {
            // Collectors see the batch synchronously on the calling thread before the listener
            // task is queued, so a waiting collector gets packets before the listeners do.
            collector.processPacket(packets);
        }
        // Needs the executor that connect creates.
        executor.submit(new PacketDispatchTask(this, packets));
    }

    /**
     * 获取一个包收集器 用完后一定要删除
     *
     * @param packetFilter
     * @return
     */
    public PacketCollector createPacketCollector(IPacketFilter packetFilter) {
        PacketCollector collector = new PacketCollector(this, packetFilter);
        // 记录创建时间
        collector.setCreatTime(System.currentTimeMillis());
        collectors.add(collector);
        return collector;
    }

    /**
     * 删除包收集器
     *
     * @param collector
     */
    protected void removePacketCollector(PacketCollector collector) {
        collectors.remove(collector);
    }

}
