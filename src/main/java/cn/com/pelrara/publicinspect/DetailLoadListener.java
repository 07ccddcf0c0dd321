/*
 * Loads a process detail record in the background for ConductProcessDetailActivity. doInBackground
 * marks the activity as loading, fetches by the current detail's ID and replaces the detail only
 * on success; onPostExecute then shows either the content or the retry tip and clears the loading
 * flag.
 */
package cn.com.pelrara.publicinspect;

import android.view.View;

import cn.com.pelrara.publicinspect.asyn.BaseAsyn.OnAysnListener;
import cn.com.pelrara.publicinspect.conductprocess.ConductProcessBO;
import cn.com.pelrara.publicinspect.conductprocess.ConductProcessDAO;
import cn.com.pelrara.publicinspect.conductprocess.ConductProcessDetailActivity;

/**
 * 处理流程详情数据加载器: fetches the full record, or leaves a retry tip when that fails.
 */
public final class DetailLoadListener implements OnAysnListener {
	final ConductProcessDetailActivity activity;
	public DetailLoadListener(ConductProcessDetailActivity activity){
		this.activity=activity;
	}
	public final Object doInBackground() {
		ConductProcessDetailActivity.setLoading(activity, true);
		// The current detail must be set beforehand, since its ID keys the request.
		ConductProcessBO bo = ConductProcessDAO.getConductProcessDetail(ConductProcessDetailActivity.getDetail(activity).getId());
		if (bo != null)
			ConductProcessDetailActivity.setDetail(activity, bo);
		return bo;
	}
	public final void onPostExecute(Object result) {
		if (result == null) {
			ConductProcessDetailActivity.getProcessMsgView(activity).setVisibility(View.VISIBLE);
			ConductProcessDetailActivity.getProcessMsgView(activity).setText("获取信息失败，请点击重试!");
		} else {
			ConductProcessDetailActivity.getProcessMsgView(activity).setVisibility(View.GONE);
			ConductProcessDetailActivity.getContentScroll(activity).setVisibility(View.VISIBLE);
			ConductProcessDetailActivity.showDetail(activity);
		}
		// Cleared on both branches, failure included.
		ConductProcessDetailActivity.setLoading(activity, false);
	}
}
