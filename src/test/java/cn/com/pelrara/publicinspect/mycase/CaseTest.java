/*
 * Drives the app under Robolectric through the home tabs, the nearby-cases and my-cases lists, the
 * case history with its local drafts and the case detail, and checks each screen against counts
 * queried from the StandInServer's database. Every test starts from a launched Phone. Helpers log
 * the user in by saving a personal record, save drafts through PublicReportBO.saveRecord, tap
 * views found by id and text, and confirm the latest alert dialog. Tests that add likes, comments
 * or report 90 delete those rows at their end, so each test finds the server's data as it was.
 */
package cn.com.pelrara.publicinspect.mycase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowToast;

import cn.com.pelrara.publicinspect.FragmentShellActivity;
import cn.com.pelrara.publicinspect.MainActivity;
import cn.com.pelrara.publicinspect.MainFunctionBtnBO;
import cn.com.pelrara.publicinspect.data.PublicReportBO;
import cn.com.pelrara.publicinspect.home.CaseDetailActivity;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.multimedia.MultimediaBO;
import cn.com.pelrara.publicinspect.report.ChooseLocActivity;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.constance.Directory;
import cn.com.pelrara.publicinspect.widget.StepLoadListView;
import cn.com.pelrara.publicinspect.widget.StepLoadListViewNoScroll;
import stub.Phone;
import stub.StandInServer;

/** The case lists and the case detail as the phone runs them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CaseTest {
    /**
     * The login record, the drafts' cell phone and the cell_phone filter of the "my cases" counts
     * all use this number, so the app's counts and the queried counts refer to the same user.
     */
    private static final String ME = "13900000001";
    private StandInServer server;
    private Phone phone;

    @Before
    public void launch() throws Exception {
        server = StandInServer.shared();
        phone = new Phone(false);
        phone.launch(null);
    }

    /** Logs 张三 in as the app keeps its user: the personal record archived in the cache folder. */
    private static void login() {
        InfoPersonalBO me = new InfoPersonalBO();
        me.setId(1);
        me.setName("张三");
        me.setTelPhone(ME);
        // No screen is refreshed here. The tests open or reopen a screen after calling this, and
        // the my-cases tap shows the login taking effect only on that next screen.
        new InfoPersonalDAO().saveInfoPerson(me);
    }

    /** A report the app keeps on the SD card, not sent yet. */
    private static void draft(String uniqueID, String content) {
        PublicReportBO draft = new PublicReportBO();
        draft.setUniqueID(uniqueID);
        draft.setCellPhone(ME);
        draft.setPersonName("张三");
        draft.setTypeID(1);
        draft.setContent(content);
        // The draft exists only as the file that draftFile names, and later assertions on that
        // file show whether the app deleted it.
        assertTrue(draft.saveRecord());
    }

    private static File draftFile(String uniqueID) {
        // The path is the report folder plus the current city code, then the id with .json. For
        // example, "draft-1" becomes FILE_REPORT + <city> + "/draft-1.json".
        return new File(Directory.FILE_REPORT + SysConfig.getNowcitycode() + File.separator + uniqueID + ".json");
    }

    /**
     * Depth-first search in child order that returns the first view with both this id and this
     * text, or null. Any view carrying the id is cast to TextView, so the id must belong to text
     * views only.
     */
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
        // The search starts at the current screen's decor view, so it covers every view of the
        // window. The loop below climbs from the text to the first ancestor with a click listener,
        // because list rows take the tap rather than their text.
        View v = find(phone.screen.getWindow().getDecorView(), id, text);
        // On failure the message carries the whole screen dump, which shows what was on screen
        // instead.
        assertNotNull(text + " not on\n" + phone.screen(), v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        phone.run(seconds);
    }

    /** Opens report 3 (made the newest, so that it is the first row) from the nearby-cases list. */
    private void openReport3() throws Exception {
        // The row is found by its text, so it has to be among the rows laid out on the list's
        // first load. Refreshing its report_time keeps it at the top of that load.
        StandInServer.update(server.db, "UPDATE report SET report_time = CURRENT_TIMESTAMP WHERE id = 3");
        tapText(R.id.grid_item_name, "身边城事", 1);
        // The detail gets two seconds because it loads the case, its media and its actions from
        // the server.
        tapText(R.id.case_list_item_content_txt, "垃圾清运时间", 2);
    }

    private void confirm(int seconds) throws Exception {
        // The latest alert dialog is taken to be the confirmation that the preceding tap opened,
        // and its positive button answers it.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        phone.run(seconds);
    }

    /** The number of the city's reports that match. */
    private int reports(String where, Object... args) throws Exception {
        // The city filter is prefixed and the caller's condition appended, with args bound as
        // parameters. For example, reports("cell_phone = ?", ME) runs "... WHERE city_code =
        // '2933' AND cell_phone = ?" with ME bound.
        return count("SELECT count(*) FROM report WHERE city_code = '2933' AND " + where, args);
    }

    private int count(String sql, Object... args) throws Exception {
        java.sql.ResultSet r = StandInServer.query(server.db, sql, args);
        // count(*) always returns exactly one row, so the result of next() is not checked.
        r.next();
        return r.getInt(1);
    }

    @Test
    public void homeTabsNearbyCasesAndMyCasesListTheServersReportsAndTheOldTabAddsDrafts() throws Exception {
        String home = phone.screen();
        // State ids 1, 2 and 4 are counted as open and 3 as done, which matches the labels the
        // home tabs are checked against below.
        int today = reports("report_time >= CURRENT_DATE"), open = reports("state_id IN (1, 2, 4)"), done = reports("state_id = 3");
        // Each tab label carries its count in brackets. If 5 reports were filed today, "所有今日案件(5)"
        // must appear.
        assertTrue(home, home.contains("所有今日案件(" + today + ")") && home.contains("所有在办案件(" + open + ")") && home.contains("所有办结案件(" + done + ")"));
        for (int cases : new int[] { today, open, done }) // each tab's list shows below the banner and the grid
            assertTrue(home, home.contains("ListView (" + Math.min(10, cases) + " items)"));

        tapText(R.id.grid_item_name, "身边城事", 1);
        assertEquals(FragmentShellActivity.class, phone.screen.getClass());
        // The nearby list loads at most 10 rows at first. 23 reports in the city give 10 rows, and
        // 7 give 7.
        assertEquals(Math.min(10, reports("TRUE")), ((StepLoadListView) phone.view(R.id.home_case_list)).getListView().getAdapter().getCount());
        phone.back(1);

        tapText(R.id.grid_item_name, "我的案件", 1);
        // Before login the my-cases entry asks the user to log in rather than opening a list.
        assertTrue(phone.screen(), phone.screen().contains("请先登录"));
        phone.back(1);
        login();
        tapText(R.id.grid_item_name, "我的案件", 1);
        String mine = phone.screen();
        assertTrue(mine, mine.contains("我的今日案件(" + reports("report_time >= CURRENT_DATE AND cell_phone = ?", ME) + ")")
                && mine.contains("我的在办案件(" + reports("state_id IN (1, 2, 4) AND cell_phone = ?", ME) + ")"));

        draft("draft-1", "井盖缺失");
        // The app is restarted on the my-cases function so that the draft saved just before is
        // read.
        phone.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("function", MainFunctionBtnBO.MYCASE));
        phone.run(2);
        // The total adds the local draft to the server's reports. Four server reports plus draft-1
        // show "(5)".
        assertEquals("(" + (reports("cell_phone = ?", ME) + 1) + ")", ((TextView) phone.view(R.id.case_num)).getText().toString());
    }

    @Test
    public void theHistoryPutsLocalDraftsBeforeTheServersReportsAndDeletesOne() throws Exception {
        login();
        draft("draft-1", "井盖缺失");
        phone.start(new Intent(RuntimeEnvironment.getApplication(), MyCaseHistroyActivity.class));
        phone.run(2);
        int mine = reports("cell_phone = ?", ME);
        // The history counts the unsent draft with the server's reports.
        assertEquals("(" + (mine + 1) + ")", ((TextView) phone.view(R.id.case_num)).getText().toString());
        // The first row shows the draft's text, so drafts are listed before the server's reports.
        assertEquals("井盖缺失", ((TextView) phone.view(R.id.case_list_item_content_txt)).getText().toString());
        // The retry button is visible only on draft rows, and this one is the draft.
        assertEquals(View.VISIBLE, phone.view(R.id.retry_send).getVisibility());

        // The delete button of the draft row is tapped, and its confirmation dialog is answered
        // below.
        phone.tap(R.id.del_failedreport, 1);
        confirm(2);
        // Confirming removes the draft's JSON file from the SD card.
        assertFalse(draftFile("draft-1").exists());
        assertEquals("(" + mine + ")", ((TextView) phone.view(R.id.case_num)).getText().toString());
        // After the deletion only the server's reports remain, so the list shows their first page
        // of at most 10.
        assertEquals(Math.min(10, mine), ((StepLoadListView) phone.view(R.id.case_list_listview)).getListView().getAdapter().getCount());
    }

    /** Report 90 whose text the server took while its photo is still to be sent (stage 2), as the app keeps it. */
    private void textSentDraft() throws Exception {
        // The row is inserted directly so the server already holds the text under id 90 before the
        // app sees the draft.
        StandInServer.update(server.db, "INSERT INTO report(id, city_code, type_id, content, person_name, cell_phone) VALUES (90, '2933', 1, '占道经营', '张三', ?)", ME);
        File file = new File(Directory.DIR_MEDIA + "photo90.jpg");
        file.getParentFile().mkdirs();
        // Four bytes are enough for a photo file that only has to be uploaded, not decoded.
        java.nio.file.Files.write(file.toPath(), new byte[] { 1, 2, 3, 4 });
        MultimediaBO photo = new MultimediaBO();
        photo.setFile(file.getPath());
        PublicReportBO draft = new PublicReportBO();
        draft.getPhotoList().add(photo);
        draft.setUniqueID("draft-90");
        draft.setCellPhone(ME);
        draft.setTypeID(1);
        draft.setContent("占道经营");
        // The report id and stage 2 tie this draft to the server's row 90. A resend then has only
        // the photo left to send, and a delete must also remove row 90.
        draft.setReportID(90);
        draft.setStage(2);
        assertTrue(draft.saveRecord());
        phone.start(new Intent(RuntimeEnvironment.getApplication(), MyCaseHistroyActivity.class));
        phone.run(2);
        // The history is opened fresh so it reads the draft saved above, which appears as the
        // first row.
        assertEquals("占道经营", ((TextView) phone.view(R.id.case_list_item_content_txt)).getText().toString());
    }

    @Test
    public void resubmittingADraftSendsItsPhotoAndShowsItAsReported() throws Exception {
        login();
        textSentDraft();
        phone.tap(R.id.retry_send, 1);
        confirm(2);
        // Exactly one media row for report 90 shows that the retry sent the photo once and did not
        // file the text again.
        assertEquals(1, count("SELECT count(*) FROM media_file WHERE report_id = 90"));
        assertFalse(draftFile("draft-90").exists());
        assertEquals(View.GONE, phone.view(R.id.retry_send).getVisibility());
        // After the resend, the row shows the server's state name instead of the draft's controls.
        assertEquals("待处理", ((TextView) phone.view(R.id.case_list_item_statename_txt)).getText().toString());
        // Report 90 is removed so later tests see the server's reports unchanged.
        StandInServer.update(server.db, "DELETE FROM report WHERE id = 90");
    }

    @Test
    public void deletingADraftWhoseTextTheServerHoldsDeletesTheServersReport() throws Exception {
        login();
        textSentDraft();
        phone.tap(R.id.del_failedreport, 1);
        confirm(2);
        // Deleting a draft whose text reached the server also deletes the server's row, so no
        // cleanup is needed afterwards.
        assertEquals(0, count("SELECT count(*) FROM report WHERE id = 90"));
        assertFalse(draftFile("draft-90").exists());
    }

    @Test
    public void theCaseDetailShowsProcessAndCheckMediaAndTakesLikesAndAComment() throws Exception {
        login();
        openReport3();
        assertEquals(CaseDetailActivity.class, phone.screen.getClass());
        String detail = phone.screen();
        // The title uses the case number, formatted as "JJ" plus the id padded to four digits, so
        // id 3 gives JJ0003. The text also names the reporter, the handling and the dispatch.
        assertTrue(detail, detail.contains("JJ0003案件详情") && detail.contains("李四") && detail.contains("已安排清运") && detail.contains("派往市政科"));
        assertEquals(1, ((AdapterView<?>) phone.view(R.id.check_media_gallery)).getCount());
        // The check photo is downloaded into DIR_MEDIA under a name built from the case number,
        // the id and the index.
        assertTrue(new File(Directory.DIR_MEDIA + "JJ0003_3_1.jpg").exists());

        phone.tap(R.id.case_detail_good_img, 1);
        assertEquals("1", ((TextView) phone.view(R.id.case_detail_good_text)).getText().toString());
        // A like is kept as a news_action row with main_type 1, obj_id 3, action_type 3 and the
        // user's phone.
        assertEquals(1, count("SELECT count(*) FROM news_action WHERE main_type = 1 AND obj_id = 3 AND action_type = 3 AND human = ?", ME));
        phone.tap(R.id.case_detail_good_img, 1);
        // A second tap on the same image takes the like back, which the "赞-1" toast and the
        // removed row both show.
        assertEquals("赞-1", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count("SELECT count(*) FROM news_action WHERE main_type = 1 AND obj_id = 3 AND action_type = 3"));

        phone.tap(R.id.case_detail_share_img, 1);
        // Sharing writes the case image into the cache as share/<id>.jpg, and the file must not be
        // empty.
        assertTrue(new File(Directory.CACHE_PATH + "share/3.jpg").length() > 0);

        phone.tap(R.id.ll_comment_list, 1);
        phone.type(R.id.comms_edit_text, "已经清运干净了");
        phone.tap(R.id.comms_send_button, 2);
        // A comment is kept as action_type 4 for the same case and user.
        assertEquals(1, count("SELECT count(*) FROM news_action WHERE main_type = 1 AND obj_id = 3 AND action_type = 4 AND human = ?", ME));
        assertTrue(phone.screen(), phone.screen().contains("已经清运干净了"));
        // A sent comment clears the input box.
        assertEquals("", ((TextView) phone.view(R.id.comms_edit_text)).getText().toString());

        // Cleanup comes before the location tap, so this test's likes and comments are gone even
        // if that last step fails.
        StandInServer.update(server.db, "DELETE FROM news_action WHERE main_type = 1 AND obj_id = 3");

        phone.tap(R.id.locationLL, 1);
        assertEquals(ChooseLocActivity.class, phone.screen.getClass());
    }

    @Test
    public void twoCommentsInOneVisitBothShowInTheList() throws Exception {
        login();
        openReport3();
        phone.tap(R.id.ll_comment_list, 1);
        phone.type(R.id.comms_edit_text, "第一次来看");
        phone.tap(R.id.comms_send_button, 2);
        phone.type(R.id.comms_edit_text, "又来看了一次");
        phone.tap(R.id.comms_send_button, 2);
        String shown = phone.screen();
        // Laid-out child rows are counted, so both comments must be visible, not just present in
        // the adapter.
        int rows = ((StepLoadListViewNoScroll) phone.view(R.id.comments_list_listview)).getListView().getChildCount();
        // Cleanup runs before the assertion so a failing check still leaves no comments behind.
        StandInServer.update(server.db, "DELETE FROM news_action WHERE main_type = 1 AND obj_id = 3");
        assertTrue(shown, rows == 2 && shown.contains("第一次来看") && shown.contains("又来看了一次"));
    }

    @Test
    public void withoutALoginOrWithAnEmptyCommentNothingIsSentAndASecondLikeIsAnsweredAlreadyLiked() throws Exception {
        // Without a login, both the like and the comment are refused with a toast and send
        // nothing.
        openReport3();
        phone.tap(R.id.case_detail_good_img, 1);
        assertEquals("请您先登录", ShadowToast.getTextOfLatestToast());
        phone.type(R.id.comms_edit_text, "什么时候清运");
        phone.tap(R.id.comms_send_button, 1);
        assertEquals("亲,去个人中心填写完手机号才能发表评论哦", ShadowToast.getTextOfLatestToast());
        // Back returns to the nearby list, where the row is tapped again after login.
        phone.back(1);

        login();
        // A like by this user already on the server makes the later like tap a repeat.
        StandInServer.update(server.db, "INSERT INTO news_action(main_type, obj_id, action_type, human) VALUES (1, 3, 3, ?)", ME);
        // The detail is reopened after login so it reads both the login and the existing like.
        tapText(R.id.case_list_item_content_txt, "垃圾清运时间", 2);
        // Whitespace-only text counts as an empty comment.
        phone.type(R.id.comms_edit_text, "   ");
        phone.tap(R.id.comms_send_button, 1);
        assertEquals("请先填写评论内容!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count("SELECT count(*) FROM news_action WHERE main_type = 1 AND obj_id = 3 AND action_type = 4"));

        phone.tap(R.id.news_good_info_button, 1);
        assertEquals("您已经赞过这条案件了", ShadowToast.getTextOfLatestToast());
        // The refused repeat leaves exactly the one like row inserted above.
        assertEquals(1, count("SELECT count(*) FROM news_action WHERE main_type = 1 AND obj_id = 3 AND action_type = 3"));
        StandInServer.update(server.db, "DELETE FROM news_action WHERE main_type = 1 AND obj_id = 3");
    }
}
