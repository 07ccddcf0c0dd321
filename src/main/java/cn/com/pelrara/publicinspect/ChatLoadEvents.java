/*
 * Supplies paged loading for the chat list. LoadAction reads one page of stored packets for the
 * activity's sender and current receiver. DealLoadResult appends that page through appendPackets
 * with the false flag, where ChatHistoryLoadTask passes true.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.im.IMChatActivity;
import cn.com.pelrara.publicinspect.im.dao.PacketDBHelper;
import cn.com.pelrara.publicinspect.widget.listrefresh.ILoadEvents;

import java.util.List;

public final class ChatLoadEvents
	implements ILoadEvents
{

	public ChatLoadEvents(IMChatActivity imchatactivity)
	{
		this.activity = imchatactivity;
	}

	@Override
	public boolean DealLoadResult(Object data)
	{
		List tmpList = (List)data;
		IMChatActivity.appendPackets(this.activity, tmpList, false);
		// Reports false to the caller whatever the page held.
		return false;
	}

	@Override
	public Object LoadAction(int pageIndex, int pageSize)
	{
		List tmpList = null;
		tmpList = PacketDBHelper.getMsgPacketList(this.activity.sender.getID(), IMChatActivity.getReceiveIdOf(this.activity), pageIndex, pageSize); 
		
		return tmpList;
	}

	final IMChatActivity activity;
	
}
