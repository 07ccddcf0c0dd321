/*
 * MINA handler bridging the socket session and SocketConnection. When a session opens it sets the
 * reader-idle time, and it turns idle events into a ping or a close. Incoming text is split into
 * packets and passed to the connection. Closing and idle actions run only when the connection
 * reports the session as its current one.
 */
package cn.com.im.socketclient.im;

import cn.com.im.socketclient.im.config.ClientConfig;
import cn.com.im.socketlibrary.packet.ImPacket;
import cn.com.im.socketlibrary.util.PacketUtil;

import java.io.IOException;
import java.util.List;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 该类是Mina框架的接口实现类：接收服务器传来的数据和发送数据给服务器
 */
public class ClientIoHandler extends IoHandlerAdapter {

	private static final Logger logger = LoggerFactory.getLogger(ClientIoHandler.class);
	private SocketConnection connection     = null;
	private ClientConfig        config      = null;

	/**
	 * 构造函数
	 * 
	 * @param connection
	 *            Socket连接实例（用于关闭连接和接收消息）
	 */
	protected ClientIoHandler(SocketConnection connection) {

		this.connection = connection;
		this.config = connection.getConfig();
	}

	@Override
	public void sessionOpened(IoSession session) {

		if(connection.isDebug()){
			logger.info("sessionOpened");
		}

		// MINA counts idle time in seconds; a zero or negative idleMax leaves reader-idle
		// detection off.
		int timeout = config.getIdleMax();
		if (timeout > 0) {
			session.getConfig().setIdleTime(IdleStatus.READER_IDLE, timeout);
		}
	}

	@Override
	public void sessionClosed(IoSession session) throws Exception {

		if(connection.isDebug()){
			logger.info("sessionClosed");
		}
		super.sessionClosed(session);

		// A session that is not the current one can close without tearing down the connection.
		if (connection.isSameConnect(session)) {
			
			connection.close(-1);

		}
	}

	@Override
	public void sessionIdle(IoSession session, IdleStatus status) throws Exception {
		if(connection.isDebug()){
			logger.info("sessionIdle" + session.getIdleCount(status));
		}
		

		super.sessionIdle(session, status);

		// MINA resets the idle count after a read, so with idleMax 30 the first quiet 30 seconds
		// sends a ping when logged in, and a second quiet period closes with -2.
		if (session.getIdleCount(status) > 1 && connection.isSameConnect(session)) {

			connection.close(-2);
	
		} else {

			if (connection.isSameConnect(session)) {

				if (connection.isLogin()){
					
					connection.sendPacket(PacketUtil.getPingPacket());

				}
				else{
					connection.close(1);
				}
		
				
			}
		}
	}

	@Override
	public void messageReceived(IoSession session, Object message) {
		if(connection.isDebug()){
			logger.info("收到消息 : " + message);
		}
		
		String msg = (String) message;
		if (msg != null) {

			connection.setNetFlow(true, msg.length());

			// One received string may hold several packets; only non-empty batches are passed to
			// the connection.
			List<ImPacket> packets =PacketUtil.getPacketsReceived(msg);

			if (packets.size() > 0) {

				connection.receivePacket(packets);
			}

		}

	}

	@Override
	public void messageSent(IoSession session, Object message) {
		if(connection.isDebug()){
			logger.info("发送消息："+ message);
			String msg = (String) message;
			if (msg != null) {

				connection.setNetFlow(true, msg.length());
			}

		}
		

	}

	// 重写父类(默认的实现只是记录了日志)
	@Override
	public void exceptionCaught(IoSession session, Throwable cause) {

		try {

			if(connection.isDebug()){
				logger.error("exceptionCaugh",cause);
			}

		} catch (Exception ex) {

			connection.close(-1);

		}
	}

	
}
