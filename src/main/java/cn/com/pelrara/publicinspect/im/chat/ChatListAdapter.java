/*
 * Feeds a list of ImPacket messages to a list view and hands the layout of each row to a view
 * holder chosen for that packet by ViewHolderFactory. getItemViewType and getViewTypeCount both
 * come from ViewHolderType, so the list only recycles a row for a packet of the same type. That
 * lets getView reuse the holder stored in the row's tag.
 */
package cn.com.pelrara.publicinspect.im.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.com.pelrara.publicinspect.BaseListAdapter;
import cn.com.pelrara.publicinspect.im.chat.viewholder.IViewHolder;
import cn.com.pelrara.publicinspect.im.chat.viewholder.ViewHolderFactory;
import cn.com.pelrara.publicinspect.im.chat.viewholder.ViewHolderType;
import cn.com.im.socketlibrary.packet.ImPacket;

import java.util.List;

/**
 * 聊天消息列表  Adapter
 **/
public class ChatListAdapter extends BaseListAdapter<ImPacket> {

    /**
     * Given once to each new holder, at the moment it is created.
     */
    boolean groupChat = false;

    public ChatListAdapter(Context ctx, List<ImPacket> list, boolean groupChat) {
        super(ctx, list);
        this.groupChat = groupChat;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ImPacket data = dataList.get(position);
        IViewHolder viewHolder = null;

        // On a new row, findViews has to run after the holder has built its view and before
        // fillData uses those views.
        if (convertView == null) {
            viewHolder = ViewHolderFactory.getViewHolder(context, data);
            convertView = viewHolder.getConvertView();
            viewHolder.findViews();
            viewHolder.setGroupChat(groupChat);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (IViewHolder) convertView.getTag();
        }

        // Runs for both new and recycled rows, because a recycled holder was last filled with a
        // different packet.
        viewHolder.setMsgList(dataList);
        viewHolder.fillData(data);
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        ImPacket entity = dataList.get(position);
        return ViewHolderType.getViewHolderType(entity);
    }

    @Override
    public int getViewTypeCount() {
        return ViewHolderType.getTypeCount();
    }
}
