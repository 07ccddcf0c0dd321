/*
 * Starts the first ranking download for an activity (page 1, ten per page, not a refresh). It then
 * hands itself to UserListLoadEvents for the list view's step-loading.
 */
package cn.com.pelrara.publicinspect.home;

import cn.com.pelrara.publicinspect.UserListLoadEvents;

public class UserListActivity$DownloadUserTask
{

	private UserDAO userDAO;
	public String orderBy;
	private int pageNo;
	private int pageSize;
	public final UserListActivity activity;

	/**
	 * Returns null until start() has created the DAO.
	 */
	public static UserDAO getUserDAO(UserListActivity$DownloadUserTask task)
	{
		return task.userDAO;
	}

	public void start()
	{
		userDAO = new UserDAO();
		UserListActivity$DownloadAsyncTask genericTask = new UserListActivity$DownloadAsyncTask(activity, pageNo, pageSize, orderBy, false, activity.userTypeId);
		genericTask.execute(new Object[0]);
		// Registered after the first page task is launched; the load events get this task, with
		// its orderBy and activity.
		activity.lstvUsers.setStepLoadEvents(new UserListLoadEvents(this));
	}

	public UserListActivity$DownloadUserTask(UserListActivity activity, String orderBy)
	{
		super();
		this.activity = activity;
		pageNo = 1;
		pageSize = 10;
		this.orderBy = orderBy;
	}
}
