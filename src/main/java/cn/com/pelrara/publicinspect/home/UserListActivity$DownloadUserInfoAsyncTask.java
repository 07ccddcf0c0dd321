/*
 * Fetches the current user's own ranking entry from the server, keyed by extendIn, and writes the
 * rank and score into the activity's mark prompt. It writes its result into activity.userList, the
 * same field the list task uses.
 */
package cn.com.pelrara.publicinspect.home;

import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class UserListActivity$DownloadUserInfoAsyncTask extends AsyncTask<Object, Object, Object>
{

	private String orderBy;
	private String extendIn;
	private UserDAO userDAO;
	final UserListActivity activity;

	@Override
	protected void onPreExecute()
	{
		activity.listProgress.setVisibility(View.VISIBLE);
		userDAO = new UserDAO();
		super.onPreExecute();
	}

	@Override
	protected Object doInBackground(Object... arg0)
	{
		// Page 1 stays page 1 after UserDAO's page conversion. The user type comes from the
		// activity.
		List users = userDAO.getUserListData(orderBy, 1, 1, extendIn, activity.userTypeId);
		return users;
	}

	@Override
	protected void onPostExecute(Object arg0)
	{
		activity.markProgress.setVisibility(View.GONE);
		// Replaces the activity's list with this result. A null result means the request failed;
		// an empty one means no entry was found.
		activity.userList = (ArrayList) arg0;
		if (UserListActivity.getUserList(activity) == null)
			activity.markPrompt.setText("获取个人积分信息失败");
		else
		if (UserListActivity.getUserList(activity).size() == 0)
			activity.markPrompt.setText("暂没有个人积分信息");
		else
			activity.markPrompt.setText((new StringBuilder()).append("您排在第").append(((UserBO) UserListActivity.getUserList(activity).get(0)).getPos()).append("名,拥有积分").append(((UserBO) UserListActivity.getUserList(activity).get(0)).getCurMark()).append("分。").toString());
	}

	public UserListActivity$DownloadUserInfoAsyncTask(UserListActivity activity, String orderBy, String extendIn)
	{
		super();
		this.activity = activity;
		this.orderBy = orderBy;
		this.extendIn = extendIn;
	}
}
