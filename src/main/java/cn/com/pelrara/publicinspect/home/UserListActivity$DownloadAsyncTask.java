/*
 * Loads the ranking list in the background, then fills the activity's list view. It reads from the
 * local table when SysConfig.isDBdata() is set and from the server page otherwise. It works
 * directly on fields of its UserListActivity (progress bar, prompt, adapter, userList), so it must
 * run while that activity's views are bound. In refresh mode the fetched data is discarded and
 * only a one-time "data refreshed" toast may show.
 */
package cn.com.pelrara.publicinspect.home;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.util.config.SysConfig;

import java.util.ArrayList;
import java.util.List;

public class UserListActivity$DownloadAsyncTask extends AsyncTask<Object, Object, Object>
{

	private UserDAO userDAO;
	private int pageNo = 1;
	private int pageSize = 10;
	/**
	 * Decides both whether the progress bar is shown at start and whether the result is applied at
	 * the end.
	 */
	private boolean isRefresh = false;
	private boolean progressShown = false;
	protected boolean isDownLoading = false;
	private int userTypeId = 0;
	private String orderBy;
	final UserListActivity activity;

	@Override
	protected void onPreExecute()
	{
		isDownLoading = true;
		// Only a first load shows the list progress bar; onPostExecute hides it in both modes.
		if (!isRefresh)
		{
			progressShown = true;
			activity.listProgress.setVisibility(View.VISIBLE);
		} else
		{
			progressShown = false;
		}
		userDAO = new UserDAO();
		super.onPreExecute();
	}

	@Override
	protected Object doInBackground(Object... arg0)
	{
		List users;
		// The local path ignores orderBy, pageNo, pageSize and userTypeId and returns all stored
		// users.
		if (SysConfig.isDBdata())
			users = UserDAO.getAllUserList();
		else
			users = userDAO.getUserListData(orderBy, pageNo, pageSize, "", userTypeId);
		return users;
	}

	@Override
	protected void onPostExecute(Object result)
	{
		activity.listProgress.setVisibility(View.GONE);
		// In refresh mode isDownLoading is cleared and the success tip is shown at most once,
		// because the flag is reset right after the toast.
		if (isRefresh)
		{
			isDownLoading = false;
			if (activity.isShowSuccessTip)
			{
				Toast.makeText(activity, "数据已刷新！", Toast.LENGTH_SHORT).show();
				activity.isShowSuccessTip = false;
			}
		} else
		{
			// The result may be null when the server request failed.
			activity.userList = (ArrayList) result;
			activity.adapter = new UserListAdapter(activity, UserListActivity.getUserList(activity));
			// The null-list error text appears only when the new adapter also reports null data.
			if (UserListActivity.getUserList(activity) == null)
			{
				if (activity.adapter.getmData() == null)
				{
					activity.listPrompt.setVisibility(View.VISIBLE);
					activity.listPrompt.setText("获取排行榜出错");
				}
			} else
			if (UserListActivity.getUserList(activity).size() == 0)
			{
				if (activity.adapter.getmData() != null)
				{
					activity.adapter.setmData(UserListActivity.getUserList(activity));
					activity.adapter.notifyDataSetChanged();
				}
				activity.listPrompt.setVisibility(View.VISIBLE);
				activity.listPrompt.setText("暂没有排行榜信息");
			} else
			{
				// Takes the total record count from the first element's index, where
				// UserDAO.getUserListData stored it.
				activity.lstvUsers.setTotalNum(((UserBO)UserListActivity.getUserList(activity).get(0)).getIndex());
				activity.lstvUsers.getListView().setAdapter(activity.adapter);
				activity.adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * This constructor keeps the defaults of page 1, size 10 and user type 0.
	 */
	public UserListActivity$DownloadAsyncTask(UserListActivity activity, String orderBy, boolean isRefresh)
	{
		this.activity = activity;
		this.orderBy = orderBy;
		this.isRefresh = isRefresh;
	}

	public UserListActivity$DownloadAsyncTask(UserListActivity activity, int pageNo, int pageSize, String orderBy, boolean isRefresh, int userTypeId)
	{
		this.activity = activity;
		this.pageNo = pageNo;
		this.pageSize = pageSize;
		this.orderBy = orderBy;
		this.isRefresh = isRefresh;
		this.userTypeId = userTypeId;
	}

	public UserListActivity$DownloadAsyncTask(UserListActivity activity, int pageNo, int pageSize, String orderBy, boolean isRefresh)
	{
		this.activity = activity;
		this.pageNo = pageNo;
		this.pageSize = pageSize;
		this.orderBy = orderBy;
		this.isRefresh = isRefresh;
	}
}
