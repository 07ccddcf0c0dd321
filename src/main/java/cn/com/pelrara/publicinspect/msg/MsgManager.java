package cn.com.pelrara.publicinspect.msg;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.home.HomeActivity;
import cn.com.pelrara.publicinspect.im.IMChatUtil;
import cn.com.pelrara.publicinspect.im.bo.IMUserBO;
import cn.com.pelrara.publicinspect.im.plugin.PelraraMsg;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.dbaccess.DBHelper;
import cn.com.pelrara.publicinspect.util.dbaccess.DBSessionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息管理<br>
 * 用于加载，查询，删除消息
 * 
 */
public class MsgManager
{
    /***日志标志*/
    private final String logTag = "[MsgManager]";
    /**通知ID*/
    private final int layoutId = R.layout.msg_fragment;

    /**
     * Lazily created singleton; getInstance is not synchronized.
     */
    private static MsgManager instance;
    /**消息缓存*/
    private List<PelraraMsg> cachedMsgs = null;

    public static MsgManager getInstance()
    {
        if (instance == null)
        {
            instance = new MsgManager();
        }
        return instance;
    }

    private MsgManager()
    {
    }

    /**
     * 加载信息
     */
    public synchronized void loadMsgInfo(Context context)
    {
        // Only messages received by the current user are loaded, and the result replaces the
        // cache.
        cachedMsgs = queryReceivedMsgs();
        applyDisplayDefaults(context, cachedMsgs);
    }

    /**
     * 加载所有的信息，包括自己发送的
     */
    public synchronized void loadAllMsgInfo(Context context)
    {
        cachedMsgs = queryAllMsgs();
        applyDisplayDefaults(context, cachedMsgs);
    }

    /**
     * Returns the cache as is, loading it only on first use; later database changes are not seen
     * until a load method runs.
     */
    public List<PelraraMsg> getMsgList(Context context)
    {
        loadIfNeeded(context);
        return cachedMsgs;
    }

    private synchronized void applyDisplayDefaults(Context context, List<PelraraMsg> msgList)
    {
        for (PelraraMsg msg : msgList)
        {
            // 统一处理设为默认图标
            if (msg.getMsgType() == 3)
            {
                if (msg.getSubMsgType() == 1)
                {
                    msg.setIcon(context.getResources().getDrawable(R.drawable.g_default_contact));
                }
                else
                {
                    msg.setIcon(context.getResources().getDrawable(R.drawable.g_default_group));
                }
                msg.setIconUri(null);
            }
            // A missing or empty title becomes the app name.
            if (msg.getTitle() == null || msg.getTitle().equals(""))
            {
                try
                {
                    msg.setTitle(context.getString(R.string.app_name).toString());
                }
                catch (Exception e)
                {
                    Logger.error(logTag, "setTitle异常", e);
                }
            }
        }
    }

    private synchronized void loadIfNeeded(Context context)
    {
        if (cachedMsgs == null)
        {
            loadMsgInfo(context);
        }
    }

    /**
     * Reloads the cache from the database each time. Any read flag other than 1 counts as unread,
     * including values other than 0.
     */
    public List<PelraraMsg> getMsgUnreadList(Context context)
    {
        loadMsgInfo(context);
        List<PelraraMsg> result = new ArrayList<PelraraMsg>();
        for (PelraraMsg msg : cachedMsgs)
        {
            if (msg.getReadFlag() != 1)
            {
                result.add(msg);
            }
        }
        return result;
    }

    public int getMsgUnreadCount(Context context)
    {
        List<PelraraMsg> unreadMsgs = getMsgUnreadList(context);
        return sumUnreadCount(unreadMsgs);
    }

    /**
     * Each message counts its own number when positive, otherwise 1. For example, nums 3, 0 and -2
     * give 3 + 1 + 1 = 5.
     */
    private static int sumUnreadCount(List<PelraraMsg> msgs)
    {
        int unreadTotal = 0;
        for (PelraraMsg msg : msgs)
        {
            int msgNum = msg.getNum();
            // A message with no count or a zero count still counts as one unread.
            unreadTotal += msgNum > 0 ? msgNum : 1;
        }
        return unreadTotal;
    }

    public void updateMsgReadFlag(PelraraMsg msg)
    {
        msg.setReadFlag(1);
        // The read flag is set in memory first, then saved.
        msg.save(true);
    }

    public void deleteMsg(PelraraMsg msg)
    {
        msg.delete();
    }

    public void notifyMsg(Context context)
    {
        int icon = R.drawable.g_logo_small;

        List<PelraraMsg> msgs = getMsgUnreadList(context);
        // A notification is raised only if something is unread; the earlier one with the same ID
        // is cancelled first.
        if (msgs.size() > 0)
        {
            clearNotice(context);
            String tickerText = context.getText(R.string.app_name).toString() + "发来1条消息";// 默认内容
            // The ticker uses the newest unread message (list order is MsgOrder, SendTime,
            // UniqueID descending). A sender name of "null" is treated as missing.
            if (msgs != null && msgs.size() > 0)
            {
                PelraraMsg msg = msgs.get(0);
                int msgNum = msg.getNum();

                /*设置③  tickerText:显示在手机螢幕上方窗格的文字*/
                if (msgNum > 1)
                {
                    if (msg.getSendName() != null && !msg.getSendName().equals("")
                            && !msg.getSendName().equals("null"))
                    {
                        tickerText = msg.getSendName() + "发来" + msgNum + "条消息";
                    }
                }
                else
                {
                    if (msg.getMsgTipTicker() != null && !msg.getMsgTipTicker().equals("")
                            && !msg.getMsgTipTicker().equals("null"))
                    {
                        tickerText = msg.getMsgTipTicker();
                    }
                    else
                    {
                        if (msg.getSendName() != null && !msg.getSendName().equals("")
                                && !msg.getSendName().equals("null"))
                        {
                            tickerText = msg.getSendName() + "发来" + msgNum + "条消息";
                        }
                    }
                }
            }

            /*设置①  contentTitle*/
            String contentTitle = context.getText(R.string.app_name).toString();// 默认内容
            // The title is personalised only when exactly one unread message exists; with more
            // than one it stays the app name.
            if (msgs != null && msgs.size() > 0 && msgs.size() == 1)
            {
                PelraraMsg msg = msgs.get(0);
                if (msg.getNum() > 1)
                {
                    if (msg.getSendName() != null && !msg.getSendName().equals(""))
                    {
                        contentTitle = msg.getSendName();
                    }
                }
                else
                {
                    if (msg.getMsgTipTitle() != null && !msg.getMsgTipTitle().equals("")
                            && !msg.getMsgTipTitle().equals("null"))
                    {
                        contentTitle = msg.getMsgTipTitle();
                    }
                    else
                    {
                        if (msg.getTitle() != null && !msg.getTitle().equals("") && !msg.getTitle().equals("null"))
                        {
                            contentTitle = msg.getTitle();
                        }
                    }
                }
            }

            /*设置②  contentText*/
            String contentText = context.getText(R.string.app_name).toString() + "发来1条消息";
            if (msgs != null && msgs.size() > 0)
            {
                if (msgs.size() == 1)
                {
                    PelraraMsg msg = msgs.get(0);

                    int msgNum = msg.getNum();
                    if (msgNum > 1)
                    {
                        if (msg.getSendName() != null && !msg.getSendName().equals("")
                                && !msg.getSendName().equals("null"))
                        {
                            contentText = msg.getSendName() + "发来" + msgNum + "条消息";
                        }
                        else
                        {
                            contentText = context.getText(R.string.app_name).toString() + "发来" + msgNum + "条消息";
                        }
                    }
                    else
                    {
                        if (msg.getMsgTipContent() != null && !msg.getMsgTipContent().equals("")
                                && !msg.getMsgTipContent().equals("null"))
                        {
                            contentText = msg.getMsgTipContent();
                        }
                        else
                        {
                            if (msg.getSendName() != null && !msg.getSendName().equals("")
                                    && !msg.getSendName().equals("null"))
                            {
                                contentText = msg.getSendName() + "发来1条消息";
                            }
                            else
                            {
                                if (msg.getContent() != null && !msg.getContent().equals("")
                                        && !msg.getContent().equals("null"))
                                    contentText = msg.getContent();
                            }
                        }
                    }
                }
                else
                {
                    contentText = context.getText(R.string.app_name).toString() + "发来" + sumUnreadCount(msgs) + "条消息";
                }
            }

            /*设置④  icon*/
            if (msgs != null && msgs.size() > 0)
            {
                if (msgs.size() == 1)
                {
                    PelraraMsg msg = msgs.get(0);
                    // A single unread message of type 2 gets the alert icon instead of the app
                    // logo.
                    if (msg.getMsgType() == 2)
                    {
                        icon = R.drawable.alert_dialog_icon;// alert图表
                    }
                }
            }

            notify(context, contentTitle, contentText, tickerText, icon);
        }
    }

    /**
     * All overloads end in the last one; the default ID is the layout resource, which clearNotice
     * also uses.
     */
    public void notify(Context context, String title, String text, String tickerText, int icon)
    {
        notify(context, title, text, tickerText, icon, layoutId);
    }

    public void notify(Context context, String title, String text, String tickerText, int icon,
            int id)
    {
        notify(context, title, text, tickerText, icon, id, null);
    }

    public void notify(Context context, String title, String text, String tickerText, int icon,
            int id, int defaultVal)
    {
        notify(context, title, text, tickerText, icon, id, null, defaultVal);
    }

    public void notify(Context context, String title, String text, String tickerText, int icon,
            int id, Intent i)
    {
        notify(context, title, text, tickerText, icon, id, i, Notification.DEFAULT_ALL);
    }

    public void notify(Context context, String title, String text, String tickerText, int icon,
            int id, Intent i, int defaultVal)
    {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A non-positive icon falls back to the app logo.
        if (icon <= 0)
        {
            icon = R.drawable.g_logo_small;
        }
        // Without an intent, tapping opens HomeActivity with CLEAR_TOP, reusing an existing
        // instance on the stack.
        if (i == null)
        {
            i = new Intent(context, HomeActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        // Request code 0 with FLAG_UPDATE_CURRENT means each notification replaces the extras of
        // the same pending intent.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder builder = new Notification.Builder(context);
        builder.setSmallIcon(icon);// ① 设置notification 的图标
        builder.setWhen(System.currentTimeMillis());//② 设置notification的时间   
        builder.setDefaults(defaultVal);
        builder.setAutoCancel(true);// ③ 设置notification的方式
        builder.setContentIntent(contentIntent);// ④ 设置notification点击触发的事件
        Notification notice = builder.build();
        nm.notify(id, notice);
    }

    public void clearNotice(Context context)
    {
        clearNotice(context, layoutId);
    }

    public void clearNotice(Context context, int id)
    {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(id);
    }

    private synchronized List<PelraraMsg> queryReceivedMsgs()
    {
        PelraraMsg msgTemplate = new PelraraMsg();
        // The user ID is joined straight into the SQL selection text.
        String selection = "ReceiveID = '" + InfoPersonalDAO.getIDStr() + "'";
        List<PelraraMsg> msgs = DBHelper.query(msgTemplate.getTableName(), msgTemplate.getQueryColumns(), selection,
                null, msgTemplate.getCursorProcessor(), "MsgOrder DESC, SendTime DESC, UniqueID DESC");
        return msgs;
    }

    private synchronized List<PelraraMsg> queryAllMsgs()
    {
        PelraraMsg msgTemplate = new PelraraMsg();
        String userId = InfoPersonalDAO.getIDStr();
        String selection = "ReceiveID = '" + userId + "' or SendID = '" + userId + "'";
        List<PelraraMsg> msgs = DBHelper.query(msgTemplate.getTableName(), msgTemplate.getQueryColumns(), selection,
                null, msgTemplate.getCursorProcessor(), "MsgOrder DESC, SendTime DESC, UniqueID DESC");
        return msgs;
    }

    public void openMsg(Activity context, PelraraMsg msg)
    {
        clearNotice(context);
        // Only messages with a read flag of 0 are marked read and saved again.
        if (msg.getReadFlag() == 0)
        {
            updateMsgReadFlag(msg);
        }

        switch (msg.getMsgType())
        {
            case 3:
                // For a type 3, subtype 2 message, the chat opens with an empty contact list and
                // the other party's ID, which is the receiver when this user sent it.
                if (msg.getSubMsgType() == 2)
                {
                    String userid = msg.getSendID();
                    if (userid.equals(DBSessionHelper.getIMChatUserID()))
                    {
                        userid = msg.getReceiveID();
                    }
                    IMChatUtil.startChat(context, new ArrayList<IMUserBO>(), userid);
                    return;
                }
                String userid = msg.getSendID();
                String userNam = msg.getSendName();
                // If the current user sent the message, the receiver becomes the chat peer.
                if (userid.equals(DBSessionHelper.getIMChatUserID()))
                {
                    userid = msg.getReceiveID();
                    userNam = msg.getReceiveName();
                }
                List<IMUserBO> contactList = new ArrayList<IMUserBO>();
                IMUserBO user = new IMUserBO();
                user.setImUserName(userid);
                user.setUserName(userNam);
                contactList.add(user);
                // The list always holds one user at this point, so the error toast cannot be
                // reached.
                if (contactList.size() > 0)
                    IMChatUtil.startChat(context, contactList);
                else
                {
                    Toast.makeText(context, "打开即时通讯功能出错!", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
}
