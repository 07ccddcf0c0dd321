/*
 * Listens for submit-result and delCase broadcasts for the case history screen. A submit result
 * stores the case's unique ID as the screen's filter text. When that ID is non-empty, it sends the
 * item type to the screen's handler on success or the page type on failure, and
 * MyCaseHistoryHandler then updates that case. A delCase broadcast only refreshes the case count.
 */
package cn.com.pelrara.publicinspect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.pelrara.publicinspect.mycase.MyCaseHistroyActivity;
import cn.com.pelrara.publicinspect.report.ReportDAO;

public final class MyCaseHistoryReceiver extends BroadcastReceiver {
	final MyCaseHistroyActivity activity;
	public MyCaseHistoryReceiver(MyCaseHistroyActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onReceive(Context context, Intent intent) {
		String strAction = intent.getAction();		
		if (ReportDAO.BROADCAST_REPORT_RESULT.equalsIgnoreCase(strAction)) {
			// A missing result extra counts as a failure.
			boolean isSucceed = intent.getBooleanExtra("result", false);
			// 刷新界面
			MyCaseHistroyActivity.setFilterText(activity, "");
			// MyCaseHistoryHandler matches cases against this ID; without a non-empty ID, no
			// message is sent.
			MyCaseHistroyActivity.setFilterText(activity, intent.getStringExtra("uniqueID"));
			//如果是当前提交的案件
			if (MyCaseHistroyActivity.getFilterText(activity) != null
					&& !"".equalsIgnoreCase(MyCaseHistroyActivity.getFilterText(activity))) {
				if (isSucceed) {
					activity.handler.sendEmptyMessage(MyCaseHistroyActivity.getItemType(activity));
				} else {
					activity.handler.sendEmptyMessage(MyCaseHistroyActivity.getPageType(activity));
				}
			}
		}else if("cn.com.pelrara.mydao.delCase".equals(strAction)){
			//刷新我的案件计数
			MyCaseHistroyActivity.getMyCaseBO(activity).refreshCaseNumContent();
		}
	}
	
}
