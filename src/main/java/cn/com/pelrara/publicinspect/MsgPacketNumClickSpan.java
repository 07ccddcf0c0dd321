/*
 * Makes an event-number span in a chat message clickable. A click sets the holder's menu window
 * title to the number's content and shows the window at the bottom centre of the screen.
 */
package cn.com.pelrara.publicinspect;

import android.app.Activity;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;

import cn.com.pelrara.publicinspect.im.chat.viewholder.BaseViewHolder;
import cn.com.pelrara.publicinspect.im.relate.IMMsgPacketNum;

public final class MsgPacketNumClickSpan extends ClickableSpan
{
    final BaseViewHolder holder;
    final IMMsgPacketNum packetNum;

    public MsgPacketNumClickSpan(BaseViewHolder holder, IMMsgPacketNum packetNum)
    {
        super();
        this.holder = holder;
        this.packetNum = packetNum;
    }

    @Override
    public final void onClick(View widget)
    {// 设置事件编号菜单窗口的标题
        holder.menuWindow.setTitle(packetNum.getContent());
        // 弹出事件编号菜单窗口
        holder.menuWindow.showAtLocation(((Activity) holder.context).getWindow().getDecorView(),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

}
