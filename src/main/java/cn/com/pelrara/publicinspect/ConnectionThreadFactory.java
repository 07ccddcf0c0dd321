/*
 * Names each dispatch thread after its connection's counter value, so threads of different
 * connections can be told apart.
 */
package cn.com.pelrara.publicinspect;

import cn.com.im.socketclient.im.SocketConnection;

import java.util.concurrent.ThreadFactory;

/**
 * Makes the daemon thread that dispatches received packets of one connection to its listeners.
 */
public final class ConnectionThreadFactory implements ThreadFactory {
	final SocketConnection connection;

	public ConnectionThreadFactory(SocketConnection connection) {
		this.connection = connection;
	}

	@Override
	public Thread newThread(Runnable runnable) {
		Thread thread = new Thread(runnable, "Packet dispatch thread (" + connection.connectionCounterValue + ")");
		// Daemon threads do not keep the process alive once all other threads have ended.
		thread.setDaemon(true);
		return thread;
	}
}
