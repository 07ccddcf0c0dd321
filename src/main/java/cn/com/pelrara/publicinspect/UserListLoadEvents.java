/*
 * Step-loading events for the user list. LoadAction marks the activity as downloading, then
 * fetches either all users from the local database or one page from the task's DAO. DealLoadResult
 * appends a non-empty page to the activity's user list and clears the downloading flag. Exceptions
 * in either step are logged, not thrown.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.home.UserDAO;
import cn.com.pelrara.publicinspect.home.UserListActivity;
import cn.com.pelrara.publicinspect.home.UserListActivity$DownloadUserTask;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.widget.StepLoadListView;

import java.util.ArrayList;
import java.util.List;

public final class UserListLoadEvents
	implements StepLoadListView.StepLoadEvents
{

	public UserListLoadEvents(UserListActivity$DownloadUserTask downloaduserlisttask)
	{
		this.task = downloaduserlisttask;
	}

	@Override
	public final boolean DealLoadResult(Object obj)
	{
		// Null or empty results return false and leave isDownLoading as LoadAction set it.
		if (obj == null) {
			return false;
		}
		
		try {
			List<?> tmpList = (ArrayList<?>)obj;
			if (tmpList.size() <= 0) {
				return false;
			}
			if(tmpList != null) {
				for (int i = 0; i < tmpList.size(); i++) {
					UserListActivity.getUserList(this.task.activity).add(tmpList.get(i));
				}
			}
			
			// The flag is cleared only after every item was added.
			this.task.activity.isDownLoading = false;
			
		} catch (Exception e) {
			Logger.error(UserListActivity.getLogTag(),
					"[DealLoadResult]" + e.getMessage(), e);
		}
		
		// true is also returned after a caught exception, such as a result that is not an
		// ArrayList.
		return true;
	}

	@Override
	public final Object LoadAction(int pageIndex, int pageSize)
	{
		List<?> userList = null;		
		this.task.activity.isDownLoading = true;
		try {
			// In database mode pageIndex and pageSize are not used, so each call returns the whole
			// user list.
			if (SysConfig.isDBdata())
				userList = UserDAO.getAllUserList();
			else
			   userList = UserListActivity$DownloadUserTask.getUserDAO(this.task).getUserListData(this.task.orderBy, pageIndex, pageSize, "");
			
		} catch (Exception e) {
			Logger.error(UserListActivity.getLogTag(),
					"[LoadAction]" + e.getMessage(), e);
		}		
		// A query that throws leaves this null, which DealLoadResult treats as nothing loaded.
		return userList;
	}

	final UserListActivity$DownloadUserTask task;
	
}
