/*
 * Builds and handles the long-press menu for one chat message, offering forward, copy and delete.
 * The item IDs added in createContextMenu (1 copy, 2 forward, 3 delete) are the same IDs
 * contextItemSelected switches on. The message list it edits is the same list object the adapter
 * shows, so a delete appears in the chat at once.
 */
package cn.com.pelrara.publicinspect.im;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.home.UserBO;
import cn.com.pelrara.publicinspect.im.chat.ChatListAdapter;
import cn.com.pelrara.publicinspect.im.chat.viewholder.ViewHolderType;
import cn.com.pelrara.publicinspect.im.dao.PacketDBHelper;
import cn.com.im.socketlibrary.packet.ImPacket;

import java.util.ArrayList;
import java.util.List;

public class ChatContextMenuUtil {

    private Activity activity;
    /**
     * Assigned by reference in the constructor, so removals here change the list the caller and
     * the adapter hold.
     */
    private List<ImPacket> messages;

    ChatListAdapter adapter;

    public ChatContextMenuUtil(Activity activity,
                               List<ImPacket> messages, ChatListAdapter adapter) {
        this.messages = messages;
        this.activity = activity;
        this.adapter = adapter;
    }

    public void createContextMenu(ContextMenu menu, int position) {
        if (!isValidPosition(position)) {
            return;
        }
        ImPacket message = messages.get(position);
        // Copy is offered only for view holder types 0, 1, 8 and 9; every other type gets forward
        // and delete only.
        int msgType = ViewHolderType.getViewHolderType(message);
        boolean isCopy = false;
        // 文本和名片消息可以复制
        switch (msgType) {
            case 0:
            case 1:
            case 8:
            case 9:
                isCopy = true;
                break;
        }
        menu.setHeaderTitle("请选择操作");
        // These item IDs must match the cases in contextItemSelected, or a tap would reach the
        // wrong action or none.
        menu.add(0, 2, 0, "转发");
        if (isCopy) {
            menu.add(0, 1, 0, "复制");
        }
        menu.add(0, 3, 0, "删除");
    }

    /**
     * Set when forward is picked so the activity can read it back after the contact chooser
     * returns; it keeps the last forwarded message until the next forward.
     */
    private ImPacket forwardMsgPacket;

    public void contextItemSelected(MenuItem item, final int position) {
        if (!isValidPosition(position)) {
            return;
        }
        final ImPacket message = messages.get(position);
        int msgTyp = ViewHolderType.getViewHolderType(message);
        ClipboardManager cm = (ClipboardManager) activity
                .getSystemService(Context.CLIPBOARD_SERVICE);

        switch (item.getItemId()) {
            case 1:
                switch (msgTyp) {
                    case 8:
                    case 9:
                        // 名片
                        UserBO userBO = UserBO.getUsreBO(message
                                .getArg("AddContactInfo") + "");

                        // A card copies the card user's name, unit and phone joined by spaces,
                        // rebuilt from the AddContactInfo argument rather than taken from the
                        // packet content.
                        String bufferStr = userBO.getUserName() + " " + userBO.getUnitName() +
                                " " +  userBO.getCellPhone();

                        // 将文本内容放到系统剪贴板里。
                        cm.setText(bufferStr);
                        break;
                    default:
                        cm.setText(message.getContent());
                        break;
                }
                makeToast("复制成功");
                break;


            case 2:
                forwardMsgPacket = message;
                // Request code 6 is the value the activity's result handler checks before sending
                // the stored packet to the chosen contacts.
                startChooseContactActivity(activity, 6, message);
                break;

            case 3:
                // The row leaves the database first, then the shared list, and only then is the
                // adapter told to redraw.
                PacketDBHelper.delPacketByID(message.getID());
                messages.remove(position);
                adapter.notifyDataSetChanged();
                makeToast("删除成功");
                break;
        }
    }

    public ImPacket getForwardMsgPacket() {
        return forwardMsgPacket;
    }

    /**
     * Starts the contact chooser with the given request code and an empty contact list.
     */
    public static void startChooseContactActivity(Activity activity, int i, ImPacket msgPacket) {
        IMChatUtil.startChooseContact(activity, i, new ArrayList<UserBO>());
    }

    /**
     * Both menu paths call this first: the activity passes the list position minus one, so a row
     * before the first message arrives as -1 and is rejected with a toast, as is any index at or
     * past the end.
     */
    private boolean isValidPosition(int position) {
        if (messages == null || messages.size() == 0) {
            makeToast("消息列表为空，无法显示上下文菜单");
            return false;
        }
        if (position < 0 || messages.size() <= position) {
            makeToast("点击的消息超过了消息列表的范围，请联系管理员");
            return false;
        }
        return true;
    }

    public void makeToast(String content) {
        Toast.makeText(activity, content, Toast.LENGTH_SHORT).show();
    }

}
