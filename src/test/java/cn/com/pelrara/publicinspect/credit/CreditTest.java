/*
 * Robolectric tests drive the credit screens through a Phone and check them against the
 * StandInServer's database: the balance, earned and exchanged totals, the history and exchange
 * lists, one exchange's detail, and exchanges that succeed or are refused. Each test logs in
 * through the home screen's person tab and opens the credit row. It then compares widget text or
 * list sizes with values read straight from the database by SQL. server() reads one value, and
 * list() unwraps either of the two step-loading list widgets.
 */
package cn.com.pelrara.publicinspect.credit;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.sql.ResultSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.widget.StepLoadListView;
import cn.com.pelrara.publicinspect.widget.StepLoadListViewNoScroll;
import stub.Phone;
import stub.StandInServer;

/** Credit points: balance, history, exchanges and their detail, exchange for phone credit, the rules. 王五 (13900000019) is a city-manager volunteer. */
@RunWith(RobolectricTestRunner.class)
public class CreditTest {
    /**
     * Shared database handle, used only to read expected values and to check what an exchange
     * changed.
     */
    private StandInServer server;
    private Phone phone;

    @Before
    public void launch() throws Exception {
        server = StandInServer.shared();
        phone = new Phone(false);
        phone.launch(null);
    }

    /**
     * Logs in with the given number and the fixed password "123456", so the number must already
     * exist on the server with that password.
     */
    private void logIn(String cellPhone) throws Exception {
        phone.tap(R.id.v2_home_person, 2);
        phone.type(R.id.login_phone, cellPhone);
        phone.type(R.id.login_password, "123456");
        phone.tap(R.id.login_login_btn, 2);
    }

    private String text(int id) {
        return ((TextView) phone.view(id)).getText().toString();
    }

    /**
     * Returns the first column of the first row as a string, which suits single-value queries such
     * as cur_mark or count(*).
     */
    private String server(String sql, Object... args) throws Exception {
        ResultSet r = StandInServer.query(server.db, sql, args);
        r.next();
        return r.getString(1);
    }

    /** The person centre's 积分 row. */
    private void openMyCredit(String cellPhone) throws Exception {
        logIn(cellPhone);
        phone.tap(R.id.v2_home_person, 2);
        phone.tap(R.id.v2_me_score_rl, 2);
    }

    /**
     * The credit screens use two different step-loading widgets, so the view is checked and cast
     * to whichever one it is before its inner ListView is taken; any other view type would fail
     * the cast.
     */
    private ListView list(int stepLoadListId) {
        View v = phone.view(stepLoadListId);
        return v instanceof StepLoadListView ? ((StepLoadListView) v).getListView() : ((StepLoadListViewNoScroll) v).getListView();
    }

    /** Taps the convert button of the exchange rule at this position. */
    private void convert(int position) throws Exception {
        // getChildAt counts laid-out row views, not adapter items, so the position must be a row
        // that is currently on screen.
        list(R.id.credit_rule_listview).getChildAt(position).findViewById(R.id.btn_convert).performClick();
        phone.run(2);
    }

    @Test
    public void aVolunteerSeesThePointsAndTheirHistoryAndExchangesThemForPhoneCredit() throws Exception {
        openMyCredit("13900000019");
        // The balance is read from the database rather than fixed, because the exchange test
        // spends points from the same shared row.
        int balance = Integer.parseInt(server("select cur_mark from public_user where cell_phone='13900000019'"));
        String exchanges = server("select count(*) from mark_convert where cell_phone='13900000019'");
        assertEquals(String.valueOf(balance), text(R.id.mycredit_item_curcredit_text));
        assertEquals("225", text(R.id.mycredit_item_sumcredit_text));
        // Exchanged points are derived as earned minus current: with a balance of 125 the screen
        // must show 225 - 125 = 100.
        assertEquals(String.valueOf(225 - balance), text(R.id.mycredit_item_exchangedcredit_text));
        phone.tap(R.id.mycredit_item_sumcredit, 2);
        // The earned-points history is expected to hold exactly three entries for this volunteer.
        assertEquals(3, list(R.id.creditHis_list_listview).getAdapter().getCount());
        phone.back(1);
        phone.tap(R.id.mycredit_item_exchangedcredit, 2);
        ListView exchanged = list(R.id.credit_exchangedHis_list_listview);
        assertEquals(exchanges, String.valueOf(exchanged.getAdapter().getCount()));
        exchanged.getChildAt(exchanged.getChildCount() - 1).performClick();
        phone.run(2);
        assertEquals("已充值", text(R.id.credit_exchangeeddetai_credit_state_right));
        // the oldest exchange (the last row) was made two days ago and charged a day later
        assertEquals(server("select formatdatetime(change_time, 'yyyy-MM-dd HH:mm:ss') from mark_convert where unique_id = 'seed1'"),
                text(R.id.credit_exchangeeddetai_credit_change_right));
        // Two backs return from the detail and from the exchange list to the credit overview
        // before the balance row is tapped.
        phone.back(1);
        phone.back(1);
        phone.tap(R.id.mycredit_item_curcredit, 2);
        // The first rule costs 100 points, so a successful exchange lowers cur_mark by exactly 100
        // and adds one mark_convert row.
        convert(0);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertEquals(String.valueOf(balance - 100), server("select cur_mark from public_user where cell_phone='13900000019'"));
        assertEquals(Integer.parseInt(exchanges) + 1, Integer.parseInt(server("select count(*) from mark_convert where cell_phone='13900000019'")));
    }

    @Test
    public void anExchangeBeyondTheBalanceIsRefusedAndTheRulesShowWhatEarnsPoints() throws Exception {
        openMyCredit("13900000019");
        String balance = server("select cur_mark from public_user where cell_phone='13900000019'");
        phone.tap(R.id.mycredit_item_curcredit, 2);
        // The second rule costs more than the current balance, so the app reports failure and
        // cur_mark must be left unchanged.
        convert(1);
        assertEquals("兑换失败", ShadowToast.getTextOfLatestToast());
        assertEquals(balance, server("select cur_mark from public_user where cell_phone='13900000019'"));
        phone.back(1);
        phone.tap(R.id.mycredit_item_creditRule, 2);
        assertEquals(3, list(R.id.credit_rule_listview).getAdapter().getCount());
    }

    @Test
    public void withoutVolunteerStatusTheExchangeScreenOnlyShowsTheRules() throws Exception {
        // This number has no volunteer status, so the rules list is shown with every convert
        // button hidden.
        openMyCredit("13900000002");
        phone.tap(R.id.mycredit_item_creditConvert, 2);
        assertEquals("积分兑换规则", text(R.id.news_edit_text));
        assertEquals(View.GONE, list(R.id.credit_rule_listview).getChildAt(0).findViewById(R.id.btn_convert).getVisibility());
    }
}
