/*
 * Worker that the manager starts and stops through the running flag. run loops while
 * needsReconnect holds, or once for a forced pass, and sleeps before each non-forced attempt.
 */
package cn.com.pelrara.publicinspect;

import cn.com.im.socketclient.im.ReconnectMananger;
import cn.com.im.socketclient.im.config.ClientConfig;

/**
 * Reconnects the connection of a manager while it is logged out and the network is on, waiting
 * longer after each attempt (at most the maximum reconnect time, in seconds); a forced run connects at once.
 */
public final class ReconnectThread extends Thread {
	final ReconnectMananger manager;
	public volatile boolean running = true;
	private boolean force;
	private int attempts = 0;

	public ReconnectThread(ReconnectMananger manager, boolean force) {
		this.manager = manager;
		this.force = force;
	}

	public boolean isRunning() {
		return running;
	}

	@Override
	public void run() {
		try {
			while (running && (force || ReconnectMananger.needsReconnect(manager))) {
				if (!force) {
					// The delay grows by five seconds per attempt and is capped. For example, with
					// a cap of 20 the waits are 5, 10, 15, 20, 20 seconds.
					int delay = Math.min(5 * (attempts + 1), ClientConfig.getMaxReconnectTime());
					ReconnectMananger.logDebugOf(manager, "reconnect in " + delay + "s");
					Thread.sleep(delay * 1000L);
				}
				// Force only skips the first wait; every later pass depends on needsReconnect.
				force = false;
				if (!running) {
					break;
				}
				attempts++;
				ReconnectMananger.getConnectionOf(manager).connect();
			}
		} catch (InterruptedException e) {
			// stopped by the manager
		} finally {
			// Cleared on every exit, including an interrupt, so isRunning reports false once the
			// thread ends.
			running = false;
		}
	}
}
