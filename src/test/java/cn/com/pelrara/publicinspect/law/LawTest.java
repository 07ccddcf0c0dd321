package cn.com.pelrara.publicinspect.law;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.update.UpdateActivity;
import cn.com.pelrara.publicinspect.update.UpdateService;
import cn.com.pelrara.publicinspect.util.dbaccess.DBOpenHelper;
import cn.com.pelrara.publicinspect.util.sharedpref.SharedPrefTool;
import stub.Phone;
import stub.StandInServer;

/** Laws and regulations as the phone runs them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LawTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.shared();
        // a fresh process: nothing asked or saved yet
        LawActivity.isAsk = false;
        LawActivity.isSave = false;
        UpdateService.ruleDownLoad = null;
        try {
            DBOpenHelper.getWritableDatabase().close(); // the last test's database file, deleted by the fresh install
        } catch (RuntimeException noDatabaseYet) {
        }
    }

    /** Launches the app and taps the home grid's 法律法规. */
    private Phone openLaws() throws Exception {
        // Boolean.getBoolean is true only when the phone.verbose system property is set to true,
        // so the Phone is quiet by default.
        Phone phone = new Phone(Boolean.getBoolean("phone.verbose"));
        phone.launch(null);
        phone.tapText("法律法规", 3);
        return phone;
    }

    /** Taps the name of the tree row that shows this text. */
    private static void tapRow(Phone phone, String name) throws Exception {
        phone.tapText(name, 2);
    }

    @Test
    public void theTreeOpensALawAndTheSearchFindsItsClausesOrSaysThereAreNone() throws Exception {
        Phone phone = openLaws();
        assertEquals(LawActivity.class, phone.screen.getClass());
        phone.tap(android.R.id.button2, 3); // 将使用在线法律数据…: 取消, the offline copy
        // Four categories in the offline copy; once an update installs a fifth, the count is five.
        assertEquals(4, ((ListView) phone.view(R.id.law_menu_list)).getAdapter().getCount());
        // A category row first, which lists its laws, then a law under it, which opens
        // LawViewActivity.
        tapRow(phone, "市容环境卫生");
        tapRow(phone, "市容环境卫生管理办法");
        assertEquals(LawViewActivity.class, phone.screen.getClass());
        // The article and its paragraphs are matched as one run of text, so the view must show
        // them in this order with nothing between.
        assertTrue(phone.screen(), phone.screen().contains("第二条 单位和个人应当维护市容环境卫生。第一款 不得随意倾倒垃圾。第二款 不得在公共场所乱涂写、乱张贴。"));

        phone.back(3);
        phone.type(R.id.law_menu_search_text, "垃圾");
        phone.tap(R.id.law_menu_search_btn, 3);
        // One matching article and one matching paragraph; the keyword is also stored in the
        // lawKey history and read back as its first entry.
        assertEquals("满足搜索条件的结果：条例1个，款项1项", ((TextView) phone.view(R.id.law_search_statinfo)).getText().toString());
        assertEquals("垃圾", SharedPrefTool.getValueList("lawKey", "lawKey").get(0).getValue());
        // Tapping the result row puts the matching paragraph on the screen.
        phone.tap(R.id.law_search_list_item_stretchima_rlt, 2);
        assertTrue(phone.screen(), phone.screen().contains("不得随意倾倒垃圾"));

        // A keyword with no match shows the empty notice and hides the statistics line, rather
        // than showing zero counts.
        phone.type(R.id.law_menu_search_text, "飞机");
        phone.tap(R.id.law_menu_search_btn, 3);
        assertEquals(View.VISIBLE, phone.view(R.id.law_search_none).getVisibility());
        assertEquals(View.GONE, phone.view(R.id.law_search_statinfo).getVisibility());
    }

    @Test
    public void aNewLawVersionIsReadOnlineAndInstalled() throws Exception {
        Phone phone = openLaws(); // the start's update check has stored the server's newer Law item
        assertTrue(phone.screen(), phone.screen().contains("将使用在线法律数据"));
        // button1 accepts reading online: the tree then includes the newer 园林绿化 category, and the
        // online data is also saved into LawDicType.
        phone.tap(android.R.id.button1, 3);
        assertTrue(phone.screen(), phone.screen().contains("园林绿化"));
        assertEquals("城市绿化条例", appDb("SELECT LawTypeName FROM LawDicType WHERE LawTypeID = 8"));

        phone.tap(R.id.law_menu_refresh_btn, 3);
        assertTrue(phone.screen(), phone.screen().contains("法规库有更新，是否立即更新？"));
        // The longer run leaves room for the download and the install before the toast is read.
        phone.tap(android.R.id.button1, 8);
        assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
        // The installed version is kept under APK_VERSION_ID in the SP_CUR_RULE2933 preferences;
        // the broken-update test checks that it stays empty.
        assertEquals("2", SharedPrefTool.getValue("SP_CUR_RULE2933", "APK_VERSION_ID", ""));
        assertEquals("任何单位和个人不得损坏城市树木花草。", appDb("SELECT ArticleContent FROM LawDicItem WHERE LawTypeID = 8"));
        // the download screen closes itself only if it was up before the (quick) download ended
        if (phone.screen instanceof UpdateActivity) phone.tap(R.id.updatedown_close_btn, 2);
        // Five categories, against four in the offline copy.
        assertEquals(5, ((ListView) phone.view(R.id.law_menu_list)).getAdapter().getCount());
    }

    @Test
    public void theOfflineTreeShowsTheLawsOfAnUpdateJustInstalled() throws Exception {
        Phone phone = openLaws();
        phone.tap(android.R.id.button2, 3); // 取消: the offline copy, without 园林绿化
        assertFalse(phone.screen(), phone.screen().contains("园林绿化"));
        phone.tap(R.id.law_menu_refresh_btn, 3);
        phone.tap(android.R.id.button1, 8); // 法规库有更新，是否立即更新？ 确定
        assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
        if (phone.screen instanceof UpdateActivity) phone.tap(R.id.updatedown_close_btn, 2);
        // The tree after the install is the local one, so the new category shows up without
        // choosing the online copy.
        tapRow(phone, "园林绿化");
        tapRow(phone, "城市绿化条例");
        assertEquals(LawViewActivity.class, phone.screen.getClass());
        assertTrue(phone.screen(), phone.screen().contains("任何单位和个人不得损坏城市树木花草。"));
    }

    @Test
    public void aLawUpdateThatCannotBeInstalledIsReportedAndKeepsTheVersion() throws Exception {
        // Points the server's Law item at a newer version whose script cannot be installed; the
        // finally block restores version 2, which the other tests rely on.
        StandInServer.update(server.db, "UPDATE update_item SET ver = '3', url = 'update/law/law_broken.sql' WHERE name = 'Law'");
        try {
            Phone phone = openLaws();
            phone.tap(android.R.id.button2, 3); // 取消: the offline copy
            assertEquals(4, ((ListView) phone.view(R.id.law_menu_list)).getAdapter().getCount());
            phone.tap(R.id.law_menu_refresh_btn, 3);
            phone.tap(android.R.id.button1, 8);
            assertEquals("更新失败", ShadowToast.getTextOfLatestToast());
            // No version is recorded, so the failed update is still offered.
            assertEquals("", SharedPrefTool.getValue("SP_CUR_RULE2933", "APK_VERSION_ID", ""));
        } finally {
            StandInServer.update(server.db, "UPDATE update_item SET ver = '2', url = 'update/law/law_2.sql' WHERE name = 'Law'");
        }
    }

    @Test
    public void thePageTurnReaderTurnsThePagesOfItsBook() throws Exception {
        StringBuilder book = new StringBuilder();
        // 200 short lines make a book longer than one page, so there is a next page to turn to.
        for (int i = 1; i <= 200; i++) book.append("第").append(i).append("行\n");
        // Written to the file that turntest opens as its book.
        Files.write(new File("/sdcard/1.txt").toPath(), book.toString().getBytes(StandardCharsets.UTF_8));
        Phone phone = new Phone(false);
        phone.launch(null);
        phone.start(new Intent(RuntimeEnvironment.getApplication(), turntest.class));
        turntest reader = (turntest) phone.screen;
        touch(reader.pageWidget, reader.pageWidget.getWidth() - 5); // drag from the right: the next page
        assertFalse(reader.bookPageFactory.islastPage());
        touch(reader.pageWidget, 5); // from the left: back to the first page
        // After one drag back the reader is on page one, yet isfirstPage turns true only after a
        // further backward drag finds no earlier page.
        assertFalse(reader.bookPageFactory.isfirstPage());
        touch(reader.pageWidget, 5); // no page before the first
        assertTrue(reader.bookPageFactory.isfirstPage());
    }

    /**
     * A down and an up at the same point, at height 100 and 10 ms apart; the main looper is then
     * idled so that any work the touch posted runs before the assertions.
     */
    private static void touch(View v, float x) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 100, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, 100, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first value that the query finds in the app's database, waiting up to 5 s for the app's background saves. */
    private static String appDb(String sql) throws InterruptedException {
        // Up to 50 tries 100 ms apart, about 5 s, stopping at the first non-null result; the last
        // query is returned even if it is still null, so a timeout shows up as a failed comparison
        // with null.
        for (int i = 0; i < 50 && query(sql) == null; i++) Thread.sleep(100);
        return query(sql);
    }

    private static String query(String sql) {
        // The SQL carries its values inline, so no arguments are bound; the cursor is closed in
        // finally whether or not a row was found.
        Cursor c = DBOpenHelper.getWritableDatabase().rawQuery(sql, null);
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }
}
