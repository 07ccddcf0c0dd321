package cn.com.pelrara.publicinspect;

import android.content.Intent;

import cn.com.pelrara.publicinspect.im.IMManager;
import cn.com.pelrara.publicinspect.im.IMPushService;
import cn.com.pelrara.publicinspect.im.dao.PacketDBHelper;
import cn.com.pelrara.publicinspect.util.Logger;

/**
 * Loop that, while logged in, sends pending database packets, then waits on the service lock until
 * notified.
 */
public final class SendTaskRunnable implements Runnable {
	final IMPushService service;

	public SendTaskRunnable(IMPushService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		while (IMPushService.isRunning(this.service)) {
			Logger.debug("[IMPushService]", "SendTaskRunnable.run()");
			if (IMManager.getInstance().getConnection() != null && IMManager.getInstance().getConnection().isLogin()) {
				IMPushService.addPackets(this.service,PacketDBHelper.getIMPacketListToSend());
				// The refresh broadcast depends on the list size after sending, and the list is
				// cleared afterwards, so packets are never sent twice from this list.
				IMManager.getInstance().sendPacketByPush(IMPushService.getPackets(this.service));
				if (IMPushService.getPackets(this.service).size() > 0) {
					Intent refreshIntent = new Intent();
					refreshIntent.setAction("cn.com.pelrara.chat.packet.BROADCAST_NEW_CHAT_MSGPACKET_REFRESH");
					this.service.sendBroadcast(refreshIntent);
				}
				IMPushService.getPackets(this.service).clear();

				PacketDBHelper.clearMsgCache();
			}
			// Each pass needs a notify on the lock; one that came during the pass above starts the
			// next pass at once. An interrupt is logged and the loop just checks isRunning again.
			synchronized (IMPushService.getLock()) {
				try {
					if (!IMPushService.takeNotified()) {
						IMPushService.getLock().wait();
						IMPushService.takeNotified();
					}
				} catch (InterruptedException e) {
					Logger.error("[IMPushService]", "线程wait()异常！");
				}
			}
		}
	}
}
