/*
 * Fetches full details for the activity's current process. The background step marks the activity
 * as loading and queries by the process id. If any record comes back, it replaces the activity's
 * process with the first one. The UI step then shows the title and content, or a retry message
 * when nothing was found, and clears the loading flag.
 */
package cn.com.pelrara.publicinspect;

import android.view.View;

import cn.com.pelrara.publicinspect.asyn.BaseAsyn.OnAysnListener;
import cn.com.pelrara.publicinspect.workguide.WorkGuideDAO;
import cn.com.pelrara.publicinspect.workguide.WorkProcessBO;
import cn.com.pelrara.publicinspect.workguide.WorkProcessDetailActivity;

import java.util.List;

/**
 * @Description : 业务指导办理流程详情数据加载器
 */
public final class WorkProcessDetailLoader implements OnAysnListener {
	final WorkProcessDetailActivity activity;
	public WorkProcessDetailLoader(WorkProcessDetailActivity activity){
		this.activity=activity;
	}
	@Override
	public final Object doInBackground() {
		WorkProcessDetailActivity.setLoading(activity, true);
		List<WorkProcessBO> workProcess = WorkGuideDAO.getWorkProcessDetail(WorkProcessDetailActivity.getProcess(activity).getId());
		if (workProcess != null && workProcess.size() > 0) {
			WorkProcessDetailActivity.setProcess(activity, workProcess.get(0));
			// The new Object is only a success marker; the data itself is already stored on the
			// activity.
			return new Object();
		} else {
			return null;
		}
	}

	@Override
	public final void onPostExecute(Object result) {
		if (result == null) {
			WorkProcessDetailActivity.getMsgView(activity).setVisibility(View.VISIBLE);
			WorkProcessDetailActivity.getMsgView(activity).setText("获取信息失败，请点击重试!");
		} else {
			WorkProcessDetailActivity.getMsgView(activity).setVisibility(View.GONE);
			WorkProcessDetailActivity.getProcessTitleView(activity).setVisibility(View.VISIBLE);
			WorkProcessDetailActivity.getContentView(activity).setVisibility(View.VISIBLE);

			WorkProcessDetailActivity.getProcessTitleView(activity).setText(WorkProcessDetailActivity.getProcess(activity).getName());
			WorkProcessDetailActivity.getContentView(activity).setText(WorkProcessDetailActivity.getProcess(activity).getContent());
		}
		WorkProcessDetailActivity.setLoading(activity, false);
	}

}
