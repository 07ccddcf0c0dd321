package cn.com.pelrara.publicinspect.mycase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.com.pelrara.publicinspect.FragmentShellActivity;
import cn.com.pelrara.publicinspect.data.PublicReportBO;
import cn.com.pelrara.publicinspect.home.CaseDetailActivity;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.multimedia.MultimediaBO;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.constance.Directory;
import cn.com.pelrara.publicinspect.widget.StepLoadListView;
import stub.Phone;
import stub.StandInServer;

/** The case lists (J15) and the case detail (J16) as the phone runs them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CaseTest {
    private static final String ME = "13900000001";
    private StandInServer server;
    private Phone phone;

    @Before
    public void launch() throws Exception {
        server = StandInServer.shared();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        phone = new Phone(false);
        phone.launch(null);
    }

    /** Logs 张三 in as the app keeps its user: the personal record archived in the cache folder. */
    private static void login() {
        InfoPersonalBO me = new InfoPersonalBO();
        me.setId(1);
        me.setName("张三");
        me.setTelPhone(ME);
        new InfoPersonalDAO().saveInfoPerson(me);
    }

    /** A report the app keeps on the SD card as it does for one not (fully) sent. */
    private static PublicReportBO draft(String uniqueID, String content, int reportID, int stage) {
        PublicReportBO draft = new PublicReportBO();
        draft.setUniqueID(uniqueID);
        draft.setCellPhone(ME);
        draft.setPersonName("张三");
        draft.setTypeID(1);
        draft.setContent(content);
        draft.setReportID(reportID);
        draft.setStage(stage);
        assertTrue(draft.saveRecord());
        return draft;
    }

    private static File draftFile(String uniqueID) {
        return new File(Directory.FILE_REPORT + SysConfig.getNowcitycode() + File.separator + uniqueID + ".json");
    }

    private static View find(View v, int id, String text) {
        if (v.getId() == id && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), id, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the text with this id and text where the user would: on the nearest part that takes taps. */
    private void tapText(int id, String text, int seconds) throws Exception {
        View v = find(phone.screen.getWindow().getDecorView(), id, text);
        assertNotNull(text + " not on\n" + phone.screen(), v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        phone.run(seconds);
    }

    private void confirm(int seconds) throws Exception {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        phone.run(seconds);
    }

    private int count(String sql, Object... args) throws Exception {
        java.sql.ResultSet r = StandInServer.query(server.db, sql, args);
        r.next();
        return r.getInt(1);
    }

    @Test
    public void homeTabsNearbyCasesAndMyCasesListTheServersReports() throws Exception {
        String home = phone.screen();
        assertTrue(home, home.contains("所有今日案件(3)") && home.contains("所有在办案件(4)") && home.contains("所有办结案件(1)"));

        tapText(R.id.grid_item_name, "身边城事", 2);
        assertEquals(FragmentShellActivity.class, phone.screen.getClass());
        assertEquals(5, ((StepLoadListView) phone.view(R.id.home_case_list)).getListView().getAdapter().getCount());
        phone.back(1);

        tapText(R.id.grid_item_name, "我的案件", 2);
        assertTrue(phone.screen(), phone.screen().contains("请先登录"));
        phone.back(1);
        login();
        tapText(R.id.grid_item_name, "我的案件", 2);
        String mine = phone.screen();
        assertTrue(mine, mine.contains("我的今日案件(2)") && mine.contains("我的在办案件(3)"));
    }

    @Test
    public void theHistoryPutsLocalDraftsBeforeTheServersReportsAndDeletesOne() throws Exception {
        login();
        draft("draft-1", "井盖缺失", 0, 0);
        phone.start(new Intent(RuntimeEnvironment.getApplication(), MyCaseHistroyActivity.class));
        phone.run(2);
        assertEquals("(4)", ((TextView) phone.view(R.id.case_num)).getText().toString());
        assertEquals("井盖缺失", ((TextView) phone.view(R.id.case_list_item_content_txt)).getText().toString());
        assertEquals(View.VISIBLE, phone.view(R.id.retry_send).getVisibility());

        phone.tap(R.id.del_failedreport, 1);
        confirm(2);
        assertFalse(draftFile("draft-1").exists());
        assertEquals("(3)", ((TextView) phone.view(R.id.case_num)).getText().toString());
        assertEquals("夜间施工噪音", ((TextView) phone.view(R.id.case_list_item_content_txt)).getText().toString());
    }

    @Test
    public void deletingADraftWhoseTextTheServerHoldsDeletesTheServersReport() throws Exception {
        login();
        StandInServer.update(server.db, "INSERT INTO report(id, city_code, type_id, content, person_name, cell_phone) VALUES (90, '2933', 1, '占道经营', '张三', ?)", ME);
        PublicReportBO draft = new PublicReportBO();
        MultimediaBO photo = new MultimediaBO();
        photo.setFile("/sdcard/publicinspect/photo1.jpg");
        draft.getPhotoList().add(photo);
        draft.setUniqueID("draft-90");
        draft.setCellPhone(ME);
        draft.setTypeID(1);
        draft.setContent("占道经营");
        draft.setReportID(90);
        draft.setStage(2);
        assertTrue(draft.saveRecord());
        phone.start(new Intent(RuntimeEnvironment.getApplication(), MyCaseHistroyActivity.class));
        phone.run(2);
        assertEquals("占道经营", ((TextView) phone.view(R.id.case_list_item_content_txt)).getText().toString());

        phone.tap(R.id.del_failedreport, 1);
        confirm(3);
        assertEquals(0, count("SELECT count(*) FROM report WHERE id = 90"));
        assertFalse(draftFile("draft-90").exists());
    }

    @Test
    public void theCaseDetailShowsProcessAndCheckMediaAndTakesLikesAndAComment() throws Exception {
        login();
        tapText(R.id.grid_item_name, "身边城事", 2);
        tapText(R.id.case_list_item_content_txt, "垃圾清运时间", 3);
        assertEquals(CaseDetailActivity.class, phone.screen.getClass());
        String detail = phone.screen();
        assertTrue(detail, detail.contains("李四") && detail.contains("已安排清运") && detail.contains("派往市政科"));
        assertEquals(1, ((AdapterView<?>) phone.view(R.id.check_media_gallery)).getCount());
        assertTrue(new File(Directory.DIR_MEDIA + "JJ0001_3_1.jpg").exists());

        phone.tap(R.id.case_detail_good_img, 1);
        assertEquals("1", ((TextView) phone.view(R.id.case_detail_good_text)).getText().toString());
        assertEquals(1, count("SELECT count(*) FROM news_action WHERE main_type = 1 AND obj_id = 3 AND action_type = 3 AND human = ?", ME));
        phone.tap(R.id.case_detail_good_img, 1);
        assertEquals("赞-1", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count("SELECT count(*) FROM news_action WHERE main_type = 1 AND obj_id = 3 AND action_type = 3"));

        phone.tap(R.id.ll_comment_list, 1);
        phone.type(R.id.comms_edit_text, "已经清运干净了");
        phone.tap(R.id.comms_send_button, 2);
        assertEquals(1, count("SELECT count(*) FROM news_action WHERE main_type = 1 AND obj_id = 3 AND action_type = 4 AND human = ?", ME));
        assertTrue(phone.screen(), phone.screen().contains("已经清运干净了"));
        assertEquals("", ((TextView) phone.view(R.id.comms_edit_text)).getText().toString());
    }

    @Test
    public void withoutALoginOrWithAnEmptyCommentNothingIsSentAndASecondLikeIsAnsweredAlreadyLiked() throws Exception {
        tapText(R.id.grid_item_name, "身边城事", 2);
        tapText(R.id.case_list_item_content_txt, "垃圾清运时间", 2);
        phone.tap(R.id.case_detail_good_img, 1);
        assertEquals("请您先登录", ShadowToast.getTextOfLatestToast());
        phone.type(R.id.comms_edit_text, "什么时候清运");
        phone.tap(R.id.comms_send_button, 1);
        assertEquals("亲,去个人中心填写完手机号才能发表评论哦", ShadowToast.getTextOfLatestToast());
        phone.back(1);

        login();
        StandInServer.update(server.db, "INSERT INTO news_action(main_type, obj_id, action_type, human) VALUES (1, 3, 3, ?)", ME);
        tapText(R.id.case_list_item_content_txt, "垃圾清运时间", 2);
        phone.type(R.id.comms_edit_text, "   ");
        phone.tap(R.id.comms_send_button, 1);
        assertEquals("请先填写评论内容!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count("SELECT count(*) FROM news_action WHERE main_type = 1 AND obj_id = 3 AND action_type = 4"));

        phone.tap(R.id.news_good_info_button, 2);
        assertEquals("您已经赞过这条案件了", ShadowToast.getTextOfLatestToast());
        assertEquals(1, count("SELECT count(*) FROM news_action WHERE main_type = 1 AND obj_id = 3 AND action_type = 3"));
        StandInServer.update(server.db, "DELETE FROM news_action WHERE main_type = 1 AND obj_id = 3");
    }
}
