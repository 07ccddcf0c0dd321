/*
 * Confirms resubmitting a case from the case list.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;
import android.view.View;

import cn.com.pelrara.publicinspect.mycase.MyCaseListAdapter;
import cn.com.pelrara.publicinspect.report.ReportDAO;

public final class ReportAllClickListener implements DialogInterface.OnClickListener{
	final MyCaseListAdapter.ResendClickListener item;
	
	public ReportAllClickListener(MyCaseListAdapter.ResendClickListener item){
		this.item = item;
	}
	
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The sending state and the swapped buttons are set before the work starts, so the row
		// shows progress at once.
		item.bo.setSending(true);
		item.holder.deleteButton.setVisibility(View.GONE);
		item.holder.resendButton.setVisibility(View.GONE);
		item.holder.reportButton.setVisibility(View.GONE);
		item.holder.sendingView.setVisibility(View.VISIBLE);
		final ReportDAO reportDao = new ReportDAO();
		new Thread() {
			@Override
			public void run() {
				// reportALL runs on this worker thread, and its returned intent is broadcast as
				// BROADCAST_REPORT_RESULT; the case receivers read that broadcast's result and
				// uniqueID extras.
				item.activity.sendBroadcast(reportDao.reportALL(item.bo, item.activity).setAction(ReportDAO.BROADCAST_REPORT_RESULT));
			}
		}.start();
	}
}
