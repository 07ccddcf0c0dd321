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
	/**
	 * Fetches the full details of one work process and shows them, or shows a retry tip if that
	 * fails.
	 */
	final WorkProcessDetailActivity activity;
	public WorkProcessDetailLoader(WorkProcessDetailActivity activity){
		this.activity=activity;
	}
	@Override
	public final Object doInBackground() {
		// The loading flag is set on the worker thread and cleared in onPostExecute on the UI
		// thread.
		WorkProcessDetailActivity.setLoading(activity, true);
		List<WorkProcessBO> workProcess = WorkGuideDAO.getWorkProcessDetail(WorkProcessDetailActivity.getWorkProcess(activity).getId());
		// Only the first returned record is used; an empty or null list counts as a failure.
		if (workProcess != null && workProcess.size() > 0) {
			WorkProcessDetailActivity.setWorkProcess(activity, workProcess.get(0));
			// A non-null object only signals success, since the data was already stored on the
			// activity.
			return new Object();
		} else {
			return null;
		}
	}

	@Override
	public final void onPostExecute(Object result) {
		if (result == null) {
			WorkProcessDetailActivity.getTipView(activity).setVisibility(View.VISIBLE);
			WorkProcessDetailActivity.getTipView(activity).setText("获取信息失败，请点击重试!");
		} else {
			WorkProcessDetailActivity.getTipView(activity).setVisibility(View.GONE);
			WorkProcessDetailActivity.getNameView(activity).setVisibility(View.VISIBLE);
			WorkProcessDetailActivity.getContentView(activity).setVisibility(View.VISIBLE);

			WorkProcessDetailActivity.getNameView(activity).setText(WorkProcessDetailActivity.getWorkProcess(activity).getName());
			WorkProcessDetailActivity.getContentView(activity).setText(WorkProcessDetailActivity.getWorkProcess(activity).getContent());
		}
		// This runs on both outcomes, so a failed load can be retried.
		WorkProcessDetailActivity.setLoading(activity, false);
	}

}
