/*
 * Reacts to three broadcast actions for an open chat, and ignores any other action. The refresh
 * action reloads messages only while the conversation is active. The receive action appends the
 * packet serialized under "IM_Msg_Packet" when the activity reports it as new. The group-info
 * change action refreshes the whole activity.
 */
package cn.com.pelrara.publicinspect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.pelrara.publicinspect.im.IMChatActivity;
import cn.com.im.socketlibrary.packet.ImPacket;

public final class ChatReceiver extends BroadcastReceiver
{

	public ChatReceiver(IMChatActivity imchatactivity) {
		this.activity = imchatactivity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		if (action.equals("cn.com.pelrara.chat.packet.BROADCAST_NEW_CHAT_MSGPACKET_REFRESH")) {
			if (IMChatActivity.isActiveConversation(this.activity))
				IMChatActivity.loadMoreMessages(this.activity);
		} else {
			if (action.equals("cn.com.pelrara.chat.packet.BROADCAST_NEW_CHAT_MSGPACKET_RECEIVE")) {
				ImPacket newMsgPacket = (ImPacket) intent.getSerializableExtra("IM_Msg_Packet");
				// A packet is added only when isNewPacket reports it as new.
				if (IMChatActivity.isNewPacket(this.activity, newMsgPacket))
					IMChatActivity.addReceivedPacket(this.activity, newMsgPacket);
				
			} else if ("cn.com.pelrara.egovamobile.BC_IM_GROUP_INFO_CHANGE".equals(action))
				this.activity.refresh();
		}

	}
	
	final IMChatActivity activity;
}
