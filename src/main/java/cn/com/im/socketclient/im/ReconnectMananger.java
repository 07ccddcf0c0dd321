/*
 * Runs reconnection on a ReconnectThread owned by this manager. reconnect closes the connection
 * and force-starts a thread, while startReconnection without force needs the network to be on.
 * Start and stop are synchronized on the manager, and a new thread always replaces the old one.
 */
package cn.com.im.socketclient.im;

import cn.com.pelrara.publicinspect.ReconnectThread;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReconnectMananger {

	private static final Logger logger = LoggerFactory.getLogger(ReconnectMananger.class);
	private ReconnectThread reconnectThread;
	private int reconnectCount = 0;
	private SocketConnection connection;

	public static SocketConnection getConnectionOf(ReconnectMananger manager) {

		return manager.connection;
	}

	public ReconnectMananger(SocketConnection connection){
		
		this.connection = connection;
	}

	public static void logDebugOf(ReconnectMananger manager, String msg) {

		manager.logDebug(msg);
	}
	
	private void logDebug(String msg){
		if(connection.isDebug()){
			logger.info(msg);
		}
		
	}
	
	public void reconnect(){

		// Does nothing while a reconnect thread is still running, so repeated calls do not stack
		// closes.
		if (reconnectThread == null || !reconnectThread.isRunning()) {
			connection.close();
			startReconnection(true);
		}

	}

	protected synchronized void startReconnection(boolean force) {
		
		logDebug("connection.isNetOn():" + connection.isNetOn());
		
		// Without force, reconnection starts only when the connection reports the network as on.
		if (connection.isNetOn() || force) {

			stopReconnectThread(); // 关闭上一次的重连程序

			// stopReconnectThread has just cleared the field under the same lock, so a new thread
			// is started here.
			if (reconnectThread == null || !reconnectThread.isRunning()) {

				logDebug("reconnect");


				reconnectThread = new ReconnectThread(this, force);
				// The counter only names threads: the first is Reconnection Manager 0. Daemon
				// status keeps it from holding the JVM open.
				reconnectThread.setName("Reconnection Manager " + reconnectCount);
				reconnectCount++;
				reconnectThread.setDaemon(true);
				reconnectThread.start();

			}

		}
	}

	/**
	 * True only when logged out while the network is on.
	 */
	public static boolean needsReconnect(ReconnectMananger manager) {

		return !manager.connection.isLogin() && manager.connection.isNetOn();
	}

	protected void stopReconnection() {

		stopReconnectThread();

	}

	private synchronized void stopReconnectThread() {

		logDebug("stop reconnect thread");

		if (reconnectThread != null) {

			// Clearing running and interrupting lets a blocked or looping thread notice the stop,
			// and nulling the field makes later isRunning checks start fresh.
			reconnectThread.running = false;
			reconnectThread.interrupt();
			reconnectThread = null;
		}
	}
}
