/*
 * Adapter for the chat message list. Each ImPacket row is drawn by an IMChatListAdapterUtil built
 * with the context and userDiscard flag, and stopping voice playback is passed to the same helper.
 */
package cn.com.pelrara.publicinspect.im;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.com.pelrara.publicinspect.BaseListAdapter;
import cn.com.im.socketlibrary.packet.ImPacket;

/**
 * im聊天列表的适配器
 */
public class IMChatListAdapter extends BaseListAdapter<ImPacket>
{

    private IMChatListAdapterUtil util = null;

    public IMChatListAdapter(Context context, boolean userDiscard)
    {
        super();
        util = new IMChatListAdapterUtil(context, userDiscard);
    }
    public IMChatListAdapter(Context context)
    {
    	// userDiscard defaults to false.
    	this(context,false);
    }
    
	@Override
    public View getView(int pos, View convertView, ViewGroup parent) {
	    ImPacket p = (ImPacket)getItem(pos);
	    return util.getView(p,convertView,parent);
    }

    /**
     * 语音播放时，切换到文字还是界面时，停止播放操作
     */
    public void stopPlayVoice()
    {
        util.stopPlayVoice();
    }

	
}
