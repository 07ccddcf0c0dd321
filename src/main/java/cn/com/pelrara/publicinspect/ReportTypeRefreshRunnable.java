/*
 * ReportTypeFinishListener posts this after it renames the report items, so the report-index
 * adapter's notifyDataSetChanged runs on the Handler's thread.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.generalsearch.GeneralSearchFragment;

final class ReportTypeRefreshRunnable implements Runnable {

	final ReportTypeFinishListener listener;


	ReportTypeRefreshRunnable(ReportTypeFinishListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		GeneralSearchFragment.getItemAdapters(listener.fragment).get(GeneralSearchFragment.getReportIndex()).notifyDataSetChanged();
	}
}
