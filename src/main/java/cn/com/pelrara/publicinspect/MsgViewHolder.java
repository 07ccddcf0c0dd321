/*
 * Per-row holder for the message list, keeping the icon, unread count, title, content, time and
 * date views, plus the adapter that created it.
 */
package cn.com.pelrara.publicinspect;

import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.msg.MsgListAdapter;

/** 消息列表控件holder
 * 
 */
public final class MsgViewHolder {
    public ImageView iconView;
    public TextView unreadText;
    public TextView titleText;
    public TextView contentText;
    public TextView timeText;
    public TextView dateText;

    public MsgViewHolder(MsgListAdapter adapter) {
        this.adapter = adapter;
    }

    final MsgListAdapter adapter;
}
