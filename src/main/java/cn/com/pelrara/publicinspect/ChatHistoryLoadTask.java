/*
 * Loads stored chat packets between the activity's sender and its current receiver off the UI
 * thread, then replaces the activity's message list with them. onPreExecute shows the progress bar
 * only when the constructor flag asks for it. onPostExecute hides the bar whatever the flag was,
 * clears msgpacketList and appends the loaded packets.
 */
package cn.com.pelrara.publicinspect;

import android.os.AsyncTask;

import cn.com.pelrara.publicinspect.im.IMChatActivity;
import cn.com.pelrara.publicinspect.im.dao.PacketDBHelper;
import cn.com.pelrara.publicinspect.util.Logger;

import java.util.List;

public final class ChatHistoryLoadTask extends AsyncTask<Object, Integer, Object>
{
	public ChatHistoryLoadTask(IMChatActivity imchatactivity, boolean flag)
	{
		this.showProgress = false;
		this.activity = imchatactivity;
		this.showProgress = flag;
	}

	@Override
	protected Object doInBackground(Object[] aobj) {
		IMChatActivity imchatactivity = this.activity;
		String onReceiveIdFor = IMChatActivity.getReceiveIdOf(this.activity);
		List msgpackets = PacketDBHelper.getMsgPacketList(imchatactivity.sender.getID(), onReceiveIdFor, 10);   
		return msgpackets;
	}

	@Override
	protected void onPostExecute(Object obj) {
		List<?> messages = (List<?>) obj;
		Logger.debug("[IMChatActivity]", "获取消息列表成功");
        // 8 is View.GONE, so the bar is hidden even when the load returned null.
        IMChatActivity.getChatHolder(this.activity).progressBar.setVisibility(8);
        
        int msgCount = 0;
        if(messages != null)
            msgCount = messages.size();
        
        if(msgCount >= 0)
        {
        	// Clearing before appending makes this a full reload rather than an addition to the
        	// messages already shown.
        	this.activity.msgpacketList.clear();
        	IMChatActivity.appendPackets(this.activity, messages, true);
        }
	}

    @Override
    protected void onPreExecute()
    {
        if(this.showProgress)
            IMChatActivity.getChatHolder(this.activity).progressBar.setVisibility(0);
    }

    
    final IMChatActivity activity;
    private boolean showProgress = false;
}
