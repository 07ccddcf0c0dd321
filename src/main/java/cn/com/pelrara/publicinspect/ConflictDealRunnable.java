/*
 * Runnable that, when run, calls IMConnectConflictDeal.dismissView on the held deal, so the
 * dismissal can be queued onto another thread.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.im.IMConnectConflictDeal;

public final class ConflictDealRunnable implements Runnable {
	final IMConnectConflictDeal deal;

	public ConflictDealRunnable(IMConnectConflictDeal deal) {
		this.deal = deal;
	}

	@Override
	public final void run() {
		IMConnectConflictDeal.dismissView(this.deal);
	}
}
