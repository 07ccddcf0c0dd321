/*
 * Runs group and discussion operations for one Activity. Each operation shows a ProgressDialog and
 * starts a worker Thread with a task object that receives this helper. Tasks reach the helper's
 * private state through the static accessors and report back through sendMessage. sendMessage
 * posts to the IMRequestHandler created in the constructor, with a MSG_CODE_* value as what and
 * the text under KEY_MSG. Only the most recently started thread is kept, so cancel interrupts only
 * that one.
 */
package cn.com.pelrara.publicinspect.im;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.com.pelrara.publicinspect.AddMembersTask;
import cn.com.pelrara.publicinspect.CreateGroupTask;
import cn.com.pelrara.publicinspect.DismissGroupTask;
import cn.com.pelrara.publicinspect.ExitGroupTask;
import cn.com.pelrara.publicinspect.CancelDialogListener;
import cn.com.pelrara.publicinspect.IMRequestHandler;
import cn.com.pelrara.publicinspect.LoadGroupInfoTask;
import cn.com.pelrara.publicinspect.GetTopicTask;
import cn.com.pelrara.publicinspect.RemoveMembersTask;
import cn.com.pelrara.publicinspect.CancelThreadListener;
import cn.com.pelrara.publicinspect.TransferGroupTask;
import cn.com.pelrara.publicinspect.UpdateGroupInfoTask;
import cn.com.pelrara.publicinspect.UpdateGroupNameTask;
import cn.com.pelrara.publicinspect.home.UserBO;
import cn.com.pelrara.publicinspect.im.dao.GroupDAO;
import cn.com.pelrara.publicinspect.itf.ICallBack;
import cn.com.pelrara.publicinspect.itf.IRefresh;
import cn.com.im.socketlibrary.bean.Group;
import cn.com.im.socketlibrary.bean.Result;
import cn.com.im.socketlibrary.bean.User;

import java.util.ArrayList;
import java.util.List;

/**
 * IM请求工具类
 */
public class IMRequstHelper {

	// 页面下方用Toast显示提示信息
	public static final int MSG_CODE_TIP = 0;
	// 不显示提示信息
	public static final int MSG_CODE_NO_TIP = 1;
	// 页面下方用Toast显示提示信息 操作成功后关闭当前页面
	public static final int MSG_CODE_TIP_FINISH = 2;
	// 用户点击了弹出进度框的取消按钮
	public static final int MSG_CODE_CACEL = 3;
	// msg中存放提示消息的key
	public static final String KEY_MSG = "Message";

	/**
	 * The three texts are set only by createGroup; other operations leave them null or at the
	 * values from an earlier createGroup.
	 */
	private String progressText = null;
	private String successText = null;
	private String failText = null;
	private IRefresh refresher = null;
	/**
	 * Set by dismissOrExitGroup with IS_EXIT_GROUP true and null until then; read through
	 * getExitIntent.
	 */
	private Intent exitIntent;
	private Activity activity = null;
	/**
	 * Each new operation replaces this reference, so it holds only the last thread started.
	 */
	private Thread worker = null;
	private Handler handler = null;
	private ICallBack<String> callBack = null;

	public IMRequstHelper(Activity activity) {
		// Chains to the full constructor with a null refresher and a null callback.
		this(null, activity);
	}

	public IMRequstHelper(IRefresh refresh, Activity activity) {
		this(refresh, activity, null);
	}

	public IMRequstHelper(IRefresh refresh, Activity activity, ICallBack<String> callBack) {
		super();
		this.refresher = refresh;
		this.activity = activity;
		this.callBack = callBack;
		// Made once per helper, so every worker task sends its result to the same handler.
		handler = new IMRequestHandler(this);
	}

	public Handler getHandler() {
		return handler;
	}

	/**
	 * 查询群
	 */
	public void loadGroupInfo(final String groupID) {
		final ProgressDialog processDlg = new ProgressDialog(activity);
		processDlg.setCancelable(true);
		processDlg.setMessage("正在获取群信息...");
		processDlg.show();
		// Only this dialog uses CancelDialogListener. Dialogs from showProgressDialog use
		// CancelThreadListener, and createGroup and loadTopicInfo set no cancel listener.
		processDlg.setOnCancelListener(new CancelDialogListener(this));
		worker = new Thread(new LoadGroupInfoTask(this, groupID, processDlg));
		worker.start();
	}

	/**
	 * 查询群信息，在同一个线程中
	 * 
	 * @param groupID
	 * @return
	 */
	public Result<Group> loadGroupInfoWithNoThread(final String groupID) {
		// Runs on the caller's thread and waits for the Result from the group manager instead of
		// starting a worker.
		final Result<Group> iRet = IMManager.getInstance().getConnection().getGroupManager().getGroup(groupID);
		// The group is written to GroupDAO only when the call succeeded and returned data; the
		// Result is returned either way.
		if (iRet.isSuccess()) {
			Group group = iRet.getData();
			if (group != null) {
				GroupDAO.addGroup(group);
			}
		}
		return iRet;
	}

	/**
	 * 退群或解散群 更新本地数据库中该群的数据，并设置退出群的返回结果
	 */
	public static void dismissOrExitGroup(IMRequstHelper invoker, String groupId) {
		// The local database is updated first; the intent then marks the exit so callers can read
		// it through getExitIntent.
		GroupDAO.dismissOrOutGroup(groupId);
		invoker.exitIntent = new Intent();
		invoker.exitIntent.putExtra("IS_EXIT_GROUP", true);
	}

	/**
	 * 创建群
	 */
	public void createGroup(Group group) {
		// A null group is ignored: no dialog is shown and no thread is started.
		if (group != null) {
			// 类型1为讨论
			if (group.getType() == 1) {
				progressText = "正在发起讨论...";
				successText = "发起讨论成功";
				failText = "发起讨论失败";
			} else {
				progressText = "正在创建群...";
				successText = "创建群成功";
				failText = "创建群失败";
			}
			// No cancel listener is set, so cancelling this dialog closes it without interrupting
			// the worker.
			ProgressDialog processDlg = new ProgressDialog(activity);
			processDlg.setCancelable(true);
			processDlg.setMessage(progressText);
			processDlg.show();
			worker = new Thread(new CreateGroupTask(this, group, processDlg));
			worker.start();
		}
	}

	/**
	 * 添加多个群成员
	 */
	public void addGroupMembers(String groupID, List<User> ids) {
		ProgressDialog processDlg = showProgressDialog("正在添加...");
		worker = new Thread(new AddMembersTask(this, groupID, ids, processDlg));
		worker.start();
	}

	/**
	 * 删除单个群成员
	 */
	public void removeGroupMember(final String groupID, User id) {
		// Wraps the single user in a one-element list and reuses the multi-member path.
		List<User> ids = new ArrayList<User>();
		ids.add(id);
		removeGroupMembers(groupID, ids);
	}

	/**
	 * 删除多个群成员
	 */
	public void removeGroupMembers(String groupID, List<User> ids) {
		ProgressDialog processDlg = showProgressDialog("正在删除...");
		worker = new Thread(new RemoveMembersTask(this, groupID, ids, processDlg));
		worker.start();
	}

	/**
	 * 解散群
	 */
	public void dismissGroup(final String groupID) {
		ProgressDialog processDlg = showProgressDialog("正在解散该群...");
		worker = new Thread(new DismissGroupTask(this, groupID, processDlg));
		worker.start();
	}

	/**
	 * 退出群
	 */
	public void exitGroup(final String groupID) {
		ProgressDialog processDlg = showProgressDialog("正在退出...");
		worker = new Thread(new ExitGroupTask(this, groupID, processDlg));
		worker.start();
	}

	/**
	 * 更新群名称
	 */
	public void updateGroupName(String groupID, String newGroupName) {
		ProgressDialog processDlg = showProgressDialog("正在更改...");
		worker = new Thread(new UpdateGroupNameTask(this, groupID, newGroupName, processDlg));
		worker.start();
	}

	/**
	 * 更新群信息
	 */
	public void updateGroupInfo(String groupID, String newGroupName) {
		ProgressDialog processDlg = showProgressDialog("正在更改...");
		worker = new Thread(new UpdateGroupInfoTask(this, groupID, newGroupName, processDlg));
		worker.start();
	}

	/**
	 * 普通的创建对话框
	 */
	private ProgressDialog showProgressDialog(String mag) {
		ProgressDialog processDlg = new ProgressDialog(activity);
		processDlg.setCancelable(true);
		// Cancelling the dialog goes through CancelThreadListener, which is expected to stop the
		// running worker.
		processDlg.setOnCancelListener(new CancelThreadListener(this));
		processDlg.setMessage(mag);
		processDlg.show();
		return processDlg;
	}

	public void cancel() {
		// Interrupts only the last worker started. Thread.interrupt only sets the flag or breaks
		// blocking calls, so the task must react to it for the work to stop.
		if (worker != null) {
			try {
				worker.interrupt();
			} catch (Exception ie) {

			}
		}
	}

	/**
	 * 筛选出不在IM用户列表中的用户
	 */
	public List<User> getFilterList(List<User> imData, List<UserBO> pelraraData) {
		List<User> szs = new ArrayList<User>();
		for (UserBO e : pelraraData) {
			// Any ID type is turned into a string with + "", so it can be compared with the string
			// IDs of IM users.
			String pelraraId = e.getUserID() + "";
			String name = e.getUserName();
			boolean isExist = false;
			// Nested scan is O(n*m) over both lists; duplicates in pelraraData produce duplicate
			// entries.
			for (User imUser : imData) {
				if (imUser.getID().equals(pelraraId)) {
					isExist = true;
					break;
				}
			}
			// Example: IM IDs {"1"} and local users with IDs 1 and 2 return a single User with ID
			// "2" and that user's name.
			if (!isExist) {
				User imUser = new User();
				imUser.setID(pelraraId);
				imUser.setName(name);
				szs.add(imUser);
			}
		}
		return szs;
	}

	/**
	 * 查询讨论
	 */
	public void loadTopicInfo(final String groupID) {
		final ProgressDialog processDlg = new ProgressDialog(activity);
		processDlg.setCancelable(true);
		processDlg.setMessage("正在获取讨论信息...");
		processDlg.show();
		// As in createGroup, this dialog has no cancel listener, so cancelling it does not
		// interrupt GetTopicTask.
		worker = new Thread(new GetTopicTask(this, groupID, processDlg));
		worker.start();
	}

	/**
	 * 移交管理权限
	 */
	public void transferGroup(String groupDid, String creatorID, String memeberID) {
		ProgressDialog processDlg = showProgressDialog("正在移交...");
		worker = new Thread(new TransferGroupTask(this, groupDid, creatorID, memeberID, processDlg));
		worker.start();
	}
	
	/**
	 * 保存群信息到本地数据库
	 */
	public static void saveGroupMsg(IMRequstHelper invoker, Group group) {
		if (group != null) {
			// Uses the activity as the context for the database write; a null group writes
			// nothing.
			GroupDAO.addPelraraMsg(invoker.activity, group.getID(), group.getName(), group.getType());
		}
	}

	public static Intent getExitIntent(IMRequstHelper invoker) {
		return invoker.exitIntent;
	}

	public static Activity getActivity(IMRequstHelper invoker) {
		return invoker.activity;
	}

	public static IRefresh getRefresher(IMRequstHelper invoker) {
		return invoker.refresher;
	}

	public static Thread getWorker(IMRequstHelper invoker) {
		return invoker.worker;
	}

	public static ICallBack getCallBack(IMRequstHelper invoker) {
		return invoker.callBack;
	}

	public static String getSuccessText(IMRequstHelper invoker) {
		return invoker.successText;
	}

	public static String getFailText(IMRequstHelper invoker) {
		return invoker.failText;
	}

	/**
	 * 发送处理消息
	 */
	public static void sendMessage(IMRequstHelper invoker, int code, String msg) {
		Bundle data = new Bundle();
		// The text goes in as a Serializable under KEY_MSG and the code goes into what, where the
		// handler can read them.
		data.putSerializable(KEY_MSG, msg);
		Message message = new Message();
		message.what = code;
		message.setData(data);
		invoker.handler.sendMessage(message);
	}

}
