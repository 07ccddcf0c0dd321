/*
 * Updates the case list of the case fragment after MycaseFragmentReceiver reports a submission
 * result. The receiver stores the submitted case's unique ID as the filter text before sending.
 * The message's what value tells success (the first tab index) from failure (the second tab
 * index).
 */
package cn.com.pelrara.publicinspect;

import android.os.Handler;
import android.os.Message;

import cn.com.pelrara.publicinspect.data.PublicReportBO;
import cn.com.pelrara.publicinspect.mycase.MycaseFragment;

import java.util.List;

public final class MycaseFragmentHandler extends Handler{
	final MycaseFragment fragment;
	
	public MycaseFragmentHandler(MycaseFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		List<PublicReportBO> list = MycaseFragment.getMyCaseBO(fragment)
				.getMyCaseListAdapter().getmData();
		// A null or empty list skips both the update and the redraw.
		if (list != null && list.size() > 0) {
			for (PublicReportBO bo : list) {
				// Only the first case whose unique ID matches, ignoring case, is changed; its
				// sending mark is cleared in either outcome.
				if (MycaseFragment.getFilterText(fragment)
						.equalsIgnoreCase(bo.getUniqueID())) {
					bo.setSending(false);
					// Only a success clears the failed mark and sets state 1.
					if (msg.what == MycaseFragment.getFirstTabIndex(fragment)) {
						bo.setFailed(false);
						bo.setStateID(1);
					}
					break;
				}
			}
			MycaseFragment.getMyCaseBO(fragment).getMyCaseListAdapter()
					.setmData(list);
			MycaseFragment.getMyCaseBO(fragment).getMyCaseListAdapter()
					.notifyDataSetChanged();
		}
	}
}
