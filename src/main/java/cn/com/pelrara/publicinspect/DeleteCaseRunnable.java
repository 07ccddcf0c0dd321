/*
 * Runs on the handler's thread after DeleteReportThread has saved the case as needing deletion. It
 * broadcasts delCase so case counts refresh, removes the case from the adapter's data and redraws
 * the list; the removal comes before notifyDataSetChanged so the redraw sees the shortened list.
 */
package cn.com.pelrara.publicinspect;

import android.content.Intent;

import cn.com.pelrara.publicinspect.mycase.MyCaseListAdapter;

final class DeleteCaseRunnable implements Runnable{

	final DeleteReportThread thread;
	
	DeleteCaseRunnable(DeleteReportThread thread){
		this.thread = thread;
	}
	@Override
	public final void run() {
		Intent intent = new Intent("cn.com.pelrara.mydao.delCase");
		thread.listener.item.activity.sendBroadcast(intent);
		MyCaseListAdapter.dataOf(thread.listener.item.adapter).remove(thread.listener.item.bo);
		thread.listener.item.adapter.notifyDataSetChanged();
	}
	
}
