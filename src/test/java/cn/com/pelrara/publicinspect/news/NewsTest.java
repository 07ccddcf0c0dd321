/*
 * Exercises the news part of the app under Robolectric, through the list opened from the fourth
 * home grid item, the news detail with comments and likes, and the item behind the home banner.
 * Unlike the case tests, it logs in through the login screen with the second account, and it reads
 * the StandInServer's news_action table to check what each action recorded. Toast texts show the
 * refusals for a missing login, an empty comment and a repeated like.
 */
package cn.com.pelrara.publicinspect.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.sql.ResultSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.com.pelrara.publicinspect.home.BaseCommBO;
import cn.com.pelrara.publicinspect.home.NewsDetailActivity;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.widget.StepLoadListView;
import cn.com.pelrara.publicinspect.widget.StepLoadListViewNoScroll;
import stub.Phone;
import stub.StandInServer;

/** News: the 晋江城管家 list, the detail with its comments and likes, the Home banner's item. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    private StandInServer server;
    private Phone phone;

    @Before
    public void launch() throws Exception {
        server = StandInServer.shared();
        phone = new Phone(false);
        phone.launch(null);
    }

    /**
     * The user is logged in through the login screen itself, so account 13900000002 with password
     * 123456 has to be accepted by the server.
     */
    private void logIn() throws Exception {
        phone.tap(R.id.v2_home_person, 2);
        phone.type(R.id.login_phone, "13900000002");
        phone.type(R.id.login_password, "123456");
        phone.tap(R.id.login_login_btn, 2);
    }

    /** Opens the news item at this position of the 晋江城管家 list (grid item 4). */
    private void openNews(int position) throws Exception {
        ((AdapterView<?>) phone.view(R.id.home_grid_view)).getChildAt(3).performClick();
        // The fourth grid item opens the news list, which gets two seconds to load.
        phone.run(2);
        ListView list = ((StepLoadListView) phone.view(R.id.news_list_listview)).getListView();
        // The position counts laid-out children, so it equals the adapter position only while the
        // list is at its top.
        list.getChildAt(position).performClick();
        phone.run(2);
    }

    private String text(int id) {
        return ((android.widget.TextView) phone.view(id)).getText().toString();
    }

    private int count(String sql, Object... args) throws Exception {
        ResultSet r = StandInServer.query(server.db, sql, args);
        r.next();
        return r.getInt(1);
    }

    @Test
    public void aReaderOpensANewsItemFromTheListAndComments() throws Exception {
        logIn();
        openNews(1);
        assertEquals("夜市摊点规范管理通告", text(R.id.tv_title));
        // Opening item 5 records one action_type 1 row for this phone.
        assertEquals(1, count("select count(*) from news_action where obj_id=5 and action_type=1 and human='13900000002'"));
        phone.type(R.id.comms_edit_text, "摊点整齐多了");
        phone.tap(R.id.comms_send_button, 2);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        ListView comments = ((StepLoadListViewNoScroll) phone.view(R.id.comments_list_listview)).getListView();
        // Exactly one laid-out comment row, the one just sent.
        assertEquals(1, comments.getChildCount());
        assertTrue(phone.screen(), phone.screen().contains("info_comments_list_content: \"摊点整齐多了\""));
        String time = ((android.widget.TextView) comments.getChildAt(0).findViewById(R.id.info_comments_list_time)).getText().toString();
        assertTrue(time, time.matches("刚刚|1分钟前")); // the server's time read in the phone's, China's
        phone.tap(R.id.news_good_info_button, 2);
        assertEquals("赞+1", ShadowToast.getTextOfLatestToast());
        // The like is recorded as action_type 3 for item 5 and this phone.
        assertEquals(1, count("select count(*) from news_action where obj_id=5 and action_type=3 and human='13900000002'"));
    }

    @Test
    public void theHomeBannerOpensItsNewsItem() throws Exception {
        ((ViewGroup) phone.view(R.id.home_banner)).getChildAt(0).performClick();
        // The value run returns is the screen then shown, and it must be the news detail.
        assertEquals(NewsDetailActivity.class, phone.run(2).getClass());
        assertEquals("城市管理月开展市容整治", text(R.id.tv_title));
        ListView comments = ((StepLoadListViewNoScroll) phone.view(R.id.comments_list_listview)).getListView();
        // The first comment is read from the adapter's data, so the check does not depend on its
        // row being laid out.
        assertEquals("整治以后街道干净多了", ((BaseCommBO) comments.getAdapter().getItem(0)).getContent());
    }

    @Test
    public void likesAndCommentsAreRefusedWithoutLoginTwiceOrEmpty() throws Exception {
        // This test opens the first item without logging in.
        openNews(0);
        phone.tap(R.id.news_good_info_button, 2);
        assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
        phone.back(2);
        // Two backs leave the detail and the list to reach home again, where the login button is.
        phone.back(2);
        logIn();
        ((ViewGroup) phone.view(R.id.home_banner)).getChildAt(0).performClick();
        phone.run(2);
        // The send button is tapped with no text typed.
        phone.tap(R.id.comms_send_button, 2);
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        phone.tap(R.id.news_good_info_button, 2);
        assertEquals("您已经赞过了", ShadowToast.getTextOfLatestToast());
    }
}
