/*
 * Robolectric tests that drive the survey screens through a Phone stub against the shared
 * StandInServer, then check toasts, views and the survey_answer rows it stores. The launch method
 * runs before each test. The tests chain helpers: logIn, then takePart to reach the vote screen,
 * then choose or typing into option rows, then the submit button. Answers written for user
 * 13900000001 stay in the shared database unless a test deletes them.
 */
package cn.com.pelrara.publicinspect.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.sql.ResultSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalLoginActivity;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.widget.StepLoadListView;
import stub.Phone;
import stub.StandInServer;

/** Surveys and votes: the list, a survey's detail, taking part (single, multiple and fill-in questions), the results. */
@RunWith(RobolectricTestRunner.class)
public class SurveyTest {
    private StandInServer server;
    private Phone phone;

    @Before
    public void launch() throws Exception {
        // The same server instance serves every test, so rows written by one test are still there
        // for the next.
        server = StandInServer.shared();
        phone = new Phone(false);
        phone.launch(null);
    }

    private void logIn() throws Exception {
        phone.tap(R.id.v2_home_person, 2);
        phone.type(R.id.login_phone, "13900000001");
        phone.type(R.id.login_password, "123456");
        phone.tap(R.id.login_login_btn, 2);
    }

    /** Opens the survey at this position of the 公众调查 list (grid item 11) and taps 参与. */
    private void takePart(int position) throws Exception {
        ((AdapterView<?>) phone.view(R.id.home_grid_view)).getChildAt(10).performClick();
        phone.run(2);
        ListView list = ((StepLoadListView) phone.view(R.id.survey_list_listview)).getListView();
        // The list must hold exactly two surveys: position 0 is open to this user and position 1
        // is already answered.
        assertEquals(2, list.getAdapter().getCount());
        // The click goes to the detail area inside the row, not to the row itself.
        list.getChildAt(position).findViewById(R.id.case_list_detail_click).performClick();
        phone.run(2);
        phone.tap(R.id.survey_partin_btn, 2);
    }

    /** A row of the question on the vote screen. */
    private View option(int position) {
        return ((ListView) phone.view(R.id.vote_list)).getChildAt(position);
    }

    private void choose(int position) throws Exception {
        option(position).findViewById(R.id.vote_single_item_votebtn).performClick();
        phone.run(1);
    }

    @Test
    public void aCitizenAnswersEveryKindOfQuestionAndSeesTheResults() throws Exception {
        logIn();
        takePart(0);
        assertEquals("您对街道整洁程度满意吗？", ((TextView) phone.view(R.id.vote_content_frame).findViewById(R.id.vote_title)).getText().toString());
        // Page one is a single-choice question, so one choice is made before moving on.
        choose(1);
        phone.tap(R.id.vote_next_page, 1);
        // Page two takes several choices, options 0 and 2 here; page three is a fill-in question.
        choose(0);
        choose(2);
        phone.tap(R.id.vote_next_page, 1);
        ((TextView) option(0).findViewById(R.id.vote_fill_blank_answer)).setText("增加绿化");
        phone.tap(R.id.vote_title_right_btn, 2);
        assertEquals("提交成功，感谢您的参与！", ShadowToast.getTextOfLatestToast());
        ResultSet r = StandInServer.query(server.db, "select listagg(item_id || ':' || result, ' ') within group (order by item_id)"
                + " from survey_answer where survey_id=1 and human='13900000001'");
        r.next();
        // Pairs are item_id:result ordered by item id. Choice rows give result 1 and the fill-in
        // keeps its text, so option row 1 of page one is stored as item 2 and the fill-in as item
        // 7.
        assertEquals("2:1 4:1 6:1 7:增加绿化", r.getString(1));
        // the results, from the first page: the chosen option counted with the earlier answers
        assertEquals(View.GONE, phone.view(R.id.vote_title_right_btn).getVisibility());
        assertEquals("1", ((TextView) option(0).findViewById(R.id.vote_single_item_num)).getText().toString());
        assertEquals("1", ((TextView) option(1).findViewById(R.id.vote_single_item_num)).getText().toString());
    }

    @Test
    public void aCommaInAFillInAnswerKeepsTheAnswersInLine() throws Exception {
        logIn();
        takePart(0);
        choose(1);
        phone.tap(R.id.vote_next_page, 1);
        choose(0);
        phone.tap(R.id.vote_next_page, 1);
        ((TextView) option(0).findViewById(R.id.vote_fill_blank_answer)).setText("增加绿化,多设座椅");
        phone.tap(R.id.vote_title_right_btn, 2);
        assertEquals("提交成功，感谢您的参与！", ShadowToast.getTextOfLatestToast());
        ResultSet r = StandInServer.query(server.db, "select result from survey_answer where survey_id=1 and item_id=7 and human='13900000001'");
        r.next();
        assertEquals("增加绿化，多设座椅", r.getString(1));
        // Removing this user's answers leaves survey 1 unanswered for the tests that follow.
        StandInServer.update(server.db, "DELETE FROM survey_answer WHERE survey_id=1 AND human='13900000001'");
    }

    @Test
    public void takingPartAsksForTheLogin() throws Exception {
        takePart(0);
        // Without logIn, tapping 参与 shows a toast and opens the login screen instead of the vote
        // screen.
        assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
        assertEquals(InfoPersonalLoginActivity.class, phone.screen.getClass());
    }

    @Test
    public void aSubmissionWithUnansweredQuestionsIsRefused() throws Exception {
        logIn();
        takePart(0);
        choose(0);
        phone.tap(R.id.vote_title_right_btn, 1);
        // Only question 1 was answered, so the toast names questions 2 and 3.
        assertEquals("您还有第2、3题没有作答，不能提交...", ShadowToast.getTextOfLatestToast());
        ResultSet r = StandInServer.query(server.db, "select count(*) from survey_answer where survey_id=1 and human='13900000001'");
        r.next();
        // A refused submission stores no rows.
        assertEquals(0, r.getInt(1));
    }

    @Test
    public void aSurveyAlreadyAnsweredShowsOnlyItsResults() throws Exception {
        logIn();
        takePart(1);
        assertEquals(View.GONE, phone.view(R.id.vote_title_right_btn).getVisibility());
        // The first argument is the failure message, so a failed check prints the whole screen's
        // text.
        assertTrue(phone.screen(), phone.screen().contains("赞成"));
        assertEquals("1", ((TextView) option(0).findViewById(R.id.vote_single_item_num)).getText().toString());
    }
}
