package cn.com.pelrara.publicinspect.volunteer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowToast;

import cn.com.pelrara.publicinspect.MainActivity;
import cn.com.pelrara.publicinspect.home.MoreActivity;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.tasks.CheckTaskActivity;
import cn.com.pelrara.publicinspect.volunteer.activity.VolActDetailActivity;
import cn.com.pelrara.publicinspect.widget.StepLoadListView;
import stub.Phone;
import stub.StandInServer;

/** Volunteers as the phone runs them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class VolunteerTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.shared();
    }

    /** Launches the app and logs this seeded user in on Home's login screen. */
    private static Phone logIn(String cellPhone) throws Exception {
        // Boolean.getBoolean is true only when the phone.verbose system property is "true".
        Phone phone = new Phone(Boolean.getBoolean("phone.verbose"));
        phone.launch(null);
        phone.tap(R.id.v2_home_person, 1);
        phone.type(R.id.login_phone, cellPhone);
        phone.type(R.id.login_password, "123456");
        phone.tap(R.id.login_login_btn, 2);
        // Fails at once if the login did not succeed; both users here log in with 123456.
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        return phone;
    }

    /** Logs the user in and opens the More screen's groups. */
    private Phone openMore(String cellPhone, Integer... groups) throws Exception {
        Phone phone = logIn(cellPhone);
        // The groups reach MoreActivity as an ArrayList extra named group; the tests pass 4, or 3
        // and 4, to choose what it shows.
        phone.start(new Intent(RuntimeEnvironment.getApplication(), MoreActivity.class).putExtra("group", new ArrayList<Integer>(Arrays.asList(groups))));
        phone.run(2);
        return phone;
    }

    private String serverDb(String sql, Object... args) throws Exception {
        java.sql.ResultSet r = StandInServer.query(server.db, sql, args);
        // The first column of the first row as text, or null when there is none; with count(*) it
        // is a number such as "1".
        return r.next() ? r.getString(1) : null;
    }

    /** Taps the tile with this title on the More screen (in the group with this title, if one is given). */
    private static void tapTile(Phone phone, String... groupAndTitle) throws Exception {
        // The last argument is the title, an optional first one the group; an empty group makes
        // startsWith match every header.
        String title = groupAndTitle[groupAndTitle.length - 1], group = groupAndTitle.length > 1 ? groupAndTitle[0] : "";
        ListView list = phone.view(R.id.v2_more_list);
        // Each position is selected in turn because only rows on screen exist as children; among
        // them, child i is taken as a group header and child i+1 is searched for its grid.
        for (int top = 0; top < list.getCount(); top++) {
            list.setSelection(top); // scrolls the group into view
            phone.run(1);
            for (int i = 0; i + 1 < list.getChildCount(); i++) {
                GridView grid = find(list.getChildAt(i + 1));
                if (grid == null || !textOf(list.getChildAt(i)).startsWith(group)) continue;
                for (int j = 0; j < grid.getChildCount(); j++) {
                    // The tile's whole text must equal the title, while the group only has to
                    // start the header's text.
                    if (textOf(grid.getChildAt(j)).equals(title)) {
                        // Clicks by position, passing j as the id too.
                        grid.performItemClick(grid.getChildAt(j), j, j);
                        phone.run(3);
                        return;
                    }
                }
            }
        }
        // Fails with the screen's text after every position was tried.
        throw new AssertionError("no tile " + title + " on\n" + phone.screen());
    }

    private static GridView find(View v) {
        // Depth-first: the first GridView met, the view itself included, or null.
        if (v instanceof GridView) return (GridView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            GridView g = find(((ViewGroup) v).getChildAt(i));
            if (g != null) return g;
        }
        return null;
    }

    private static String textOf(View v) {
        // A TextView, buttons included, gives its own text; a group gives its children's texts
        // joined with nothing between them.
        if (v instanceof android.widget.TextView) return ((android.widget.TextView) v).getText().toString();
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(textOf(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }

    @Test
    public void aCityVolunteerJoinsLikesAndCommentsOnAnActivity() throws Exception {
        // User 13900000003 sees group 4 only; the first tile titled 志愿活动 is taken.
        Phone phone = openMore("13900000003", 4);
        tapTile(phone, "志愿活动");
        StepLoadListView acts = phone.view(R.id.news_list_listview);
        assertEquals(2, acts.getListView().getAdapter().getCount());
        acts.getListView().getChildAt(0).performClick();
        phone.run(3);
        assertEquals("文明劝导", text(phone, R.id.volact_detail_name));
        phone.tap(R.id.volact_detail_join, 2);
        assertEquals("已报名", text(phone, R.id.volact_detail_join));
        phone.tap(R.id.volact_detail_likell, 2);
        assertEquals("1", text(phone, R.id.volact_detail_likenum));
        // Counts rows where this user both joined and liked activity 2, so 1 proves that the join
        // and the like both reached the server.
        assertEquals("1", serverDb("SELECT count(*) FROM vol_join j JOIN vol_like l ON l.activity_id = j.activity_id AND l.human_id = j.human_id"
                + " WHERE j.activity_id = 2 AND j.human_id = (SELECT id FROM public_user WHERE cell_phone = '13900000003')"));

        phone.tap(R.id.volact_detail_toComment, 2);
        phone.type(R.id.publicpoi_comment_desc, "我报名了");
        phone.tap(R.id.publicpoi_comment_button, 2);
        // 我报名了 is four characters, one short of the five the toast asks for, so nothing is sent.
        assertEquals("请至少输入5字~", ShadowToast.getTextOfLatestToast());
        // Back from the comment screen keeps the text as a draft: the detail screen shows it with
        // a [草稿] prefix, and the comment screen gets it back when reopened.
        phone.screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        phone.run(3);
        assertEquals("[草稿]我报名了", text(phone, R.id.comms_edit_text));
        phone.tap(R.id.volact_detail_toComment, 2);
        assertEquals("我报名了", text(phone, R.id.publicpoi_comment_desc));
        // Eight characters, enough to send; after sending, the draft is gone and the placeholder
        // shows again.
        phone.type(R.id.publicpoi_comment_desc, "我报名了，准时到");
        phone.tap(R.id.publicpoi_comment_button, 4);
        assertEquals(VolActDetailActivity.class, phone.screen.getClass());
        assertEquals("我报名了，准时到", text(phone, R.id.info_comments_list_content));
        assertEquals("我也有话要说...", text(phone, R.id.comms_edit_text));

        // Two backs return to More for the volunteers tile.
        phone.back(2);
        phone.back(2);
        tapTile(phone, "志愿者");
        assertEquals(4, ((ListView) phone.view(R.id.volunteer_list)).getAdapter().getCount()); // W 王五, Z 赵六
        // Position 1 is 王五, the user logged in here.
        phone.tapItem(R.id.volunteer_list, 1, 2);
        assertEquals("王五", text(phone, R.id.contact_detail_name));
        assertEquals("13900000003", text(phone, R.id.contact_detail_phonenum));
    }

    @Test
    public void onlyPassedVolunteersOpenActivitiesAndAFullActivityTakesNoOneMore() throws Exception {
        // User 13900000004 sees groups 3 and 4; the first tile is under a group whose application
        // is still pending, the second under one that opens its activities.
        Phone phone = openMore("13900000004", 3, 4);
        tapTile(phone, "城管志愿者", "志愿活动");
        assertEquals("已申请，正在审核中，请稍后~", ShadowToast.getTextOfLatestToast());
        // The refusal leaves the app on More, so the next tapTile can run at once.
        assertEquals(MoreActivity.class, phone.screen.getClass());

        tapTile(phone, "巾帼志愿者", "志愿活动");
        StepLoadListView acts = phone.view(R.id.news_list_listview);
        acts.getListView().getChildAt(0).performClick();
        phone.run(3);
        assertEquals("敬老院义诊", text(phone, R.id.volact_detail_name));
        phone.tap(R.id.volact_detail_join, 2);
        assertEquals("报名失败！错误原因：报名人数已满", ShadowToast.getTextOfLatestToast());
        // The refused join writes no row: the full activity still has just its one join.
        assertEquals("1", serverDb("SELECT count(*) FROM vol_join j JOIN vol_activity a ON a.id = j.activity_id WHERE a.name = '敬老院义诊'"));
    }

    @Test
    public void aVolunteerChecksATask() throws Exception {
        Phone phone = logIn("13900000003");
        // The task list is reached through MainActivity's 更多 tab, not through MoreActivity.
        phone.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        phone.run(3);
        phone.tapText("更多", 1);
        phone.tapText("我的任务", 3);
        // One task waits; tapping it opens CheckTaskActivity.
        assertEquals("(1)", text(phone, R.id.case_num));
        ListView tasks = ((StepLoadListView) phone.view(R.id.case_list_listview)).getListView();
        tasks.performItemClick(tasks.getChildAt(0), 0, 0);
        phone.run(3);
        assertEquals(CheckTaskActivity.class, phone.screen.getClass());
        phone.type(R.id.report_name, "王五");
        phone.type(R.id.report_phone, "13900000003");
        phone.type(R.id.report_desc, "路灯确实不亮");
        phone.tap(R.id.report_btn, 2);
        // Sending without a photo is refused with this toast before any dialog appears.
        assertEquals(phone.screen.getString(R.string.report_photo_miss), ShadowToast.getTextOfLatestToast());

        // the phone's camera: its media store is empty, the photo lands where the app asked
        RoboCursor noImages = new RoboCursor();
        // A cursor with _id and _data columns but no rows, set for the external images URI, so the
        // media store holds no images.
        noImages.setColumnNames(Arrays.asList("_id", "_data"));
        noImages.setResults(new Object[0][]);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, noImages);
        phone.tapItem(R.id.media_gallery, 0, 0); // the "+" tile opens the media tools
        phone.tap(R.id.tool_camera, 0);
        Intent camera = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The app names the photo file in EXTRA_OUTPUT; the test plays the camera, writing a 64×48
        // JPEG there and then returning RESULT_OK to the screen.
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        shadowOf(phone.screen).receiveResult(camera, Activity.RESULT_OK, new Intent());
        phone.run(2);
        phone.tap(R.id.report_btn, 2);
        phone.tap(android.R.id.button1, 6); // 您本次提交问题大约会消耗流量…: 确定
        assertTrue(phone.screen(), phone.screen().contains("核查任务上报成功，谢谢您的参与！"));
        // One image (media_type 0) under the task's number and one check result with the typed
        // description prove that the report and its photo both reached the server.
        assertEquals("1", serverDb("SELECT count(*) FROM media_file WHERE media_key LIKE 'T2026001%' AND media_type = 0"));
        assertEquals("1", serverDb("SELECT count(*) FROM check_result r JOIN check_task t ON t.id = r.task_id WHERE t.task_num = 'T2026001' AND r.description = '路灯确实不亮'"));
    }

    private static String text(Phone phone, int id) {
        return ((TextView) phone.view(id)).getText().toString();
    }
}
