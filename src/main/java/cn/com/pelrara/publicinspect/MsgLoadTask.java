/*
 * Loads chat messages in the background and binds them to the message list screen. onPreExecute
 * shows the overtime progress view and, if requested, a dialog. doInBackground reloads message
 * info, fetches the list and totals unread counts. onPostExecute replaces the list contents,
 * builds a new adapter and item listener, and hides both progress indicators.
 */
package cn.com.pelrara.publicinspect;

import android.os.AsyncTask;
import android.view.View;

import cn.com.pelrara.publicinspect.im.plugin.PelraraMsg;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.msg.MsgListActivity;
import cn.com.pelrara.publicinspect.msg.MsgListAdapter;
import cn.com.pelrara.publicinspect.msg.MsgListItemClickListener;
import cn.com.pelrara.publicinspect.widget.XProgressDialog;

import java.util.List;

/** 加载聊天信息任务
 * 
 */
public final class MsgLoadTask extends AsyncTask<Void, Integer, Object> {

    public MsgLoadTask(MsgListActivity activity, boolean showProgress) {
		super();
        this.msgListActivity = activity;
		
		this.showProgress = showProgress;
	}

	/**
	 * Created only in onPreExecute when showProgress is true, so it stays null otherwise.
	 */
	private XProgressDialog progressDialog;

    public final MsgListActivity msgListActivity;
    final boolean showProgress;

    @Override
    protected Object doInBackground(Void... params) {
        msgListActivity.manager.loadMsgInfo(msgListActivity);
        List<PelraraMsg> msgs = msgListActivity.manager.getMsgList(msgListActivity);
        // The count is reset to 0, then each message with read flag 0 adds its getNum(). For
        // example, unread messages with nums 3 and 2 plus a read one with 5 give 5.
        MsgListActivity.setSelectedIndex(msgListActivity, 0);
        if (msgs != null)
            for (PelraraMsg ms : msgs) {
                MsgListActivity.setSelectedIndex(msgListActivity, MsgListActivity.getSelectedIndex(msgListActivity)
                        + (ms.getReadFlag() == 0 ? ms.getNum() : 0));
            }
        return msgs;
    }

    @Override
    protected void onPostExecute(Object result) {
        List<PelraraMsg> msgs = (List<PelraraMsg>) result;
        // A null or empty result leaves the existing list, adapter and listener untouched.
        if (msgs != null && msgs.size() > 0) {

            MsgListActivity.getMsgList(msgListActivity).clear();

            MsgListActivity.getMsgList(msgListActivity).addAll(msgs);
            MsgListActivity.setAdapter(msgListActivity, new MsgListAdapter(msgListActivity,
                    MsgListActivity.getMsgList(msgListActivity)));
            MsgListActivity.getStepLoadListView(msgListActivity).setTotalNum(msgs.size());
            MsgListActivity.getStepLoadListView(msgListActivity).getListView().setAdapter(
                    MsgListActivity.getAdapter(msgListActivity));
            MsgListActivity.getStepLoadListView(msgListActivity).getListView().setOnItemClickListener(
                    new MsgListItemClickListener(this));
        }
        // The dialog is dismissed only if it was created and is showing; the overtime view is
        // hidden in every case.
        if (showProgress && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        MsgListActivity.getOvertimeProgress(msgListActivity).setVisibility(View.GONE);
    }

    @Override
    protected void onPreExecute() {
        MsgListActivity.getOvertimeProgress(msgListActivity).setVisibility(View.VISIBLE);
        if (showProgress) {
            progressDialog = new XProgressDialog(msgListActivity, R.style.xprogressdialog);
            progressDialog.setMessage("正在加载聊天记录~");
            progressDialog.show();
        }
    }
}
