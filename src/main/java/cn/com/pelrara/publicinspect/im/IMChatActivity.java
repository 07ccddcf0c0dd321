/*
 * Runs one chat screen, with either a single user or a group, and keeps its message list, input
 * box and menus in step with the IM service. onCreate reads the current user, then the intent,
 * which picks a single receiver, an existing group, or a new group to create; it registers a
 * broadcast receiver and, unless a group still has to be created or fetched, builds the views and
 * starts the history load. Outgoing messages go through saveIMMessage, which adds them to the list
 * before sending; received and older ones enter through insertPackets. Static fields record which
 * conversation is in the foreground so other code can ask whether a receive ID is on screen.
 */
package cn.com.pelrara.publicinspect.im;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.ChatLoadEvents;
import cn.com.pelrara.publicinspect.ChatReceiver;
import cn.com.pelrara.publicinspect.ChatHistoryLoadTask;
import cn.com.pelrara.publicinspect.ChatResultCallback;
import cn.com.pelrara.publicinspect.home.UserBO;
import cn.com.pelrara.publicinspect.im.bo.IMUserBO;
import cn.com.pelrara.publicinspect.im.chat.ChatListAdapter;
import cn.com.pelrara.publicinspect.im.dao.GroupDAO;
import cn.com.pelrara.publicinspect.im.group.GroupInfoActivity;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.itf.IRefresh;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.CommonUtil;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.im.basetlibrary.bean.Topic;
import cn.com.im.basetlibrary.util.TypeConvert;
import cn.com.im.socketlibrary.bean.Group;
import cn.com.im.socketlibrary.bean.User;
import cn.com.im.socketlibrary.packet.ImPacket;
import cn.com.im.socketlibrary.util.PacketUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IMChatActivity extends BaseActivity implements
        View.OnClickListener, IRefreshTopic, IRefresh {
    private final String logTag = "[IMChatActivity]";
    private Button btnBack;// 返回按钮
    private ImageView btnAddChat;// 添加聊天按钮
    private ImageView btnGroupInfo;
    private IMChatHolder chatHolder;// 界面元素持有者
    private AsyncTask loadTask;// 消息查询任务
    private ChatListAdapter chatAdapter;// 消息适配器
    private Topic topic;// 话题
    protected Group group;// 群组
    private String groupName;
    private User singleUser;// 个人
    private BroadcastReceiver receiver;// 广播接收器
    /**
     * Shared by reference with the adapter and the context menu helper, so each insert or delete
     * must be followed by notifyDataSetChanged.
     */
    public List<ImPacket> msgpacketList = new ArrayList<ImPacket>();// 消息列表对象
    private int selectedIndex = 0;
    /**
     * Static, so this and activeReceiveId describe whichever chat screen last resumed: onResume
     * sets both, onPause clears both, and isAlive reads both.
     */
    private static boolean isActive = false;// 是否打开聊天窗口
    private static String activeReceiveId = null;
    public User sender = null;
    private String groupId = null;// 群组Id
    private IMManager imManager = IMManager.getInstance();

    /**
     * Cleared when the screen must first wait for a group to be created or fetched; onCreate then
     * does not call initViews.
     */
    private boolean loadOnCreate = true;

    private IMRequstHelper requestHelper = null;

    /**
     * -1 means a single chat; any value of 0 or more makes isGroupChat true.
     */
    private int groupType = -1;// 团组类型
    protected InfoPersonalBO person = null;
    /**
     * Sent into this chat from onCreate once the views exist.
     */
    protected ImPacket forwardMsgPacket;

    /**
     * The static helpers below give other classes access to private state and methods through an
     * activity reference.
     */
    public static String setGroupId(IMChatActivity activity, String groupId) {
        activity.groupId = groupId;
        return groupId;
    }

    /**
     * 将对象添加到列表头部
     * @param data .
     * @param isScrollBottom false向上增加
     */
    public static void appendPackets(IMChatActivity activity, List data, boolean isScrollBottom) {
        activity.insertPackets(data, isScrollBottom, true);
    }

    /**
     * 消息来自当前会话且尚未在列表中
     */
    public static boolean isNewPacket(IMChatActivity activity, ImPacket packet) {
        if (packet == null) {
            return false;
        }
        String receiveId = activity.getReceiveId();
        // Only packets whose sender ID equals this chat's receive ID count: the group ID in a
        // group chat, the other user's ID in a single chat. A packet whose ID is already in the
        // list is a duplicate and is rejected.
        if (receiveId == null || !receiveId.equals(packet.getSendID())) {
            return false;
        }
        for (ImPacket item : activity.msgpacketList) {
            String id = item.getID();
            if (id != null && id.equals(packet.getID())) {
                return false;
            }
        }
        return true;
    }

    public static String getReceiveIdOf(IMChatActivity activity) {
        return activity.getReceiveId();
    }

    public static void addReceivedPacket(IMChatActivity activity, ImPacket packet) {
        activity.addPacket(packet, true);
    }

    public static boolean isActiveConversation(IMChatActivity activity) {
        // Reads only the static active ID, not isActive, so it does not check whether the screen
        // is resumed.
        return activeReceiveId != null && activeReceiveId.equals(activity.getReceiveId());
    }

    public static void loadMoreMessages(IMChatActivity activity) {
        // false marks a pull-down load of older messages; initViews passes true for the first
        // load.
        activity.loadMessages(false);
    }

    public static IMChatHolder getChatHolder(IMChatActivity activity) {
        return activity.chatHolder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity);
        // The current user must exist before initIntentData, which compares receivers against
        // sender and person.
        person = InfoPersonalDAO.queryCurinfoPersonal();
        sender = new User(person.getId() + "", person.getName());
        // 读取传递过来的参数
        initIntentData();
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.com.pelrara.chat.packet.BROADCAST_NEW_CHAT_MSGPACKET_REFRESH");
        filter.addAction("cn.com.pelrara.chat.packet.BROADCAST_NEW_CHAT_MSGPACKET_RECEIVE");
        filter.addAction("cn.com.pelrara.egovamobile.BC_IM_GROUP_INFO_CHANGE");
        receiver = new ChatReceiver(this);
        registerReceiver(receiver, filter);
        // Skipped when initIntentData started a group create or fetch, so no views are built here
        // in that case.
        if (loadOnCreate) {
            initViews();
        }
        // Needs chatHolder, so a forwarded packet is sent only when the views were built in this
        // onCreate.
        if (forwardMsgPacket != null && chatHolder != null) {
            saveIMMessage(forwardMsgPacket.getContent(),
                    forwardMsgPacket.getArgs(), forwardMsgPacket.getMsgSubType());
        }
    }

    private ChatContextMenuUtil contextMenuUtil;

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        // The list position is one past the msgpacketList index; a row before the first message
        // becomes -1, which ChatContextMenuUtil rejects.
        int position = info.position - 1;
        contextMenuUtil.createContextMenu(menu, position);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item
                .getMenuInfo();
        int position = menuInfo.position - 1;
        contextMenuUtil.contextItemSelected(item, position);
        // Reports the item as handled even when the helper rejected the position.
        return true;
    }

    private void initViews() {
        activeReceiveId = getReceiveId();

        btnBack = (Button) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(this);
        btnAddChat = (ImageView) findViewById(R.id.iv_addchat);
        btnGroupInfo = (ImageView) findViewById(R.id.iv_opengroupinfo);
        btnAddChat.setOnClickListener(this);
        btnGroupInfo.setOnClickListener(this);
        if (!isGroupDeleted()) {
            btnAddChat.setVisibility(View.VISIBLE);
            if (isGroupChat()) {
                btnGroupInfo.setVisibility(View.VISIBLE);
            }
        } else {
            btnAddChat.setVisibility(View.GONE);
            btnGroupInfo.setVisibility(View.GONE);
        }
        // 构造界面元素持有者
        if (chatHolder != null) {
            // initViews also runs from refresh, so the old holder's voice listener is removed
            // before a new holder replaces it; otherwise the old listener would stay registered.
            IMVoiceMessageManager.getInstance().removeStatusListener(chatHolder.listener);
        }
        chatHolder = new IMChatHolder(this, sender);
        chatHolder.setReceiverList(getReceivers());
        chatHolder.sendMsg.setOnClickListener(this);
        chatHolder.btnVoice.setOnClickListener(this);
        chatHolder.btnKeyBord.setOnClickListener(this);
        chatHolder.message.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean flag = false;
                // Enter sends the message and is consumed; all other keys pass through unhandled.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    sendMessage();
                    flag = true;
                }
                return flag;
            }
        });
        isActive = true;
        // 开始监听语音状态的改变
        IMVoiceMessageManager.getInstance().addStatusListener(
                chatHolder.listener);
        chatAdapter = new ChatListAdapter(this, msgpacketList, isGroupChat());
        chatHolder.msgListView.setAdapter(chatAdapter);
        chatHolder.msgListView.setPullDownLoadMoreEvents(new ChatLoadEvents(
                this));
        refreshTopic();
        // 判断聊天室是否有效
        if (isGroupDeleted()) {
            // A deleted group hides the input row, so nothing more can be typed into it.
            chatHolder.inputRow.setVisibility(View.GONE);
        } else {
            chatHolder.inputRow.setVisibility(View.VISIBLE);
        }

        // The first load runs only after chatHolder and chatAdapter exist, since insertPackets
        // uses both.
        loadMessages(true);
        // 注册长按消息时弹出菜单
        registerForContextMenu(chatHolder.msgListView);
        // Built on the same list object the adapter holds, so menu deletes and adapter rows agree.
        contextMenuUtil = new ChatContextMenuUtil(this, msgpacketList,
                chatAdapter);
    }

    @Override
    public void refresh() {
        if (isGroupChat()) {
            group = GroupDAO.getGroup(groupId);
            // A group no longer in the database closes the screen; initViews still runs after
            // finish is called.
            if (group == null) {
                finish();
            }
        }
        invalidateOptionsMenu();
        initViews();
    }

    private boolean isGroupChat() {
        return groupType >= 0;
    }

    @Override
    public void refreshTopic() {
    }

    private void initIntentData() {
        requestHelper = new IMRequstHelper(
                this, this,
                new ChatResultCallback(this));

        Intent intent = getIntent();
        // 话题业务对象
        String topicBOStr = intent.getStringExtra("TOPIC_BO");

        Group group = (Group) intent.getSerializableExtra("Group");
        forwardMsgPacket = (ImPacket) intent.getSerializableExtra("msgForwardPacket");

        // This local shadows the groupName field, which is not set here.
        String groupName = null;
        if (group != null) {
            groupName = group.getName();
        }
        // 群组ID
        groupId = intent.getStringExtra("GroupID");
        groupType = intent.getIntExtra("GroupType", -1);
        if (groupId == null) {
            // Without a group ID the receiver list decides the chat kind. Example: [me, A] with no
            // GroupType loses me, leaves one user and becomes a single chat with A; [me, A, B]
            // leaves two, so groupType becomes 0 and a group is created.
            List<User> users = (ArrayList<User>) intent.getSerializableExtra("ReceiveList");
            // An empty or absent list closes the screen, except for group type 4.
            if ((users == null || users.size() <= 0)
                    && groupType != 4 /*组交流群*/) {
                finish();
                return;
            }

            User user = null;
            for (final User u : users) {
                if (u.getID().equals(sender.getID())) {
                    user = u;
                    break;
                }
            }
            if (user != null) {
                users.remove(user);
            }
            int receivesSize = users.size();
            if (receivesSize == 0) {
                makeToast("不能和自己聊天");
                finish();
                return;
            }
            // Two or more receivers, or group type 2, 3 or 4 even with one receiver, create a new
            // group instead of a single chat.
            if (receivesSize != 1
                    || groupType == 2
                    || groupType == 3
                    || groupType == 4) {
                if (group == null) {
                    group = new Group();
                }
                if (!isGroupChat()) {
                    groupType = 0;
                }
                // The views wait, since the group does not exist on the server yet.
                loadOnCreate = false;
                if (groupName == null) {
                    groupName = buildGroupName(users);
                }
                // buildGroupName puts the current user back at the head of users, so this loop
                // finds it and adds no second copy; only when the name came from the Group extra
                // is the user appended here.
                boolean flage = true;
                String id = person.getId() + "";
                for (User u : users) {
                    if (u.getID().equals(id)) {
                        flage = false;
                        break;
                    }
                }
                if (flage) {
                    users.add(new User(id, person.getName()));
                }
                group.setType(groupType);
                group.setName(groupName);
                group.setRelateContent(null);
                group.setUsers(users);
                // Returns right after the request; singleUser stays null, so getReceiveId gives
                // null until groupId is set.
                requestHelper.createGroup(group);
                return;
            }
            singleUser = users.get(0);
            return;
        }
        // Set to 0 before the lookup so isGroupChat holds even while the group is being fetched; a
        // stored group replaces it with its own type.
        groupType = 0;
        // 通过群组ID查询本地数据库中对应属性
        this.group = GroupDAO.getGroup(groupId);
        if(this.group == null) {
            loadOnCreate = false;
            requestHelper.loadGroupInfo(groupId);
        }
        else {
            groupType = this.group.getType();
        }
    }

    private String getReceiveId() {
        // Group ID first, then the single user's ID, otherwise null.
        return groupId != null ? groupId : (singleUser != null ? singleUser
                .getID() : null);
    }

    private void addPacket(ImPacket packet, boolean isScrollBottom) {
        List<ImPacket> list = new ArrayList<ImPacket>();
        list.add(packet);
        // prepend is false, so a single packet always goes to the end of the list.
        insertPackets(list, isScrollBottom, false);
    }

    /**
     * 将对象添加到列表
     * @param data .
     * @param isScrollBottom false向上增加
     * @param prepend 添加到头部
     */
    private void insertPackets(List<ImPacket> data, boolean isScrollBottom, boolean prepend) {
        if (prepend) {
            msgpacketList.addAll(0, data);
        } else {
            msgpacketList.addAll(data);
        }
        int dataSize = data.size();
        // 时间显示逻辑
        List<Long> times = new ArrayList<Long>();
        // Each packet's time is shown only if it is not within five minutes of any time already
        // kept. Example: 10:00, 10:03, 10:06 gives 10:00 shown and kept, 10:03 hidden and not
        // kept, and 10:06 shown, because it is six minutes from the only kept time. The whole list
        // is rescanned, so a prepend can change flags on messages already shown.
        for (int i = 0; i < msgpacketList.size(); i++) {
            ImPacket packet = msgpacketList.get(i);
            Long times2 = packet.getSendTime();
            boolean fage = false;
            for (Long long1 : times) {
                long waitTime = 5 * 60 * 1000;
                long timeDelta = long1 - times2;
                // Strict bounds: a gap of exactly 300000 ms counts as outside the window and shows
                // the time.
                if (timeDelta - waitTime < 0 && timeDelta + waitTime > 0) {
                    fage = true;
                    break;
                }
            }
            if (!fage) {
                times.add(times2);
            }
            packet.setIsShowSendTime(!fage);
        }
        // 显示方式修改
        int total = msgpacketList.size() + (dataSize >= 10 ? dataSize : 0);
        if (isGroupChat()) {
            chatHolder.msgListView.setTotalNum(Integer.MAX_VALUE, msgpacketList.size());
        } else {
            chatHolder.msgListView.setTotalNum(total,
                    msgpacketList.size());
        }
        chatAdapter.notifyDataSetChanged();
        // 刷新位置
        selectedIndex = msgpacketList.size();
        // Scrolling to the bottom selects past the last row; otherwise the index is the batch
        // size, so after a prepend the list sits just after the new rows instead of jumping to the
        // top.
        if (isScrollBottom) {
            selectedIndex = msgpacketList.size();
        } else {
            selectedIndex = dataSize > 0 ? dataSize : 0;
        }
        chatHolder.msgListView.setSelection(selectedIndex);
    }

    private void loadMessages(boolean isAfterCreate) {
        // Any running load is cancelled first, so at most one history task is referenced at a
        // time.
        stopAysnTask();
        loadTask = new ChatHistoryLoadTask(this, isAfterCreate);
        loadTask.execute();
    }

    public void stopAysnTask() {
        // The progress bar is hidden even when no task is running.
        if (chatHolder != null && chatHolder.progressBar != null) {
            chatHolder.progressBar.setVisibility(View.GONE);
        }
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    @Override
    public void onClick(View v) {
        try {
            int id = v.getId();
            switch (id) {
                case R.id.btn_send:// 发送消息
                    sendMessage();
                    break;
                case R.id.btn_back:
                    finish();
                    break;
                case R.id.iv_addchat:// 添加聊天人员
                    // Current receivers go to the contact chooser as UserBOs with type 0 and IDs
                    // parsed to int (-1 as default); the result comes back as request 100.
                    ArrayList<User> users = getReceivers();
                    ArrayList<UserBO> userBOs = new ArrayList<UserBO>(
                            users.size());
                    for (User user : users) {
                        UserBO userBO = new UserBO();
                        userBO.setUserID(TypeConvert.parseInt(user.getID(), -1));
                        userBO.setUserName(user.getName());
                        userBO.setType(0);
                        userBOs.add(userBO);
                    }
                    IMChatUtil.startChooseContact(IMChatActivity.this, 100,
                            userBOs);
                    break;
                case R.id.iv_opengroupinfo:
                    Intent intent = new Intent(this, GroupInfoActivity.class);
                    intent.putExtra("GroupID", groupId);
                    startActivityForResult(intent, 101);
                    break;
                case R.id.btn_select_type:
                case R.id.btn_voice:
                    chatHolder.toggleMode();
                    break;
            }
        } catch (Exception e) {
            // Any exception from a click handler is logged and swallowed.
            Logger.error(logTag, "onClick异常!", e);
        }
    }

    final void sendMessage() {
        // Typed text always uses sub type 1, which is also what clears the input box after
        // sending.
        saveIMMessage(chatHolder.message.getText().toString(),
                1);
    }

    public void saveIMMessage(String content, int msgSubType) {
        saveIMMessage(content, null, msgSubType);
    }

    public void saveIMMessage(final String content,
                              HashMap<String, Object> args, int msgSubType) {
        saveIMMessage(content, args, msgSubType, true);
    }

    public void saveIMMessage(final String content,
                              HashMap<String, Object> args, int msgSubType,
                              boolean isEnableSendActually) { // 判断内容是否为空
        // Blank or whitespace-only content is dropped before any packet is made.
        if (content == null || "".equalsIgnoreCase(content.trim())) {
            return;
        }
        ImPacket msgPacket = PacketUtil.getMsgPacket();
        msgPacket.setSendID(sender.getID());
        msgPacket.setSendName(sender.getName());
        msgPacket.setReceiveID(getReceiveId());
        String groupName = null;
        // The receive name comes from the topic first, then the group, then the single user.
        if (topic != null) {
            groupName = topic.getName();
        } else if (group != null) {
            groupName = group.getName();
        } else if (singleUser != null) {
            groupName = singleUser.getName();
        }
        msgPacket.setReceiveName(groupName);
        int msgType = 1;
        if (args != null) {
            msgPacket.setArgs(args);
            if (msgSubType == 19) {
                // For sub type 19 the relate ID is the saleLogId argument parsed as an int, with
                // -1 as the parse default.
                msgPacket.setRelateID(String.valueOf(TypeConvert.parseInt(args.get("saleLogId"), -1)));
            }
        }
        if (isGroupChat()) {
            // Group chats send type 2 with the group type under "gt" and the sender repeated as
            // group sender; single chats keep type 1.
            msgType = 2;
            msgPacket.putArg("gt", group.getType());
            msgPacket.setGroupSendID(sender.getID());
            msgPacket.setGroupSendName(sender.getName());
            msgPacket.setReadFlag(1);
        }

        msgPacket.setMsgType(msgType);
        msgPacket.setMsgSubType(msgSubType);
        msgPacket.setContent(content);
        msgPacket.setSendTime(System.currentTimeMillis());
        msgPacket.setReceiveReadFlag(1);
        // When false, the send and confirm flags are set to 1 up front; the packet is still added
        // and passed to sendPacket.
        if (!isEnableSendActually) {
            msgPacket.setSendFlag(1);
            msgPacket.setConfirmFlag(1);
        }
        // The packet is shown in the list before sendPacket is called.
        addPacket(msgPacket, true);
        if (msgSubType == 1) {
            chatHolder.message.setText("");
        }

        imManager.sendPacket(msgPacket);
    }

    public static boolean isAlive(String receiveId) {
        // True only while a chat screen is resumed on exactly this receive ID.
        return isActive && receiveId != null && receiveId.equals(activeReceiveId);
    }

    private boolean isGroupDeleted() {
        if (isGroupChat()) {
            if (group != null && group.getDelFlag() == 1) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 需要处理的结果码
        boolean isRefresh;
        // Besides RESULT_OK, only result codes 68, 98, 99, 100 and 1002 go on to the handling
        // below; anything else is ignored.
        switch (resultCode) {
            case 68:
            case 98:
            case 99:
            case 100:
            case 1002:
                isRefresh = true;
                break;
            default:
                isRefresh = false;
                break;
        }
        if (isRefresh || resultCode == RESULT_OK) {
            if (requestCode == 6) {
                // 转发消息
                ImPacket forwardMsg = contextMenuUtil.getForwardMsgPacket();
                if (forwardMsg == null) {
                    makeToast("转发的消息体为空");
                } else {
                    ArrayList<UserBO> userBOList = (ArrayList<UserBO>) data
                            .getSerializableExtra("ContactChooseResultPersonList");
                    if (userBOList != null && userBOList.size() != 0) {
                        if (userBOList != null && forwardMsg != null) {
                            // Each chosen contact gets a fresh one-to-one packet (type 1) copying
                            // the forwarded content, sub type and args with a new send time; these
                            // are sent but not added to this chat's list.
                            for (UserBO userBO : userBOList) {
                                ImPacket msgPacket = PacketUtil
                                        .getMsgPacket();
                                msgPacket.setSendID(sender.getID());
                                msgPacket.setSendName(sender.getName());
                                msgPacket.setReceiveID(String.valueOf(userBO.getUserID()));
                                msgPacket.setReceiveName(userBO
                                        .getUserName());
                                if (forwardMsg.getArgs() != null) {
                                    msgPacket.setArgs(forwardMsg.getArgs());
                                }
                                msgPacket.setMsgType(1);
                                msgPacket.setMsgSubType(forwardMsg
                                        .getMsgSubType());
                                msgPacket.setContent(forwardMsg
                                        .getContent());
                                msgPacket.setSendTime(System.currentTimeMillis());

                                imManager.sendPacket(msgPacket);
                            }
                        }
                        makeToast("转发成功");
                    }
                }
            } else if (requestCode == 100) {
                // 添加聊天人员
                ArrayList selectResult = (ArrayList) data
                        .getSerializableExtra("ContactChooseResultPersonList");
                if (selectResult != null && selectResult.size() != 0) {
                    ArrayList<User> sourceList = getReceivers();
                    List<User> users = requestHelper.getFilterList(
                            sourceList, selectResult);
                    // An empty filtered list means every pick was already a receiver, reported as
                    // duplicates.
                    if (users.size() == 0) {
                        Toast.makeText(this, "重复人员", Toast.LENGTH_SHORT).show();
                    } else if (!isGroupChat()) {
                        // A single chat cannot grow, so old and new receivers together open a new
                        // chat and this screen closes.
                        users.addAll(sourceList);
                        ArrayList<IMUserBO> userList = new ArrayList<IMUserBO>();
                        for (User user : users) {
                            IMUserBO userBO = new IMUserBO();
                            userBO.setImUserName(user.getID());
                            userBO.setUserName(user.getName());
                            userList.add(userBO);
                        }
                        IMChatUtil.startChat(this, userList);
                        finish();
                    } else {
                        // In a group chat the filtered users are added to the existing group.
                        requestHelper.addGroupMembers(groupId, users);
                    }
                }
            } else if (requestCode == 101) {
                if (data != null && data.getBooleanExtra("IS_EXIT_GROUP", false)) {
                    finish();
                }
            } else if (!chatHolder.onActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private ArrayList<User> getReceivers() {
        ArrayList<User> users = null;
        if (isGroupChat()) {
            if (group != null) {
                // A group chat uses the group's own user list, or an empty list if the group is
                // not loaded yet; a single chat gets a one-element list holding singleUser.
                users = (ArrayList<User>) group.getUsers();
            } else {
                users = new ArrayList<User>();
            }
        } else {
            users = new ArrayList<User>();
            users.add(singleUser);
        }

        return users;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back goes to chatHolder first; the default handling runs only when the holder
                // does not consume it.
                if (chatHolder != null && chatHolder.onBackPress()) {
                    // 界面元素已处理返回键，则跳过默认处理
                    result = true;
                } else {
                    result = super.onKeyDown(keyCode, event);
                }
                break;

            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }

        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();

        isActive = true;
        // Marks this conversation as the one on screen for isAlive and isActiveConversation.
        activeReceiveId = getReceiveId();
    }

    @Override
    protected void onPause() {
        super.onPause();

        isActive = false;
        // Cleared on pause, so isAlive returns false for every ID while no chat screen is in
        // front.
        activeReceiveId = null;
        CommonUtil.hideInputKeyboard(this);
    }

    @Override
    protected void onDestroy() {
        try {
            // All cleanup sits in one try so that a failure is logged and super.onDestroy still
            // runs.
            if (receiver != null) {
                unregisterReceiver(receiver);
            }
            stopAysnTask();
            if (chatHolder != null) {
                IMVoiceMessageManager.getInstance().removeStatusListener(chatHolder.listener);
            }

            if (requestHelper != null) {
                requestHelper.cancel();
                requestHelper = null;
            }
        } catch (Exception e) {
            Logger.error(logTag, "退出即时通讯界面异常:" + e.getMessage(), e);
        }

        super.onDestroy();
    }

    private String buildGroupName(List<User> users) {
        String groupName;
        if (users == null || users.size() <= 0) {
            // With no users the name is the current user's name plus the suffix.
            groupName = person.getName() + "的群";
        } else {
            StringBuilder builder = new StringBuilder();
            int savedUser = 2;
            int userSize = users.size();
            User loginUser = null;
            String loginId = person.getId() + "";
            for (User user : users) {
                if (user.getID().equals(loginId)) {
                    loginUser = user;
                    break;
                }
            }
            if (loginUser == null) {
                loginUser = new User(loginId, person.getName());
            }
            // Inserts into the caller's list, so the users list in initIntentData gains the
            // current user here.
            users.add(0, loginUser);
            // userSize was taken before the insert, so at most two names are used. Example: [A, B,
            // C] becomes [me, A, B, C] and yields "me、A等"; [A] becomes [me, A] and yields "me等".
            if (userSize <= savedUser) {
                savedUser = userSize;
            }
            for (int i = 0; i < savedUser; i++) {
                builder.append(users.get(i).getName());
                if (i != savedUser - 1) {
                    builder.append("、");
                }
            }
            builder.append("等");
            groupName = builder.toString();
        }
        return groupName;
    }

}
