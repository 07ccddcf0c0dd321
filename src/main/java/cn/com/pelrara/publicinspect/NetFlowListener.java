/*
 * Sums packet sizes, read or written alike, in the manager's retry count and passes them to
 * NetFlowUtil under the IM key in batches.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.im.IMManager;
import cn.com.pelrara.publicinspect.util.netflow.NetFlowUtil;
import cn.com.im.socketclient.im.itf.INetFlowListener;

public final class NetFlowListener implements INetFlowListener {
	final IMManager manager;

	public NetFlowListener(IMManager manager) {
		this.manager = manager;
	}

	public NetFlowListener(IMManager manager, byte ignored) {
		this(manager);
	}

	@Override
	public final void onNetFlowForPacket(boolean isRead, int packetSize) {
		// Example: sizes 60 then 50 give 110, over 100, so 110 is recorded and the tally resets;
		// exactly 100 waits for more.
		IMManager.setRetryCount(this.manager,
				IMManager.getRetryCount(this.manager) + packetSize);
		// Once the tally passes 100, the accumulated tally is recorded, and the
		// tally is reset to 0.
		if (IMManager.getRetryCount(this.manager) > 100) {
			NetFlowUtil.putNetflow("IM", IMManager.getRetryCount(this.manager));
			IMManager.setRetryCount(this.manager, 0);
		}
	}
}
