/*
 * Robolectric tests cover the message feature from launch. A saved user and a last-poll time are
 * written before the app starts, so the polling service fetches the messages newer than that time.
 * It then posts a notification and sets the count badge on Home. The tests then open the list and
 * detail and check that the badge drops as messages are read, that a message added while the empty
 * list is shown appears within the poll interval, and that without a login nothing is polled.
 */
package cn.com.pelrara.publicinspect.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalLoginActivity;
import cn.com.pelrara.publicinspect.infopersonal.V2.message.MessageDetailActivity;
import cn.com.pelrara.publicinspect.infopersonal.V2.message.MyMessage;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.constance.Directory;
import cn.com.pelrara.publicinspect.util.sharedpref.SharedPrefTool;
import cn.com.pelrara.publicinspect.widget.StepLoadListView;
import stub.Phone;
import stub.StandInServer;

/** My messages: the polling service fetches the new messages, notifies and badges Home; the list and detail mark them read. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    private Phone phone;

    @Before
    public void phone() throws Exception {
        StandInServer.shared();
        phone = new Phone(false);
    }

    /** Starts the app with this phone logged in (as the login screen stores it) and last polled two days ago. */
    private void launchAs(String cellPhone) throws Exception {
        // 2 * 86400000 ms is two days, so every seeded message newer than that counts as new on
        // the first poll.
        launchAs(cellPhone, System.currentTimeMillis() - 2 * 86400000L);
    }

    /** Starts the app with this phone logged in and last polled at this time. */
    private void launchAs(String cellPhone, long lastPolled) throws Exception {
        // The cache directory is created first so that InfoPersonalDAO can save the user file
        // before the app starts.
        new File(Directory.CACHE_PATH.toString()).mkdirs();
        InfoPersonalBO user = new InfoPersonalBO();
        user.setTelPhone(cellPhone);
        new InfoPersonalDAO().saveInfoPerson(user);
        // The last-poll time is stored as a "yyyy-MM-dd HH:mm:ss" string under the SP_MESSAGE
        // group.
        SharedPrefTool.setValue("SP_MESSAGE", "LASTTIME_POLLONG",
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(lastPolled)));
        phone.launch(null);
    }

    /**
     * Returns the badge number only while the badge is visible, and "" when it is hidden, so "no
     * badge" and a count can be compared alike.
     */
    private String badge() {
        return phone.view(R.id.v2_home_new_message_tip).getVisibility() == View.VISIBLE
                ? ((TextView) phone.view(R.id.v2_home_new_message_tip_txt)).getText().toString() : "";
    }

    private String notification() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(0);
        // Reads the text of the notification with ID 0, or returns null when none has been posted.
        return n == null ? null : n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void newMessagesAreNotifiedBadgedListedAndReadOneByOne() throws Exception {
        launchAs("13900000001");
        assertEquals("你有2条新消息！", notification());
        assertEquals("2", badge());
        phone.tap(R.id.v2_home_message, 2);
        ListView list = ((StepLoadListView) phone.view(R.id.message_list)).getListView();
        assertEquals(2, list.getAdapter().getCount());
        MyMessage first = (MyMessage) list.getAdapter().getItem(0);
        // performItemClick goes through the list's item click listener, as a tap on the first row
        // would.
        list.performItemClick(list.getChildAt(0), 0, 0);
        phone.run(2);
        assertEquals(MessageDetailActivity.class, phone.screen.getClass());
        assertEquals(first.getTitle(), ((TextView) phone.view(R.id.txt_title)).getText().toString());
        phone.back(1);
        phone.back(1);
        // Reading one of the two messages lowers the Home badge from 2 to 1 after both screens are
        // closed.
        assertEquals("1", badge());
    }

    @Test
    public void aMessageThatComesWhileTheEmptyListIsShownIsListed() throws Exception {
        String number = "13900000098";
        // Polled just now, so the seeded messages are older than the last poll and the list opens
        // empty.
        launchAs(number, System.currentTimeMillis()); // polled just now: nothing new
        phone.tap(R.id.v2_home_message, 2);
        assertEquals(phone.screen(), View.VISIBLE, phone.view(R.id.txt_no_message_tips).getVisibility());
        StandInServer server = StandInServer.shared();
        StandInServer.update(server.db, "INSERT INTO message(cell_phone, message_type, title, content, create_time)"
                + " VALUES(?, 1, '停水通知', '明日停水', CURRENT_TIMESTAMP)", number);
        try {
            // the polling service asks every 30 s
            for (long end = System.currentTimeMillis() + 45000; System.currentTimeMillis() < end
                    && phone.view(R.id.txt_no_message_tips).getVisibility() == View.VISIBLE;) phone.run(1);
            assertEquals(View.VISIBLE, phone.view(R.id.message_list).getVisibility());
            assertEquals(1, ((StepLoadListView) phone.view(R.id.message_list)).getListView().getAdapter().getCount());
        } finally {
            // The inserted message is deleted even on failure, because the StandInServer's
            // database is shared by later tests.
            StandInServer.update(server.db, "DELETE FROM message WHERE cell_phone = ?", number);
        }
    }

    @Test
    public void aUserGetsOnlyTheMessagesForEveryoneAndForTheirPhone() throws Exception {
        launchAs("13900000002");
        assertEquals("系统通知", notification());
        // Only the one message meant for all users or for this phone is counted.
        assertEquals("1", badge());
    }

    @Test
    public void withoutLoginNothingIsPolledAndTheMessagesAskForTheLogin() throws Exception {
        // The app is launched without launchAs, so no user file exists and the service has no
        // phone to poll for.
        phone.launch(null);
        assertEquals(null, notification());
        assertEquals("", badge());
        phone.tap(R.id.v2_home_message, 2);
        assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
        assertEquals(InfoPersonalLoginActivity.class, phone.screen.getClass());
    }
}
