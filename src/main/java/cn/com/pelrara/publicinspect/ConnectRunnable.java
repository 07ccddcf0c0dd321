/*
 * Opens the manager's socket connection when run; any exception from connect is printed and
 * swallowed, with no retry here.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.im.IMManager;

public final class ConnectRunnable implements Runnable {
	final IMManager manager;

	public ConnectRunnable(IMManager manager) {
		this.manager = manager;
	}

	@Override
	public final void run() {
		try {
			IMManager.getSocketConnection(this.manager).connect();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
