package cn.com.pelrara.publicinspect.msg;

import android.view.View;
import android.widget.AdapterView;

import cn.com.pelrara.publicinspect.MsgLoadTask;
import cn.com.pelrara.publicinspect.im.plugin.PelraraMsg;

/**
 * Row-click listener for the message list: it marks the clicked message as opened and then reloads
 * the list.
 */
public class MsgListActivity$3$1 implements AdapterView.OnItemClickListener {
	final MsgLoadTask task;
	
	public MsgListActivity$3$1(final MsgLoadTask task) {
		super();
		this.task = task;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int pos, final long id) {
		/*调用总管理器，更新消息状态为已读*/
		task.activity.manager.openMsg(task.activity, (PelraraMsg) MsgListActivity.getMsgList(task.activity).get(pos));
		// Reloading makes the list show the changed read state.
		MsgListActivity.reload(task.activity);
	}
}
