/*
 * Tracks socket connection events for IMManager: a successful connection resets the close tally,
 * triggers IMPushService.notifyPush and reports online, while closes are counted and reported
 * offline only on the third in a row.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.im.IMManager;
import cn.com.pelrara.publicinspect.im.IMPushService;
import cn.com.pelrara.publicinspect.util.CommonUtil;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.im.socketclient.im.itf.IConnectionListener;

public final class ConnectionStateListener implements IConnectionListener {
	final IMManager manager;
	private int closeCount;

	public ConnectionStateListener(IMManager manager) {
		this.manager = manager;
		this.closeCount = 0;
	}

	public ConnectionStateListener(IMManager manager, byte ignored) {
		this(manager);
	}

	@Override
	public final void connectionClosed(int code, String msg) {
		// Only the third close since the last connectionCreated reports offline; a fourth or fifth
		// close does nothing until a reconnect resets the tally.
		this.closeCount++;
		if (this.closeCount == 3) {
			CommonUtil.checkOnlineState(IMManager.getContext(this.manager),
					false);
			Logger.debug("[IMManger]", "net connectionClosed");
		}
	}

	@Override
	public final void connectionCreated() {
		this.closeCount = 0;
        IMPushService.notifyPush(IMManager.getContext(this.manager));
		CommonUtil.checkOnlineState(IMManager.getContext(this.manager), true);
		Logger.debug("[IMManger]", "net connectionCreated");
	}
}
