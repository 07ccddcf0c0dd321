/*
 * Drives the app's start-up through Phone against the StandInServer database: reaching the home
 * screen, a forced update, single sign-on registration, the offline case and the city chooser.
 * Tests that change server rows restore them in finally blocks, so the rows are as before for the
 * other tests reading the same database through StandInServer.shared().
 */
package cn.com.pelrara.publicinspect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.widget.ListView;

import java.sql.ResultSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.com.pelrara.publicinspect.home.ChooseCityActivity;
import cn.com.pelrara.publicinspect.home.HomeActivity;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.DES3;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import stub.Phone;
import stub.StandInServer;

/** The start-up as the phone runs it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        // Each test takes server.db from here to read or change the rows the app will see.
        server = StandInServer.shared();
    }

    @Test
    public void startReachesHomeWithTheServersCityConfiguration() throws Exception {
        Phone phone = new Phone(false);
        HomeActivity home = (HomeActivity) phone.launch(null);
        // Launch has finished start-up, so SysConfig already holds the city code and the server
        // base URL read during it; the URL must be this server's base.
        assertEquals("2933", SysConfig.getNowcitycode());
        assertEquals(server.base(), SysConfig.getServerURL());
        assertTrue(phone.screen(), phone.screen().contains("我要上报"));

        // The first back press on home leaves the activity running and only the second finishes
        // it, so both presses are needed to see the exit.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }

    @Test
    public void aNewerForcedApkStopsAtTheUpdateDialog() throws Exception {
        // Raising the apk row's version and setting is_force makes start-up stop on the login
        // screen with the upgrade dialog instead of reaching home.
        StandInServer.update(server.db, "UPDATE update_item SET ver = ?, is_force = 1 WHERE name = 'apk'", "V9.0.0");
        try {
            Phone phone = new Phone(false);
            assertEquals(LoginActivity.class, phone.launch(null).getClass());
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals("您的客户端需升级才能继续使用，是否下载?", shadowOf(dialog).getMessage().toString());
        } finally {
            StandInServer.update(server.db, "UPDATE update_item SET ver = ?, is_force = 0 WHERE name = 'apk'", "V1.8.3");
        }
    }

    @Test
    public void aSingleSignOnStartRegistersTheUser() throws Exception {
        // The single sign-on extra carries a DES3-encoded query string; starting with it must
        // create a public_user row whose user_name is the given cell phone.
        Intent sso = new Intent().putExtra("PassportSSORequestValue", DES3.encode("erpID=7&shequ=3&tel=13911112222&from=host"));
        new Phone(false).launch(sso);
        ResultSet user = StandInServer.query(server.db, "SELECT user_name FROM public_user WHERE cell_phone = ?", "13911112222");
        assertTrue(user.next());
        assertEquals("13911112222", user.getString(1));
    }

    @Test
    public void withoutANetworkTheStartOffersTheNetworkSettings() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the start-up stays on the login screen and its dialog offers the
        // network settings.
        shadowOf(cm).setActiveNetworkInfo(null);
        Phone phone = new Phone(false);
        assertEquals(LoginActivity.class, phone.launch(null).getClass());
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("您的网络连接不可用"));
    }

    @Test
    public void theChooseCityScreenOffersTheServersCitiesWithTheirSubAreas() throws Exception {
        Phone phone = new Phone(false);
        phone.launch(null);
        phone.start(new Intent(RuntimeEnvironment.getApplication(), ChooseCityActivity.class));
        phone.run(5);
        ListView list = (ListView) phone.screen.findViewById(R.id.choose_city_list);
        // Holds the position of the row whose CityBo has that city name; it stays -1 if no row
        // matches.
        int quanzhou = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("泉州市".equals(((ChooseCityActivity.CityBo) list.getAdapter().getItem(i)).getCityName())) quanzhou = i;
        }
        shadowOf(list).performItemClick(quanzhou);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The city's dialog lists its sub-areas as tab-indented text, and the entry at position 1
        // must be the expected sub-area.
        assertEquals("\t\t\t\t晋江市", dialog.getListView().getAdapter().getItem(1).toString());
    }
}
