/*
 * Reaches the message list activity through the task it was built with, so that task must already
 * hold the activity when a row is clicked.
 */
package cn.com.pelrara.publicinspect.msg;

import android.view.View;
import android.widget.AdapterView;

import cn.com.pelrara.publicinspect.MsgLoadTask;
import cn.com.pelrara.publicinspect.im.plugin.PelraraMsg;

/**
 * Row-click listener for the message list: it marks the clicked message as opened and then reloads
 * the list.
 */
public class MsgListItemClickListener implements AdapterView.OnItemClickListener {
	final MsgLoadTask task;
	
	public MsgListItemClickListener(final MsgLoadTask task) {
		super();
		this.task = task;
	}

	/**
	 * pos indexes the activity's current message list directly, so the rows must keep that list's
	 * order, and the cast expects every entry to be a PelraraMsg.
	 */
	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int pos, final long id) {
		/*调用总管理器，更新消息状态为已读*/
		task.msgListActivity.manager.openMsg(task.msgListActivity, (PelraraMsg) MsgListActivity.getMsgList(task.msgListActivity).get(pos));
		// Reloading makes the list show the changed read state.
		MsgListActivity.reload(task.msgListActivity);
	}
}
