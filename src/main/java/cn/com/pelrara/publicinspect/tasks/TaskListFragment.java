/*
 * Shows the current user's task list; it loads the list in the background each time the fragment
 * resumes and also listens for a refresh broadcast. onCreate builds the TaskListHolder and reads
 * the personal record, which decides whether loading happens at all. onCreateView registers the
 * broadcast receiver that onDestroyView removes, and a pending load is cancelled before a new one
 * starts and when the view is destroyed.
 */
package cn.com.pelrara.publicinspect.tasks;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.pelrara.publicinspect.BaseFragment;
import cn.com.pelrara.publicinspect.MainActivity.BackButtonBO;
import cn.com.pelrara.publicinspect.TaskListLoadListener;
import cn.com.pelrara.publicinspect.TaskListRefreshReceiver;
import cn.com.pelrara.publicinspect.asyn.BaseAsyn;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;

public class TaskListFragment extends BaseFragment {
	private TaskListHolder	holder;

	protected final String	TAG	= "[MycaseFragment]";

	private InfoPersonalBO	personalInfo;

	private boolean			needsRefresh	= true;
	private BaseAsyn		loadTask;

	public static String	BROADCAST_TASKLIST_REFRESH	= "cn.com.pelrara.publicinspect.tasks.refresh";

	private BroadcastReceiver	refreshReceiver;

	/**
	 * Static accessors expose the holder and the personal record to code outside this class.
	 */
	public static TaskListHolder getHolder(TaskListFragment fragment) {
		return fragment.holder;
	}

	public static InfoPersonalBO getPersonalInfo(TaskListFragment fragment) {
		return fragment.personalInfo;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		holder = new TaskListHolder(getMainActivity());

		InfoPersonalDAO infoPersonalDAO = new InfoPersonalDAO();
		personalInfo = infoPersonalDAO.queryCurinfoPersonal();
		// With no personal record, the back button is not added and needsRefresh stays true, so
		// loading still runs.
		if (personalInfo != null) {
			getMainActivity().addBackButton(
					new BackButtonBO("我的任务", null));

			holder.getBackButton().setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					getMainActivity().popBackStack();
				}
			});
			// A null or empty certificate number shows the hint and turns off loading for every
			// later resume.
			if (personalInfo.getCertificateNo() == null
					|| "".equals(personalInfo.getCertificateNo())) {
				needsRefresh = false;
				holder.showHint(true);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		if (needsRefresh) {
			// Cancels any load still pending from an earlier resume before a new one is started.
			cancelLoadTask();
			holder.showHint(false);
			loadTask = new BaseAsyn(getActivity());
			loadTask.setPreExecuteMsg("正在加载任务，请稍后...");
			loadTask.setOnAysnListener(new TaskListLoadListener(this));
			loadTask.execute();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// 动态广播 刷新任务列表使用
		IntentFilter refreshFilter = new IntentFilter();
		refreshFilter.addAction(BROADCAST_TASKLIST_REFRESH);
		refreshReceiver = new TaskListRefreshReceiver(this);
		// Registered each time the view is created and unregistered in onDestroyView, which keeps
		// one registration per view lifetime.
		getActivity().registerReceiver(refreshReceiver, refreshFilter);
		return holder.getView();
	}

	@Override
	public void onDestroyView() {
		if(refreshReceiver != null){
			getActivity().unregisterReceiver(refreshReceiver);
		}
		cancelLoadTask();
		super.onDestroyView();
	}

	private void cancelLoadTask() {
		// loadTask is cleared only when it was still uncancelled; a task that was already
		// cancelled keeps its reference.
		if (loadTask != null && !loadTask.isCancelled()) {
			loadTask.cancel(true);
			loadTask = null;
		}
	}

}
