/*
 * Background consumer of NetFlowUtil's pending queue. While monitoring runs, it drains the queue
 * into accumulateNetFlow and then waits on the shared lock. The producer must add to the queue and
 * notify on that same lock for the thread to wake.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.netflow.NetFlowBO;
import cn.com.pelrara.publicinspect.util.netflow.NetFlowUtil;

/**
 * While traffic monitoring runs, saves the queued traffic records into the NetFlow table and then
 * waits on the util's lock until putNetflow queues more.
 */
public final class NetFlowSaveThread extends Thread {

	public NetFlowSaveThread(String name) {
		super(name);
	}

	@Override
	public void run() {
		while (NetFlowUtil.isRunning()) {
			NetFlowBO flow;
			while ((flow = (NetFlowBO) NetFlowUtil.getPendingQueue().poll()) != null) {
				try {
					NetFlowUtil.accumulateNetFlow(flow.getMethod(), flow.getNetFlowCount());
				} catch (Exception e) {
					Logger.error("[NetFlowUtil]", "保存流量异常", e);
				}
			}
			synchronized (NetFlowUtil.getLock()) {
				try {
					// Checking for emptiness under the lock means a record queued between the
					// drain and the wait is not missed, provided the producer notifies under the
					// same lock.
					if (NetFlowUtil.getPendingQueue().isEmpty()) {
						NetFlowUtil.getLock().wait();
					}
				} catch (InterruptedException e) {
					// stop() interrupts; the loop then sees running false
				}
			}
		}
	}
}
