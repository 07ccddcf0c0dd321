/*
 * Shows the loading text in the activity's address view. ChooseLocMapTouchListener posts it
 * through its handler when a long press starts a new lookup.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.report.ChooseLocActivity;

final class ChooseLocLoadingTextTask implements Runnable {

	final ChooseLocMapTouchListener listener;

	ChooseLocLoadingTextTask (ChooseLocMapTouchListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		ChooseLocActivity.getAddrView(listener.activity)
		                 .setText("正在加载数据");
	}
}
