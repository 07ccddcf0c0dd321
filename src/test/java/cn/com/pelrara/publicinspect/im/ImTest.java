/*
 * Drives the app under Robolectric against an IM server whose database and online sessions the
 * tests read directly. A Phone is launched with a stored login so that Home's push service
 * connects. A second SocketConnection, logged in as another user, sends packets and collects what
 * it receives into a list. The helpers until and waitFor poll while the main looper runs, so both
 * the app's posted work and the socket threads make progress. Assertions then check the server's
 * im_packet table, the app's local IMPacket table, toasts, dialogs, windows and the view tree.
 */
package cn.com.pelrara.publicinspect.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import cn.com.im.socketclient.im.SocketConnection;
import cn.com.im.socketclient.im.config.ClientConfig;
import cn.com.im.socketlibrary.bean.Group;
import cn.com.im.socketlibrary.bean.User;
import cn.com.im.socketlibrary.packet.ImPacket;
import cn.com.im.socketlibrary.util.PacketUtil;
import cn.com.pelrara.publicinspect.egovagallery.PelraraGalleryActivity;
import cn.com.pelrara.publicinspect.emotion.EmotionBO;
import cn.com.pelrara.publicinspect.home.HomeActivity;
import cn.com.pelrara.publicinspect.home.UserBO;
import cn.com.pelrara.publicinspect.im.dao.GroupDAO;
import cn.com.pelrara.publicinspect.im.group.GroupInfoActivity;
import cn.com.pelrara.publicinspect.im.plugin.PelraraMsg;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.multimedia.GalleryActivity;
import cn.com.pelrara.publicinspect.msg.MsgListActivity;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.constance.Directory;
import cn.com.pelrara.publicinspect.util.dbaccess.DBOpenHelper;
import cn.com.pelrara.publicinspect.volunteer.VolunteerListActivity;
import cn.com.pelrara.publicinspect.widget.StepLoadListView;
import stub.Phone;
import stub.StandInServer;

/**
 * Instant messages, as the phone runs them: the push service that Home starts logs in to the IM stand-in; the app and
 * a second client of the same run (the app's own socket client, logged in as another user) exchange messages, files and
 * group changes; the conflict on a second login; a user the IM server refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class ImTest {
    /**
     * Set before each test; its db is queried with SQL to see which messages the server still
     * holds, and im.online is read to see the session held for a user id.
     */
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.shared();
    }

    /** The phone, with the user logged in as the app stores the login, launched to Home. */
    private static Phone launchedAs(int id, String name, String cellPhone) throws Exception {
        Phone phone = new Phone(false);
        InfoPersonalBO bo = new InfoPersonalBO();
        bo.setId(id);
        bo.setName(name);
        bo.setTelPhone(cellPhone);
        // The personal info is saved before launch, so Home starts with user id already known and
        // its push service logs in to IM under that id.
        new InfoPersonalDAO().saveInfoPerson(bo);
        phone.launch(null);
        return phone;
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
        // Every batch the client receives is appended to the caller's list from the socket's
        // thread. Callers that read the list meanwhile pass a synchronizedList, and waitFor locks
        // that list while it iterates.
        c.addPacketListener(received::addAll);
        c.connect();
        // Polls up to 50 times at 100 ms, about 5 s, for the login to finish, then fails the test
        // if it has not.
        for (int i = 0; i < 50 && !c.isLogin(); i++) Thread.sleep(100);
        assertTrue(c.isLogin());
        return c;
    }

    /** Lets the app run, a second at a time, until the condition holds (at most 10 s). */
    private static void until(Phone phone, Callable<Boolean> done) throws Exception {
        // Checks the condition before each one-second run, for at most 10 runs, then checks once
        // more. The failure message is the current screen text, showing where the app stopped.
        for (int i = 0; i < 10 && !done.call(); i++) phone.run(1);
        assertTrue(phone.screen(), done.call());
    }

    /** The first received packet that the filter takes, waiting up to 10 s for it. */
    private static ImPacket waitFor(List<ImPacket> received, Predicate<ImPacket> filter) throws Exception {
        // 100 rounds with a 100 ms sleep give the 10 s limit.
        for (int i = 0; i < 100; i++) {
            // Locking is needed because a listener may call addAll from another thread; iterating
            // a synchronizedList without holding its monitor can throw
            // ConcurrentModificationException.
            synchronized (received) {
                for (ImPacket p : received) if (filter.test(p)) return p;
            }
            shadowOf(Looper.getMainLooper()).idle(); // the app's posted work goes on meanwhile
            Thread.sleep(100);
        }
        // The message lists everything that did arrive, to show what came instead.
        throw new AssertionError("not received: " + received);
    }

    private static ImPacket message(List<ImPacket> received, String content) throws Exception {
        // Takes only message packets whose content equals the text exactly, the first match in
        // arrival order.
        return waitFor(received, p -> p.isMsgPacket() && content.equals(p.getContent()));
    }

    /** A group notice of this operation on this group (any group if null). */
    private static ImPacket groupNotice(List<ImPacket> received, String groupId, int op) throws Exception {
        // Only reply packets with a null request id are taken, so replies that answer a request
        // carrying an id are skipped. The group is matched on the sender id.
        return waitFor(received, p -> p.isReplyPacket() && p.getRRSubType() == op && p.getRequestID() == null
                && (groupId == null || groupId.equals(p.getSendID())));
    }

    private static IMChatActivity chatWith(Phone phone, User... users) throws Exception {
        // The users go in the ReceiveList extra; run(1) then returns the top activity, which is
        // cast to the chat.
        phone.start(new Intent(RuntimeEnvironment.getApplication(), IMChatActivity.class).putExtra("ReceiveList", new ArrayList<User>(Arrays.asList(users))));
        return (IMChatActivity) phone.run(1);
    }

    private static boolean shows(IMChatActivity chat, String content) {
        // Reads the chat's packet list rather than its views, so a message counts even if its row
        // is not laid out.
        for (ImPacket p : chat.msgpacketList) if (content.equals(p.getContent())) return true;
        return false;
    }

    /** Taps the member tile of the group info screen that shows this text. */
    private static void tapTile(Phone phone, String text) throws Exception {
        List<View> names = new ArrayList<View>();
        // Collects every tv_member view in the window. The tile chosen is the last one whose text
        // matches exactly.
        collect(phone.screen.getWindow().getDecorView(), R.id.tv_member, names);
        View tile = null;
        for (View name : names) if (text.equals(((TextView) name).getText().toString())) tile = name;
        while (!tile.hasOnClickListeners()) tile = (View) tile.getParent();
        tile.performClick();
        phone.run(1);
    }

    private static void collect(View v, int id, List<View> found) {
        // Depth-first, parent before children, so found keeps the layout order of the views.
        if (v.getId() == id) found.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, found);
    }

    private static void confirmDialog() {
        // Idling the main looper after the click lets the work the click posts run before the test
        // goes on.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void twoUsersOnTwoClientsExchangeMessages() throws Exception {
        Phone phone = launchedAs(1, "张三", "13900000001");
        // Home's push service has already logged in as user 1 during launch.
        assertTrue(IMManager.getInstance().getConnection().isLogin());

        IMChatActivity chat = chatWith(phone, new User("2", "李四"));
        // its add-people button opens the contact chooser, whose letter rows have no box to tick
        phone.tap(R.id.iv_addchat, 2);
        ListView contacts = phone.view(R.id.volunteer_list);
        // Row 0 is a letter row of TYPE_TAG with its select box hidden, while row 1 is a contact
        // with its box shown.
        assertEquals(UserBO.TYPE_TAG, ((UserBO) contacts.getAdapter().getItem(0)).getType());
        assertFalse(contacts.getChildAt(0).findViewById(R.id.contact_list_item_select).isShown());
        assertTrue(contacts.getChildAt(1).findViewById(R.id.contact_list_item_select).isShown());
        phone.back(1);
        // The row count before the blank send, so the size check shows that nothing was added.
        int shown = chat.msgpacketList.size();
        phone.type(R.id.et_sendmessage, "  ");
        phone.tap(R.id.btn_send, 1);
        assertEquals("a blank message is not sent", shown, chat.msgpacketList.size());
        phone.type(R.id.et_sendmessage, "你好，李四");
        phone.tap(R.id.iv_selectemotion, 1);
        GridView emotions = phone.view(R.id.im_emotion_gridview);
        // Tapping emotion 0 appends that emotion's pattern string to the typed text, so the
        // expected text is built the same way.
        String text = "你好，李四" + ((EmotionBO) emotions.getAdapter().getItem(0)).getPatternString();
        phone.tapItem(R.id.im_emotion_gridview, 0, 1);
        phone.tap(R.id.btn_send, 1);

        // 李四 is offline: the server keeps the message; his client gets it when it logs in, and his confirm ends its keeping
        String kept = "SELECT id FROM im_packet WHERE user_id = '2' AND json LIKE '%你好，李四%'";
        // The phone is run until the server holds the row, since the send goes out only as the
        // app's queued work proceeds.
        until(phone, () -> StandInServer.query(server.db, kept).next());
        List<ImPacket> atLisi = Collections.synchronizedList(new ArrayList<ImPacket>());
        SocketConnection lisi = otherClient("2", "李四", atLisi);
        assertEquals("1", message(atLisi, text).getSendID());
        // Half a second for the client's confirm to reach the server before the kept row is
        // checked to be gone.
        Thread.sleep(500);
        assertFalse(StandInServer.query(server.db, kept).next());
        // Looked up by the exact content, emotion pattern included, in the app's own packet table.
        Cursor sent = DBOpenHelper.getWritableDatabase().rawQuery("SELECT sendFlag FROM IMPacket WHERE content = ?", new String[] { text });
        assertTrue(sent.moveToFirst());
        assertEquals("the stand-in's confirm marks it sent", 1, sent.getInt(0));
        sent.close();

        // A plain message from 李四's client addressed to user 1; the chat shows it once the phone
        // has handled the incoming packet.
        ImPacket reply = PacketUtil.getMsgPacket(1, 1);
        reply.setReceiveID("1");
        reply.setSendName("李四");
        reply.setContent("收到");
        reply.setSendTime(System.currentTimeMillis());
        lisi.sendPacket(reply);
        until(phone, () -> shows(chat, "收到"));

        // a file chosen in the file explorer is uploaded to the server, then sent
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the phone's SD card is in
        // Written under external storage so that the file explorer lists it.
        File note = new File(Environment.getExternalStorageDirectory(), "巡查记录.txt");
        Files.write(note.toPath(), "路灯已修复".getBytes(StandardCharsets.UTF_8));
        phone.tap(R.id.btn_add, 1);
        phone.tapText("文件", 1);
        ListView files = phone.view(R.id.file_path_list);
        int row = -1;
        // The adapter's items are File objects, so the row is found by equals on the path. row
        // stays -1 if the explorer did not list the file.
        for (int i = 0; i < files.getAdapter().getCount(); i++) if (note.equals(files.getAdapter().getItem(i))) row = i;
        phone.tapItem(R.id.file_path_list, row, 1);
        phone.tap(R.id.btn_send, 1);
        // The file is uploaded and sent only after the positive button of the confirm dialog.
        confirmDialog();
        assertEquals("/IM/Media/巡查记录.txt", message(atLisi, "文件").getArg("MediaUploadPath"));
        // The upload path is relative to the server's file root. The stored bytes are read back
        // from the stub.files directory, which defaults to target/stub-files.
        assertEquals("路灯已修复", new String(Files.readAllBytes(new File(System.getProperty("stub.files", "target/stub-files"),
                "IM/Media/巡查记录.txt").toPath()), StandardCharsets.UTF_8));
        ImPacket fileBack = PacketUtil.getMsgPacket(1, 14); // 李四 passes the file back: the chat downloads it
        fileBack.setReceiveID("1");
        fileBack.setSendName("李四");
        fileBack.setContent("文件");
        fileBack.putArg("AddType", "8");
        fileBack.putArg("MediaUploadPath", "/IM/Media/巡查记录.txt");
        fileBack.setSendTime(System.currentTimeMillis());
        lisi.sendPacket(fileBack);
        // The download is saved under Directory.DIR_FILE_ROOT with the same name; a length above
        // zero shows it has been written.
        File downloaded = new File(Directory.DIR_FILE_ROOT + "巡查记录.txt");
        until(phone, () -> downloaded.length() > 0);
        assertEquals("路灯已修复", new String(Files.readAllBytes(downloaded.toPath()), StandardCharsets.UTF_8));

        // a photo picked in the gallery (its pick handed back as the gallery returns it; the phone's media store is empty)
        File photo = new File(Environment.getExternalStorageDirectory(), "路灯.png");
        // An 8 by 8 RGB PNG is enough for a readable image.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo);
        Activity gallery = phone.tapText("图片", 1); // the "+" row stays open after the file
        assertEquals(PelraraGalleryActivity.class, gallery.getClass());
        // The gallery's result is set by hand: one ImageBo for the photo path under EXTRA_PHOTOS.
        // Finishing the gallery delivers it to the chat, which then asks to confirm.
        gallery.setResult(Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(PelraraGalleryActivity.EXTRA_PHOTOS,
                new ArrayList<GalleryActivity.ImageBo>(Arrays.asList(new GalleryActivity.ImageBo(photo.getPath())))));
        gallery.finish();
        phone.run(1);
        confirmDialog();
        assertEquals("/IM/Media/路灯.png", message(atLisi, "图片").getArg("MediaUploadPath"));

        // a voice message: held for over two seconds, recorded (the test speaks into the recorder's file), uploaded and sent
        phone.tap(R.id.btn_voice, 1);
        View talk = phone.view(R.id.btn_sendvoice);
        // A width and height above zero show that the button has been laid out, not only marked
        // visible.
        assertTrue("the hold-to-talk button shows", talk.isShown() && talk.getWidth() > 0 && talk.getHeight() > 0);
        // The long click starts the recording, after which getVoiceFile gives the path of the file
        // being recorded.
        talk.performLongClick();
        File voice = new File(IMVoiceMessageManager.getInstance().getVoiceFile());
        // A short AMR header is written into that file so the upload has content.
        Files.write(voice.toPath(), new byte[] { '#', '!', 'A', 'M', 'R', '\n' });
        // 2.1 s of wall time between press and release, so the hold lasts over two seconds.
        Thread.sleep(2100);
        // The ACTION_UP release ends the recording, which starts the upload and the send.
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        phone.run(1);
        // The expected upload path is IMChatUtil.IM_MEDIA_ADDR followed by the recorded file's
        // name.
        String voicePath = IMChatUtil.IM_MEDIA_ADDR + voice.getName();
        assertEquals(voicePath, message(atLisi, "语音").getArg("MediaUploadPath"));
        ImPacket voiceBack = PacketUtil.getMsgPacket(1, 3); // 李四 passes the voice back: tapping it downloads and plays it
        voiceBack.setReceiveID("1");
        voiceBack.setSendName("李四");
        voiceBack.setContent("语音");
        voiceBack.putArg("MediaUploadPath", voicePath);
        voiceBack.setSendTime(System.currentTimeMillis());
        lisi.sendPacket(voiceBack);
        // Runs until the newest packet in the chat is the one 李四 just sent, compared by id.
        until(phone, () -> chat.msgpacketList.get(chat.msgpacketList.size() - 1).getID().equals(voiceBack.getID()));
        List<View> bubbles = new ArrayList<View>();
        // The last im_imglayout in the window belongs to the newest message, the voice just
        // received.
        collect(phone.screen.getWindow().getDecorView(), R.id.im_imglayout, bubbles);
        bubbles.get(bubbles.size() - 1).performClick();
        // getIMMediaLocalPath maps the upload path to the chat's local copy, and a length above
        // zero shows the tap downloaded it.
        File played = new File(IMChatUtil.getIMMediaLocalPath(voicePath));
        until(phone, () -> played.length() > 0);
        lisi.disconnect();

        // the long-press menu's 转发 on the received message, to a contact who is offline: the server keeps it for him
        final int received = chat.msgpacketList.indexOf(waitFor(chat.msgpacketList, p -> "收到".equals(p.getContent()))) + 1; // row 0 is the header
        // Calls the chat's context-menu handler directly with a RoboMenuItem of id 2, whose menu
        // info carries the row position; the chat answers by opening the contact chooser.
        chat.onContextItemSelected(new RoboMenuItem(2) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return new AdapterView.AdapterContextMenuInfo(null, received, 0);
            }
        });
        Activity chooser = phone.run(1);
        assertEquals(VolunteerListActivity.class, chooser.getClass());
        UserBO wangwu = new UserBO(3);
        wangwu.setUserName("王五");
        // The chooser's result carries the picked UserBO list under ContactChooseResultPersonList.
        // User 3 has no client logged in, so the server keeps the forward.
        chooser.setResult(Activity.RESULT_OK, new Intent().putExtra("ContactChooseResultPersonList", new ArrayList<UserBO>(Arrays.asList(wangwu))));
        chooser.finish();
        phone.run(1);
        assertEquals("转发成功", ShadowToast.getTextOfLatestToast());
        // Matches the forwarded text among the rows the server keeps for user 3.
        until(phone, () -> StandInServer.query(server.db, "SELECT id FROM im_packet WHERE user_id = '3' AND json LIKE '%收到%'").next());

        // the conversation list opens the chat with its history
        phone.back(1);
        phone.start(new Intent(RuntimeEnvironment.getApplication(), MsgListActivity.class));
        phone.run(1);
        // MsgListActivity wraps its ListView in a StepLoadListView. Its rows are PelraraMsg items,
        // found here by title.
        ListView list = ((StepLoadListView) phone.view(R.id.msg_list_listview)).getListView();
        int lisiRow = -1, wangwuRow = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            String title = ((PelraraMsg) list.getAdapter().getItem(i)).getTitle();
            if ("李四".equals(title)) lisiRow = i;
            if ("王五".equals(title)) wangwuRow = i;
        }
        // A row for 王五 shows that the forward started a conversation with him.
        assertTrue(phone.screen(), wangwuRow >= 0);
        shadowOf(list).performItemClick(lisiRow);
        IMChatActivity history = (IMChatActivity) phone.run(1);
        // The reopened chat loads both the sent text and the received reply from history.
        assertTrue(shows(history, text) && shows(history, "收到"));
    }

    @Test
    public void theServiceReconnectsOnANetworkChangeAndASecondLoginEndsItWithTheConflictNotice() throws Exception {
        Phone phone = launchedAs(1, "张三", "13900000001");
        // The session object the server holds for user 1 after launch; after the reconnect the
        // server must hold a different one.
        Object session = server.im.online.get("1");
        assertTrue(session != null);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Two broadcasts, each after an active, connected network of that type is set.
        for (int type : new int[] { ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE }) { // from Wi-Fi to mobile data
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            phone.run(1);
        }
        // Compared by reference: the server must hold a new session for user 1, and the app must
        // be logged in again.
        until(phone, () -> IMManager.getInstance().getConnection().isLogin() && server.im.online.get("1") != session);

        // A second login as user 1 from another client; the server ends the app's session, and the
        // app shows the conflict toast.
        SocketConnection elsewhere = otherClient("1", "张三", new ArrayList<ImPacket>());
        until(phone, () -> "智信登录冲突，应用程序即将关闭".equals(ShadowToast.getTextOfLatestToast()));
        // over Home, the phone's top activity, the notice shows in its own window
        ShadowWindowManagerImpl windows = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
        String notice = null;
        for (View window : windows.getViews())
            if (window.findViewById(R.id.connect_error_text) != null) notice = ((TextView) window.findViewById(R.id.connect_error_text)).getText().toString();
        assertEquals("智信登录冲突，即将在5秒后关闭", notice);
        // Home stays on top while the notice counts down.
        assertTrue(phone.screen instanceof HomeActivity);
        assertFalse(IMManager.getInstance().getConnection().isLogin());
        // After two more seconds the app is still logged out, while the other client keeps its
        // login.
        phone.run(2);
        assertFalse("no reconnect after a conflict", IMManager.getInstance().getConnection().isLogin());
        assertTrue(elsewhere.isLogin());
        elsewhere.disconnect();
    }

    @Test
    public void aGroupIsCreatedChattedInAndChangedByItsOwnerAndLeftByAMember() throws Exception {
        Phone phone = launchedAs(1, "张三", "13900000001");
        List<ImPacket> atLisi = Collections.synchronizedList(new ArrayList<ImPacket>());
        SocketConnection lisi = otherClient("2", "李四", atLisi);

        // Opening a chat with two users makes the app create a group. 李四's client gets a notice
        // whose sender id is the new group's id.
        IMChatActivity chat = chatWith(phone, new User("2", "李四"), new User("3", "王五"));
        until(phone, () -> "创建群成功".equals(ShadowToast.getTextOfLatestToast()));
        String groupId = groupNotice(atLisi, null, 1).getSendID();
        // getReceiveIdOf shows that the open chat now sends to the group.
        assertEquals(groupId, IMChatActivity.getReceiveIdOf(chat));

        phone.type(R.id.et_sendmessage, "大家好");
        phone.tap(R.id.btn_send, 1);
        ImPacket got = message(atLisi, "大家好");
        // Group messages arrive with the group as sender id and the real sender in groupSendID.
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
        until(phone, () -> shows(chat, "位置"));
        // phone.screen() is the screen as text, so the address must appear in the chat's rows.
        assertTrue(phone.screen(), phone.screen().contains("青阳街道"));
        ImPacket card = PacketUtil.getMsgPacket(2, 14); // a contact card
        card.setReceiveID(groupId);
        card.setGroupSendID("2");
        card.setContent("名片");
        card.putArg("AddType", "3");
        // The card's JSON carries name, unit and phone; the chat must show the phone number.
        card.putArg("AddContactInfo", "{\"userName\":\"王五\",\"unitName\":\"青阳街道办\",\"cellPhone\":\"13900000003\"}");
        card.setSendTime(System.currentTimeMillis());
        lisi.sendPacket(card);
        until(phone, () -> shows(chat, "名片"));
        assertTrue(phone.screen(), phone.screen().contains("13900000003"));

        // the conversation list opens the group chat again
        phone.back(1);
        phone.start(new Intent(RuntimeEnvironment.getApplication(), MsgListActivity.class));
        phone.run(1);
        ListView list = ((StepLoadListView) phone.view(R.id.msg_list_listview)).getListView();
        int groupRow = -1;
        // The group's row is found by a sendID equal to the group id.
        for (int i = 0; i < list.getAdapter().getCount(); i++) if (groupId.equals(((PelraraMsg) list.getAdapter().getItem(i)).getSendID())) groupRow = i;
        shadowOf(list).performItemClick(groupRow);
        IMChatActivity again = (IMChatActivity) phone.run(1);
        assertEquals(groupId, IMChatActivity.getReceiveIdOf(again));
        assertTrue(shows(again, "大家好") && shows(again, "名片"));

        phone.tap(R.id.iv_opengroupinfo, 1);
        // Three members: the creator and the two chosen users.
        assertEquals("3人", ((TextView) phone.view(R.id.tv_groupNum)).getText().toString());
        phone.tap(R.id.groupname_par, 1);
        phone.type(R.id.userinfo_update_content, "晋江群");
        confirmDialog();
        // After the confirm, the notice with op 4 on this group carries the new name as its
        // content.
        assertEquals("晋江群", groupNotice(atLisi, groupId, 4).getContent());
        until(phone, () -> "晋江群".equals(((TextView) phone.view(R.id.tv_groupName)).getText().toString()));

        tapTile(phone, "邀请"); // members are chosen in the contact chooser
        Activity chooser = phone.run(1);
        assertEquals(VolunteerListActivity.class, chooser.getClass());
        UserBO zhaoliu = new UserBO(4);
        zhaoliu.setUserName("赵六");
        chooser.setResult(Activity.RESULT_OK, new Intent().putExtra("ContactChooseResultPersonList", new ArrayList<UserBO>(Arrays.asList(zhaoliu))));
        chooser.finish();
        phone.run(1);
        // The notice content is the group as text; Group.getGroup parses it, and it now lists four
        // users.
        assertEquals(4, Group.getGroup(groupNotice(atLisi, groupId, 5).getContent()).getUsers().size());
        until(phone, () -> "4人".equals(((TextView) phone.view(R.id.tv_groupNum)).getText().toString()));
        tapTile(phone, "删除");
        tapTile(phone, "王五");
        // After 删除 and then 王五's tile, the op 6 notice lists three users.
        assertEquals(3, Group.getGroup(groupNotice(atLisi, groupId, 6).getContent()).getUsers().size());
        until(phone, () -> "3人".equals(((TextView) phone.view(R.id.tv_groupNum)).getText().toString()));

        phone.tapText("解散该群", 1);
        confirmDialog();
        // The dissolve notice names the group as its sender.
        assertEquals(groupId, groupNotice(atLisi, groupId, 2).getSendID());
        until(phone, () -> phone.screen instanceof MsgListActivity); // the info and chat screens close
        // The group's local row is kept and marked with a delFlag of 1.
        assertEquals(1, GroupDAO.getGroup(groupId).getDelFlag());

        // a member who is not the owner may leave the group, but not rename it
        Group group = new Group();
        group.setName("李四的群");
        group.setUsers(new ArrayList<User>(Arrays.asList(new User("2", "李四"), new User("1", "张三"))));
        // The group is created from 李四's client. The reply's data is the group as text, and the
        // new group's id is parsed from it.
        String hisGroup = Group.getGroup(lisi.getGroupManager().createGroup(group).getData()).getID();
        // Runs until the app has stored the group it was told about.
        until(phone, () -> GroupDAO.getGroup(hisGroup) != null);
        ImPacket alone = PacketUtil.getMsgPacket(1, 1); // 李四 writes to 张三 alone: not into his group's chat
        alone.setReceiveID("1");
        alone.setSendName("李四");
        alone.setContent("只给你看");
        alone.setSendTime(System.currentTimeMillis());
        lisi.sendPacket(alone);
        IMChatActivity withLisi = chatWith(phone, new User("2", "李四"));
        until(phone, () -> shows(withLisi, "只给你看"));
        // Opened by GroupID, the group chat must not hold the message 李四 sent to user 1 alone.
        phone.start(new Intent(RuntimeEnvironment.getApplication(), IMChatActivity.class).putExtra("GroupID", hisGroup));
        assertFalse(shows((IMChatActivity) phone.run(1), "只给你看"));
        phone.start(new Intent(RuntimeEnvironment.getApplication(), GroupInfoActivity.class).putExtra("GroupID", hisGroup));
        phone.run(1);
        assertEquals("李四", ((TextView) phone.view(R.id.tv_owner)).getText().toString());
        phone.tap(R.id.groupname_par, 1);
        // The latest dialog is not showing, so tapping the name row opened none.
        assertFalse("no rename dialog", ShadowAlertDialog.getLatestAlertDialog().isShowing());
        phone.tapText("退出该群", 1);
        // Leaving asks for a confirm first, with this message.
        assertEquals("确定退出该群？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        confirmDialog();
        // After leaving, the op 6 notice on his group lists one user.
        assertEquals(1, Group.getGroup(groupNotice(atLisi, hisGroup, 6).getContent()).getUsers().size());
        until(phone, () -> "退出成功".equals(ShadowToast.getTextOfLatestToast()));
        lisi.disconnect();
    }

    @Test
    public void aUserTheImServerDoesNotKnowIsNotLoggedInAndHisMessagesWait() throws Exception {
        // User 99 is not logged in after launch.
        Phone phone = launchedAs(99, "赵六", "13900000099");
        assertFalse(IMManager.getInstance().getConnection().isLogin());
        chatWith(phone, new User("2", "李四"));
        phone.type(R.id.et_sendmessage, "有人吗");
        phone.tap(R.id.btn_send, 1);
        Cursor waiting = DBOpenHelper.getWritableDatabase().rawQuery("SELECT sendFlag FROM IMPacket WHERE content = ?", new String[] { "有人吗" });
        assertTrue(waiting.moveToFirst());
        // The message is kept in the app's IMPacket table with sendFlag 0.
        assertEquals("queued, not sent", 0, waiting.getInt(0));
        waiting.close();
        // Nothing with this text reached the server's store, for any user.
        assertFalse(StandInServer.query(server.db, "SELECT id FROM im_packet WHERE json LIKE '%有人吗%'").next());
    }
}
