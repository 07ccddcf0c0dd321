package cn.com.pelrara.publicinspect.msg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.MsgViewHolder;
import cn.com.pelrara.publicinspect.MyTool;
import cn.com.pelrara.publicinspect.emotion.EmotionUtil;
import cn.com.pelrara.publicinspect.im.plugin.PelraraMsg;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.ImageUtils;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.TimeRender;
import cn.com.pelrara.publicinspect.util.cache.ImageLoader;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.im.basetlibrary.util.TypeConvert;

import java.util.Date;
import java.util.List;

/**
 * 消息List适配器<br>
 * 
 */
public class MsgListAdapter extends BaseAdapter
{
    /** 日志使用标识*/
    private final String logTag = "[MsgListAdapter]";

    /** 上下文*/
    private Context context;

    /** 要展示的消息列表*/
    private List<PelraraMsg> messages = null;

    public MsgListAdapter(Context context, List<PelraraMsg> messages)
    {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        MsgViewHolder holder;
        if (convertView == null)
        {
            holder = new MsgViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.msg_list_item, null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.msg_list_item_icon);
            holder.titleText = (TextView) convertView.findViewById(R.id.msg_list_item_title);
            // The view IDs do not match the holder field names; time, content, unread and date are
            // bound to differently named views, and the rest of this method relies on this
            // mapping.
            holder.timeText = (TextView) convertView.findViewById(R.id.msg_list_item_content);
            holder.contentText = (TextView) convertView.findViewById(R.id.msg_list_item_num);
            holder.unreadText = (TextView) convertView.findViewById(R.id.msg_list_item_sendtime);
            holder.dateText = (TextView) convertView.findViewById(R.id.msg_list_item_timedesc);
            convertView.setTag(holder);
        }
        else
        {
            holder = (MsgViewHolder) convertView.getTag();
        }

        PelraraMsg msg = messages.get(position);
        String iconUri = msg.getIconUri();

        if (iconUri != null && !iconUri.equals(""))//通过http url 加载
        {
            try
            {
                // A relative icon path is resolved against the server URL; for example "img/a.png"
                // becomes the server URL followed by "/img/a.png".
                if (!iconUri.startsWith("http"))
                    iconUri = SysConfig.getServerURL() + "/" + iconUri;

                ImageLoader.getInstance().load(holder.iconView, R.drawable.icon_msg_default, iconUri,
                        ImageUtils.getIconLocalPath(iconUri));
            }
            catch (Exception e)
            {
                // A failed image load is only logged, and the row keeps whatever icon it had.
                Logger.error(logTag, "加载图片异常!", e);
            }
        }
        else
        //取默认图片或者代码设定的图片
        {
            switch (msg.getMsgType())
            {
                // For type 3 with subtype 1, the icon is the other party's header: the sender when
                // this user is the receiver, otherwise the receiver.
                case 3:
                    if (msg.getSubMsgType() == 1)
                    {
                        String id = InfoPersonalDAO.getIDStr().equals(msg.getReceiveID()) ? msg.getSendID()
                                : msg.getReceiveID();
                        MyTool.loadHeader(holder.iconView, id);
                    }
                    else
                    {
                        loadIcon(holder.iconView, msg);
                    }
                    break;
                default:
                    loadIcon(holder.iconView, msg);
                    break;
            }
        }
        holder.titleText.setText(msg.getTitle());

        EmotionUtil.setThambnailEmotionText(context, holder.timeText, msg.getContent());

        // Any non-zero read flag hides the count; a zero flag shows the message count.
        if (msg.getReadFlag() != 0)
        {
            holder.contentText.setVisibility(View.INVISIBLE);
        }
        else
        {
            holder.contentText.setVisibility(View.VISIBLE);
            holder.contentText.setText(msg.getNum() + "");
        }

        String datetime = "";
        try
        {
            // If the send time cannot be parsed, the current time is shown instead so the row
            // always has a date.
            datetime = TimeRender.getDisplayTimeAndDesc(TypeConvert.StringToDate(msg.getSendTime()).getTime());
        }
        catch (Exception e)
        {
            Logger.error(logTag, "日期格式化异常");
            datetime = TimeRender.getDisplayTimeAndDesc(new Date().getTime());
        }
        holder.dateText.setText(datetime);
        return convertView;
    }

    /**
     * 消息既无图标也无图标ID时加载默认图标
     */
    private static void loadIcon(ImageView iconView, PelraraMsg msg)
    {
        // A default icon is set only when the message has neither a drawable nor an icon ID;
        // otherwise the view is left untouched.
        if (msg.getIcon() == null && msg.getIconID() == 0)
        {
            MyTool.loadHeaderByRes(iconView, R.drawable.icon_msg_default);
        }
    }

    @Override
    public int getCount()
    {
        // A null list counts as empty, so the list view shows no rows.
        return messages == null ? 0 : messages.size();
    }

    @Override
    public PelraraMsg getItem(int position)
    {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The row position serves as the item ID, so IDs are not stable across reloads.
        return position;
    }
}
