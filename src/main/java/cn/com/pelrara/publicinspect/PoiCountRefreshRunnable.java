/*
 * PoiCountFinishListener posts this after it renames the nearby items, so the nearby-index
 * adapter's notifyDataSetChanged runs on the Handler's thread.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.generalsearch.GeneralSearchFragment;

final class PoiCountRefreshRunnable implements Runnable {

	final PoiCountFinishListener listener;

	PoiCountRefreshRunnable(PoiCountFinishListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		GeneralSearchFragment.getItemAdapters(listener.fragment).get(GeneralSearchFragment.getNearbyIndex()).notifyDataSetChanged();
	}
}
