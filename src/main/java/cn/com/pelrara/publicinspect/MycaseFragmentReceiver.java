/*
 * Listens for submit-result and delCase broadcasts for the case fragment. A submit result stores
 * the case's unique ID as the fragment's filter text. When that ID is non-empty, it sends the
 * first tab index to the fragment's handler on success or the second on failure, and
 * MycaseFragmentHandler then updates that case. A delCase broadcast only refreshes the case count.
 */
package cn.com.pelrara.publicinspect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.pelrara.publicinspect.mycase.MycaseFragment;
import cn.com.pelrara.publicinspect.report.ReportDAO;

public final class MycaseFragmentReceiver extends BroadcastReceiver{
	final MycaseFragment fragment;
	
	public MycaseFragmentReceiver(MycaseFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String strAction = intent.getAction();		
		if (ReportDAO.BROADCAST_REPORT_RESULT.equalsIgnoreCase(strAction)) {
			// A missing result extra counts as a failure.
			boolean isSucceed = intent.getBooleanExtra("result", false);
			// 刷新界面
			MycaseFragment.setFilterText(fragment, "");
			// MycaseFragmentHandler matches cases against this ID; without a non-empty ID, no
			// message is sent.
			MycaseFragment.setFilterText(fragment, intent.getStringExtra("uniqueID"));
			//如果是当前提交的案件
			if (MycaseFragment.getFilterText(fragment) != null
					&& !"".equalsIgnoreCase(MycaseFragment.getFilterText(fragment))) {
				if (isSucceed) {
					fragment.handler.sendEmptyMessage(MycaseFragment.getFirstTabIndex(fragment));
				} else {
					fragment.handler.sendEmptyMessage(MycaseFragment.getSecondTabIndex(fragment));
				}
			}
		}else if("cn.com.pelrara.mydao.delCase".equals(strAction)){
			//刷新我的案件计数
			MycaseFragment.getMyCaseBO(fragment).refreshCaseNumContent();
		}
	}
	
}
