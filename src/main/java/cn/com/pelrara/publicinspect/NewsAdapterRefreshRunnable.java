/*
 * NewsSearchFinishListener posts this after it rewrites the news items, so notifyDataSetChanged
 * for the news-index adapter runs on the Handler's thread.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.generalsearch.GeneralSearchFragment;

final class NewsAdapterRefreshRunnable implements Runnable {

	final NewsSearchFinishListener listener;

	NewsAdapterRefreshRunnable(NewsSearchFinishListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		GeneralSearchFragment.getItemAdapters(listener.fragment).get(GeneralSearchFragment.getNewsIndex()).notifyDataSetChanged();
	}
}
