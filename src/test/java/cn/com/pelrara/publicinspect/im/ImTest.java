package cn.com.pelrara.publicinspect.im;

import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.database.Cursor;
import android.view.ContextMenu;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.com.im.socketclient.im.SocketConnection;
import cn.com.im.socketclient.im.config.ClientConfig;
import cn.com.im.socketlibrary.bean.Group;
import cn.com.im.socketlibrary.bean.User;
import cn.com.im.socketlibrary.packet.ImPacket;
import cn.com.im.socketlibrary.util.PacketUtil;
import cn.com.pelrara.publicinspect.emotion.EmotionBO;
import cn.com.pelrara.publicinspect.home.HomeActivity;
import cn.com.pelrara.publicinspect.home.UserBO;
import cn.com.pelrara.publicinspect.im.dao.GroupDAO;
import cn.com.pelrara.publicinspect.im.group.GroupInfoActivity;
import cn.com.pelrara.publicinspect.im.plugin.PelraraMsg;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.msg.MsgListActivity;
import cn.com.pelrara.publicinspect.util.dbaccess.DBOpenHelper;
import cn.com.pelrara.publicinspect.widget.StepLoadListView;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.volunteer.VolunteerListActivity;

import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import stub.Phone;
import stub.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ImTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.shared();
    }

    /** A phone with user 张三 (id 1) logged in, as the app stores the login. */
    private Phone loggedIn(int id, String name, String phone) throws Exception {
        Phone p = new Phone(true);
        InfoPersonalBO bo = new InfoPersonalBO();
        bo.setId(id);
        bo.setName(name);
        bo.setTelPhone(phone);
        new InfoPersonalDAO().saveInfoPerson(bo);
        return p;
    }

    /** A second client of the same run: the app's socket client logged in as another user, keeping what it receives. */
    private static SocketConnection otherClient(String id, String name, List<ImPacket> received) throws Exception {
        ClientConfig config = new ClientConfig();
        config.setUserID(id);
        config.setUserName(name);
        config.setPassword(id);
        config.setServerHost(SysConfig.getIMServer());
        config.setServerPort(SysConfig.getIMServerPort());
        SocketConnection c = new SocketConnection(config);
        c.addPacketListener(received::addAll);
        c.connect();
        for (int i = 0; i < 50 && !c.isLogin(); i++) Thread.sleep(100);
        assertTrue(c.isLogin());
        return c;
    }

    private static ImPacket waitFor(List<ImPacket> received, String content) throws Exception {
        for (int i = 0; i < 100; i++) {
            synchronized (received) {
                for (ImPacket p : received) if (p.isMsgPacket() && content.equals(p.getContent())) return p;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no message " + content + " in " + received);
    }

    @Test
    public void twoUsersOnTwoClientsExchangeMessages() throws Exception {
        Phone phone = loggedIn(1, "张三", "13900000001");
        phone.launch(null);
        assertTrue(IMManager.getInstance().getConnection().isLogin());

        ArrayList<User> receivers = new ArrayList<User>();
        receivers.add(new User("2", "李四"));
        phone.start(new Intent(RuntimeEnvironment.getApplication(), IMChatActivity.class).putExtra("ReceiveList", receivers));
        IMChatActivity chat = (IMChatActivity) phone.run(2);
        phone.type(R.id.et_sendmessage, "  ");
        phone.tap(R.id.btn_send, 1);
        assertEquals("a blank message is not sent", 0, chat.msgpacketList.size());
        phone.type(R.id.et_sendmessage, "你好，李四");
        phone.tap(R.id.iv_selectemotion, 1);
        GridView emotions = phone.view(R.id.im_emotion_gridview);
        String smile = ((EmotionBO) emotions.getAdapter().getItem(0)).getPatternString();
        shadowOf(emotions).performItemClick(0);
        phone.tap(R.id.btn_send, 2);

        // 李四 was offline: his client gets the message when it logs in, and his confirm ends its keeping
        List<ImPacket> atLisi = Collections.synchronizedList(new ArrayList<ImPacket>());
        SocketConnection lisi = otherClient("2", "李四", atLisi);
        ImPacket got = waitFor(atLisi, "你好，李四" + smile);
        assertEquals("1", got.getSendID());
        Thread.sleep(500);
        assertFalse(StandInServer.query(server.db, "SELECT id FROM im_packet WHERE user_id = '2'").next());

        ImPacket reply = PacketUtil.getMsgPacket(1, 1);
        reply.setReceiveID("1");
        reply.setSendName("李四");
        reply.setContent("收到");
        reply.setSendTime(System.currentTimeMillis());
        lisi.sendPacket(reply);
        phone.run(3);
        assertTrue(phone.screen(), phone.screen().contains("收到"));
        lisi.disconnect();

        final int received = chat.msgpacketList.size(); // list row of the last message (row 0 is the header)
        chat.onContextItemSelected(new RoboMenuItem(2) { // the long-press menu's 转发
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return new AdapterView.AdapterContextMenuInfo(null, received, 0);
            }
        });
        Activity chooser = phone.run(2);
        assertEquals(VolunteerListActivity.class, chooser.getClass());
        ArrayList<UserBO> chosen = new ArrayList<UserBO>();
        UserBO wangwu = new UserBO(3);
        wangwu.setUserName("王五");
        chosen.add(wangwu);
        chooser.setResult(Activity.RESULT_OK, new Intent().putExtra("ContactChooseResultPersonList", chosen));
        chooser.finish();
        phone.run(3);
        assertEquals("转发成功", ShadowToast.getTextOfLatestToast());
        ResultSet kept = StandInServer.query(server.db, "SELECT json FROM im_packet WHERE user_id = '3'");
        assertTrue("kept for the offline receiver", kept.next() && kept.getString(1).contains("收到"));
        Cursor sent = DBOpenHelper.getWritableDatabase().rawQuery("SELECT sendFlag FROM IMPacket WHERE content = ?", new String[] { "你好，李四" + smile });
        assertTrue(sent.moveToFirst());
        assertEquals("the stand-in's confirm marks it sent", 1, sent.getInt(0));
        sent.close();

        phone.back(2);
        phone.start(new Intent(RuntimeEnvironment.getApplication(), MsgListActivity.class));
        phone.run(3);
        ListView list = ((StepLoadListView) phone.view(R.id.msg_list_listview)).getListView();
        assertEquals("conversations with 李四 and 王五", 2, list.getAdapter().getCount());
        int lisiRow = "李四".equals(((PelraraMsg) list.getAdapter().getItem(0)).getTitle()) ? 0 : 1;
        assertEquals("李四", ((PelraraMsg) list.getAdapter().getItem(lisiRow)).getTitle());
        shadowOf(list).performItemClick(lisiRow);
        chat = (IMChatActivity) phone.run(3);
        assertEquals(2, chat.msgpacketList.size());
    }

    @Test
    public void aSecondLoginOfTheSameUserEndsTheFirstWithTheConflictNotice() throws Exception {
        Phone phone = loggedIn(1, "张三", "13900000001");
        phone.launch(null);
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), HomeActivity.class);
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        assertTrue(IMManager.getInstance().getConnection().isLogin());

        SocketConnection elsewhere = otherClient("1", "张三", new ArrayList<ImPacket>());
        phone.run(3);
        assertEquals("智信登录冲突，应用程序即将关闭", ShadowToast.getTextOfLatestToast());
        assertFalse(IMManager.getInstance().getConnection().isLogin());
        phone.run(3);
        assertFalse("no reconnect after a conflict", IMManager.getInstance().getConnection().isLogin());
        assertTrue(elsewhere.isLogin());
        elsewhere.disconnect();
    }

    private static ImPacket waitForReply(List<ImPacket> received, int op) throws Exception {
        for (int i = 0; i < 100; i++) {
            synchronized (received) {
                for (ImPacket p : received) if (p.isReplyPacket() && p.getRRSubType() == op) return p;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no group notice " + op + " in " + received);
    }

    @Test
    public void aGroupIsCreatedChattedInRenamedAndDismissed() throws Exception {
        Phone phone = loggedIn(1, "张三", "13900000001");
        phone.launch(null);
        List<ImPacket> atLisi = Collections.synchronizedList(new ArrayList<ImPacket>());
        SocketConnection lisi = otherClient("2", "李四", atLisi);

        ArrayList<User> receivers = new ArrayList<User>();
        receivers.add(new User("2", "李四"));
        receivers.add(new User("3", "王五"));
        phone.start(new Intent(RuntimeEnvironment.getApplication(), IMChatActivity.class).putExtra("ReceiveList", receivers));
        IMChatActivity chat = (IMChatActivity) phone.run(3);
        assertEquals("创建群成功", ShadowToast.getTextOfLatestToast());
        String groupId = waitForReply(atLisi, 1).getSendID();
        assertEquals(groupId, IMChatActivity.getReceiveIdOf(chat));

        phone.type(R.id.et_sendmessage, "大家好");
        phone.tap(R.id.btn_send, 3);
        ImPacket got = waitFor(atLisi, "大家好");
        assertEquals(groupId, got.getSendID());
        assertEquals("1", got.getGroupSendID());

        ImPacket place = PacketUtil.getMsgPacket(2, 14); // a place, as the map hands it to the chat
        place.setReceiveID(groupId);
        place.setGroupSendID("2");
        place.setGroupSendName("李四");
        place.setContent("位置");
        place.putArg("AddType", "4");
        place.putArg("AddMapAddr", "青阳街道");
        place.setSendTime(System.currentTimeMillis());
        lisi.sendPacket(place);
        phone.run(3);
        assertEquals("位置", chat.msgpacketList.get(chat.msgpacketList.size() - 1).getContent());
        assertTrue(phone.screen(), phone.screen().contains("青阳街道"));

        phone.tap(R.id.iv_opengroupinfo, 3);
        assertEquals("3人", ((TextView) phone.view(R.id.tv_groupNum)).getText().toString());
        phone.tap(R.id.groupname_par, 1);
        phone.type(R.id.userinfo_update_content, "晋江群");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        phone.run(3);
        assertEquals("晋江群", ((TextView) phone.view(R.id.tv_groupName)).getText().toString());
        assertEquals("晋江群", waitForReply(atLisi, 4).getContent());

        phone.tap(R.id.im_exit, 1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(HomeActivity.class, phone.run(3).getClass());
        assertEquals(groupId, waitForReply(atLisi, 2).getSendID());
        assertEquals(1, GroupDAO.getGroup(groupId).getDelFlag());

        // a member who is not the owner may leave the group, but not rename it
        Group group = new Group();
        group.setName("李四的群");
        group.setUsers(new ArrayList<User>(Arrays.asList(new User("2", "李四"), new User("1", "张三"))));
        String hisGroup = Group.getGroup(lisi.getGroupManager().createGroup(group).getData()).getID();
        phone.run(2);
        phone.start(new Intent(RuntimeEnvironment.getApplication(), GroupInfoActivity.class).putExtra("GroupID", hisGroup));
        phone.run(2);
        assertEquals("李四", ((TextView) phone.view(R.id.tv_owner)).getText().toString());
        phone.tap(R.id.groupname_par, 1);
        assertFalse("no rename dialog", ShadowAlertDialog.getLatestAlertDialog().isShowing());
        phone.tap(R.id.im_exit, 1);
        assertEquals("确定退出该群？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        phone.run(3);
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        ImPacket update = waitForReply(atLisi, 6);
        assertEquals(1, Group.getGroup(update.getContent()).getUsers().size());
        lisi.disconnect();
    }

    @Test
    public void aFileChosenInTheExplorerIsUploadedAndSent() throws Exception {
        Phone phone = loggedIn(1, "张三", "13900000001");
        phone.launch(null);
        List<ImPacket> atLisi = Collections.synchronizedList(new ArrayList<ImPacket>());
        SocketConnection lisi = otherClient("2", "李四", atLisi);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the phone's SD card is in
        File note = new File(Environment.getExternalStorageDirectory(), "巡查记录.txt");
        Files.write(note.toPath(), "路灯已修复".getBytes(StandardCharsets.UTF_8));

        ArrayList<User> receivers = new ArrayList<User>();
        receivers.add(new User("2", "李四"));
        phone.start(new Intent(RuntimeEnvironment.getApplication(), IMChatActivity.class).putExtra("ReceiveList", receivers));
        phone.run(2);
        phone.tap(R.id.btn_add, 1);
        ((ViewGroup) phone.view(R.id.im_add_grid)).getChildAt(2).performClick(); // 文件
        phone.run(2);
        ListView files = phone.view(R.id.file_path_list);
        int pos = -1;
        for (int i = 0; i < files.getAdapter().getCount(); i++) if (note.equals(files.getAdapter().getItem(i))) pos = i;
        phone.tapItem(R.id.file_path_list, pos, 1);
        phone.tap(R.id.btn_send, 2);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        phone.run(3);
        ImPacket got = waitFor(atLisi, "文件");
        assertEquals("/IM/Media/巡查记录.txt", got.getArg("MediaUploadPath"));
        assertEquals("路灯已修复", new String(Files.readAllBytes(new File(System.getProperty("stub.files", "target/stub-files"), "IM/Media/巡查记录.txt").toPath()), StandardCharsets.UTF_8));
        lisi.disconnect();
    }
}
