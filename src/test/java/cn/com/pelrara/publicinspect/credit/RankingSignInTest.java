/*
 * Checks the points ranking and the daily sign-in through Phone, comparing screen text and toasts
 * with public_user and user_mark rows in the StandInServer database. Sign-in runs twice in one
 * test to show that only the first of a day adds points.
 */
package cn.com.pelrara.publicinspect.credit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.sql.ResultSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.com.pelrara.publicinspect.MainActivity;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalLoginActivity;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.widget.StepLoadListView;
import stub.Phone;
import stub.StandInServer;

/** The points ranking and the daily sign-in. */
@RunWith(RobolectricTestRunner.class)
public class RankingSignInTest {
    private StandInServer server;
    private Phone phone;

    @Before
    public void launch() throws Exception {
        server = StandInServer.shared();
        phone = new Phone(false);
        phone.launch(null);
    }

    private void logIn(String cellPhone) throws Exception {
        phone.tap(R.id.v2_home_person, 2);
        phone.type(R.id.login_phone, cellPhone);
        phone.type(R.id.login_password, "123456");
        phone.tap(R.id.login_login_btn, 2);
    }

    private String server(String sql, Object... args) throws Exception {
        ResultSet r = StandInServer.query(server.db, sql, args);
        r.next();
        return r.getString(1);
    }

    @Test
    public void theRankingListsUsersByPointsAndTellsTheUsersOwnRank() throws Exception {
        logIn("13900000002");
        ((AdapterView<?>) phone.view(R.id.home_grid_view)).getChildAt(9).performClick();
        // The tapped cell, index 9 of the home grid, must open the ranking list read below; a
        // different grid order would open another screen.
        phone.run(2);
        ListView ranking = ((StepLoadListView) phone.view(R.id.user_list_listview)).getListView();
        // The top row shows the masked name of the highest-ranked user, and its second line ends
        // with that user's cur_mark from the database.
        assertEquals("王*", ((TextView) ranking.getChildAt(0).findViewById(R.id.user_list_item_name)).getText().toString());
        assertTrue(phone.screen(), ((TextView) ranking.getChildAt(0).findViewById(R.id.user_list_item_tel)).getText().toString()
                .endsWith("积分：" + server("select cur_mark from public_user where cell_phone='13900000019'")));
        // The prompt gives the logged-in user's rank as any number but the points as exactly 5.
        assertTrue(phone.screen(), ((TextView) phone.view(R.id.user_mark_prompt)).getText().toString().matches("您排在第\\d+名,拥有积分5分。"));
    }

    /** Taps the sign-in cell of MainActivity's home grid: HomeFragment gives its third fixed title, 积分排行, type 7 (TYPE_SIGN). */
    private void signIn() throws Exception {
        // Starts MainActivity afresh on each call and picks the cell by its label, not by
        // position; if no label matches nothing is clicked and the following toast check fails.
        phone.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        phone.run(2);
        AdapterView<?> grid = phone.view(R.id.home_report_xgView);
        for (int i = 0; i < grid.getChildCount(); i++)
            if ("积分排行".equals(((TextView) grid.getChildAt(i).findViewById(R.id.grid_item_name)).getText().toString()))
                grid.getChildAt(i).performClick();
        phone.run(2);
    }

    @Test
    public void theDailySignInAddsPointsOnceADay() throws Exception {
        logIn("13900000001");
        // Reads mark, not cur_mark, so the sign-in's +2 is checked on the column it changes.
        int points = Integer.parseInt(server("select mark from public_user where cell_phone='13900000001'"));
        signIn();
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        assertEquals(points + 2, Integer.parseInt(server("select mark from public_user where cell_phone='13900000001'")));
        // The second sign-in the same day is refused, and only one user_mark row with source_id 3
        // exists for the user.
        signIn();
        assertEquals("今天已经签到过了", ShadowToast.getTextOfLatestToast());
        assertEquals("1", server("select count(*) from user_mark where cell_phone='13900000001' and source_id=3"));
    }

    @Test
    public void theSignInAsksForTheLogin() throws Exception {
        // No login was done, so the sign-in cell shows a toast and switches to
        // InfoPersonalLoginActivity.
        signIn();
        assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
        assertEquals(InfoPersonalLoginActivity.class, phone.screen.getClass());
    }
}
