/*
 * Starts MainActivity directly with a function extra after the normal launch and checks the tabs
 * built from the server's buttons in MainActivity.btnList. The tests cover which tab the extra
 * opens, the pages behind the more list, the share tab's outgoing intent and the settings page.
 * The camera, outside-intent and surface helpers come from ToolsTest. btnList is static and the
 * tests pick tabs by position in it (6 settings, 7 share, 9 onwards the page tabs), so they depend
 * on the order the server returns.
 */
package cn.com.pelrara.publicinspect.main;

import static cn.com.pelrara.publicinspect.tools.ToolsTest.cameraSees;
import static cn.com.pelrara.publicinspect.tools.ToolsTest.outsideIntents;
import static cn.com.pelrara.publicinspect.tools.ToolsTest.surfaceCreated;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import cn.com.pelrara.publicinspect.MainActivity;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.selftest.SelfTestingActivity;
import cn.com.pelrara.publicinspect.util.config.AppSetting;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.constance.Directory;
import stub.Phone;
import stub.StandInServer;

/** The tabbed main screen (MainActivity), started by an intent after the start, with the server's buttons. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Before
    public void startServer() throws Exception {
        StandInServer.shared();
    }

    /** Launches the app and opens the main screen on the function with this id (-1: none). */
    private static Phone mainScreen(int function) throws Exception {
        Phone phone = new Phone(false);
        phone.launch(null);
        // -1 opens no function; the first test passes 9, which opens the 扫一扫 page.
        phone.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("function", function));
        phone.run(2);
        return phone;
    }

    /** Opens the "more" list (from a tab of the list, the more button first goes back to the home tab) and taps the tab at this position in it. */
    private static void tapMore(Phone phone, int tab) throws Exception {
        ViewGroup top = phone.view(R.id.topbar);
        // At most three clicks on the last child of the top bar, stopping once the more list
        // shows; a bar that never shows it makes the tapText below fail instead of looping.
        for (int i = 0; i < 3 && phone.view(R.id.navbar_more).getVisibility() != View.VISIBLE; i++) {
            top.getChildAt(top.getChildCount() - 1).performClick();
            phone.run(2); // the main screen takes no other tab until its busy flag goes, a second after a switch
        }
        // A tab whose label is not on screen fails here.
        phone.tapText(MainActivity.btnList.get(tab).getName(), 2); // by its label: a page's own views may have the tab's number as id
    }

    @Test
    public void theTabsComeFromTheServersButtonsAndTheFunctionExtraOpensOne() throws Exception {
        // Primed before the screen starts, so the scanner decodes this text once its surface
        // exists.
        cameraSees("市民通 V1.8.3");
        Phone phone = mainScreen(9);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < MainActivity.btnList.size(); i++) names.add(MainActivity.btnList.get(i).getName());
        // The server's order is fixed here; the other tests choose tabs by these positions.
        assertEquals("[首页, 分类, 我的案件, 个人信息, 快速拨号, 官方微博, 系统设置, 分享, 扫一扫, 我的任务, 生活服务, 附近, 服务网站, 快捷首页, 二维码信息]",
                names.toString());
        // View id 4 carries the 快速拨号 label, which is why tapMore finds tabs by label rather than
        // by id.
        assertEquals("快速拨号", ((TextView) phone.view(4)).getText().toString());
        assertEquals("扫一扫", ((TextView) phone.view(R.id.scanner_title)).getText().toString());
        // Creating the surface lets the scanner start reading; the decoded text then appears in
        // tv_qr_result.
        surfaceCreated(phone);
        phone.run(3);
        assertEquals("市民通 V1.8.3", ((TextView) phone.view(R.id.tv_qr_result)).getText().toString());
    }

    @Test
    public void eachPageTabOfTheMoreListShowsItsPage() throws Exception {
        Phone phone = mainScreen(-1);
        phone.tapText("更多", 2);
        phone.back(2); // Back closes the more list, and offers no exit
        assertEquals(View.GONE, phone.view(R.id.navbar_more).getVisibility());
        assertFalse(phone.screen(), phone.screen().contains("是否退出？"));
        // Positions from 9 onwards are page tabs; each must show a fragment tagged full whose
        // class is the button's class name under the app's package.
        for (int tab = 9; tab < MainActivity.btnList.size(); tab++) {
            tapMore(phone, tab);
            Fragment shown = ((MainActivity) phone.screen).getSupportFragmentManager().findFragmentByTag("full");
            assertEquals(MainActivity.btnList.get(tab).getName(), "cn.com.pelrara.publicinspect." + MainActivity.btnList.get(tab).getClassName(),
                    shown.getClass().getName());
        }
    }

    @Test
    public void theShareTabSendsTheDownloadLink() throws Exception {
        // Taken before the launch, so the list collects every intent the app sends out, including
        // the share.
        List<Intent> sent = outsideIntents();
        Phone phone = mainScreen(-1);
        tapMore(phone, 7);
        assertEquals(1, sent.size());
        assertEquals(Intent.ACTION_SEND, sent.get(0).getAction());
        // The link is the configured server URL followed by the APK path.
        assertTrue(sent.get(0).getStringExtra(Intent.EXTRA_TEXT).endsWith("下载地址为：" + SysConfig.getServerURL() + "/update/publicinspect/PublicInspect.apk"));
    }

    @Test
    public void theSettingsTabSetsTheThemeColourOfEveryTitleBarAndShowsAbout() throws Exception {
        Phone phone = mainScreen(-1);
        tapMore(phone, 6);
        assertEquals("系统设置", ((TextView) phone.view(R.id.config_title)).getText().toString());
        // One file in the news-image cache and one in the log directory, 16 zero bytes each, to
        // see which of them the clear removes.
        File newsImage = new File(Directory.CACHE_VIEWSIMAGE + "banner1.png"), log = new File(Directory.DIR_LOG + "kept.log");
        for (File f : new File[] { newsImage, log }) {
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), new byte[16]);
        }
        phone.tap(R.id.config_item_clearcache_rlt, 1);
        for (CharSequence item : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems())
            if (item.toString().startsWith("法律法规数据")) phone.tapText(item.toString(), 0); // unticked: the law data and the log stay
        // Confirming runs the clear with the remaining items ticked.
        phone.tapText("确定", 3);
        assertFalse(newsImage.exists());
        assertTrue(log.exists());
        phone.tap(R.id.config_item_theme, 1);
        GridView colours = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.grid);
        // Position 3 in the colour grid; the setting stores 3, and later pages show it as the
        // purple title colour.
        colours.performItemClick(null, 3, 3);
        phone.run(1);
        assertEquals(3, AppSetting.getThemeColor());
        phone.tap(R.id.config_item_selftesting_rlt, 3);
        assertEquals(SelfTestingActivity.class, phone.screen.getClass());
        int purple = RuntimeEnvironment.getApplication().getResources().getColor(R.color.md_purple_500);
        // The self-test page's title bar takes the chosen colour.
        assertEquals(purple, ((ColorDrawable) phone.view(R.id.page_title).getBackground()).getColor());
        phone.back(1);
        phone.tap(R.id.config_item_about_rlt, 1);
        // The lookup alone checks that the about page opened; its back button then names the page
        // it returns to.
        phone.view(R.id.about_backButton);
        assertEquals("系统设置", ((TextView) phone.view(R.id.backButton)).getText().toString());
    }
}
