/*
 * Updates the case history list after MyCaseHistoryReceiver reports a submission result. The
 * receiver stores the submitted case's unique ID as the filter text before sending. The message's
 * what value tells success (the item type) from failure (the page type).
 */
package cn.com.pelrara.publicinspect;

import android.os.Handler;
import android.os.Message;

import cn.com.pelrara.publicinspect.data.PublicReportBO;
import cn.com.pelrara.publicinspect.mycase.MyCaseHistroyActivity;

import java.util.List;

public final class MyCaseHistoryHandler extends Handler{
	final MyCaseHistroyActivity activity;
	public MyCaseHistoryHandler(MyCaseHistroyActivity activity){
		this.activity = activity;
	}
	@Override
	public final void handleMessage(Message msg) {
		List<PublicReportBO> list = MyCaseHistroyActivity.getMyCaseBO(activity)
				.getMyCaseListAdapter().getmData();
		// A null or empty list skips both the update and the redraw.
		if (list != null && list.size() > 0) {
			for (PublicReportBO bo : list) {
				// Only the first case whose unique ID matches, ignoring case, is changed; its
				// sending mark is cleared in either outcome.
				if (MyCaseHistroyActivity.getFilterText(activity)
						.equalsIgnoreCase(bo.getUniqueID())) {
					bo.setSending(false);
					// Only a success clears the failed mark and sets state 1.
					if (msg.what == MyCaseHistroyActivity.getItemType(activity)) {
						bo.setFailed(false);
						bo.setStateID(1);
					}
					break;
				}
			}
			MyCaseHistroyActivity.getMyCaseBO(activity).getMyCaseListAdapter()
					.setmData(list);
			MyCaseHistroyActivity.getMyCaseBO(activity).getMyCaseListAdapter()
					.notifyDataSetChanged();
		}
	}
}
