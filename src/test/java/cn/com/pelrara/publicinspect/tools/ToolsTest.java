/*
 * Exercises the tools reached from the personal centre under Robolectric: feedback, the self test,
 * the QR scanner, cache clearing, About, help and the settings screen. personalCentre gives most
 * tests a signed-in user by saving an InfoPersonalBO through InfoPersonalDAO before opening the
 * personal centre. cameraSees writes a QR picture and publishes its path in the qrcode.image
 * system property, where the scanner tests and ShareTest pick it up. outsideIntents must be called
 * before the action it watches, since it only records intents started after its monitor is added.
 * Tests that point SysConfig at an unreachable server change a setting shared with later tests, so
 * they put the old URL back.
 */
package cn.com.pelrara.publicinspect.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.com.pelrara.publicinspect.feedback.FeedbackActivity;
import cn.com.pelrara.publicinspect.help.HelpActivity;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.infopersonal.V2.InfoPersonActivity;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.qrcodeinfo.QRCodeInfoActivity;
import cn.com.pelrara.publicinspect.scanner.QRCodeResultActivity;
import cn.com.pelrara.publicinspect.selftest.SelfTestingActivity;
import cn.com.pelrara.publicinspect.selftest.Testor;
import cn.com.pelrara.publicinspect.util.config.AboutActivity;
import cn.com.pelrara.publicinspect.util.config.ConfigActivity;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.constance.Directory;
import cn.com.pelrara.publicinspect.util.dbaccess.DBOpenHelper;

import stub.Phone;
import stub.StandInServer;

/** The tools reached from the personal centre, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.shared();
    }

    /** Launches the app, stores the signed-in user as the login does and opens the personal centre from Home. */
    static Phone personalCentre() throws Exception {
        // Saving the user through the DAO stands for signing in without going through the login
        // screen; the feedback test relies on the saved phone number being sent as the contact.
        Phone phone = new Phone(false);
        phone.launch(null);
        InfoPersonalBO user = new InfoPersonalBO();
        user.setTelPhone("13900000001");
        user.setName("张三");
        new InfoPersonalDAO().saveInfoPerson(user);
        phone.tap(R.id.v2_home_person, 3);
        return phone;
    }

    /** The intents the app hands to other apps (no component), as the phone's activity manager sees them. */
    public static List<Intent> outsideIntents() {
        final List<Intent> seen = new ArrayList<Intent>();
        // The monitor stays registered and keeps adding to the returned list as later activities
        // start, so callers read the list after their action.
        InstrumentationRegistry.getInstrumentation().addMonitor(new Instrumentation.ActivityMonitor() {
            @Override
            public Instrumentation.ActivityResult onStartActivity(Intent intent) {
                // Only intents without a component are kept, which excludes the app's own explicit
                // screen changes.
                if (intent.getComponent() == null) seen.add(intent);
                // Returning null lets the start go on normally instead of replacing its result.
                return null;
            }
        });
        return seen;
    }

    @Test
    public void feedbackIsStoredOnTheServerWithTheUsersPhone() throws Exception {
        Phone phone = personalCentre();
        phone.tap(R.id.config_item_feedback_rlt, 3);
        assertEquals(FeedbackActivity.class, phone.screen.getClass());
        // Submitting with an empty description is refused with a toast before anything is sent.
        phone.tap(R.id.feedback_title_right_btn, 1);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

        phone.type(R.id.feedback_desc, "希望增加夜间上报提醒");
        phone.tap(R.id.feedback_title_right_btn, 3);
        assertEquals("反馈成功，谢谢您的反馈！", ShadowToast.getTextOfLatestToast());
        // The row is found by its content; its contact must be the phone number saved by
        // personalCentre and its version the app's version string.
        ResultSet row = StandInServer.query(server.db, "SELECT contact, version FROM feedback WHERE content = ?", "希望增加夜间上报提醒");
        assertTrue(row.next());
        assertEquals("13900000001", row.getString(1));
        assertEquals("V1.8.3", row.getString(2));

        // the server out of reach
        String serverURL = SysConfig.getServerURL();
        // With the server unreachable, the same submit must report failure; the finally block
        // restores the URL even if the assertion fails.
        SysConfig.setServerURL("http://127.0.0.1:1/MobileInspectServer");
        try {
            phone.tap(R.id.feedback_title_right_btn, 3);
            assertEquals("反馈失败，请您稍后再试！", ShadowToast.getTextOfLatestToast());
        } finally {
            SysConfig.setServerURL(serverURL);
        }
    }

    @SuppressWarnings("unchecked")
    private static String status(Phone phone, String object) {
        // Scans the self test's result rows for the one whose OBJECT matches and returns its
        // STATUS, or null when no row has that object.
        for (HashMap<String, String> r : (List<HashMap<String, String>>) SelfTestingActivity.getResults((SelfTestingActivity) phone.screen)) {
            if (object.equals(r.get(Testor.OBJECT))) return r.get(Testor.STATUS);
        }
        return null;
    }

    @Test
    public void selfTestChecksTheNetworkBothServersAndTheVersion() throws Exception {
        Phone phone = personalCentre();
        phone.tap(R.id.config_item_selftesting_rlt, 5);
        // The self test lists exactly four checks, the network one among them.
        ListView list = phone.view(android.R.id.list);
        assertTrue(phone.screen(), phone.screen().contains("ListView#list (4 items)") && phone.screen().contains("\"网络状况\""));
        assertEquals(Testor.OK, status(phone, "网络状况"));
        ArrayList<View> active = new ArrayList<View>(); // the network row as the list draws it, with the phone's network
        // The network row is built afresh from the adapter and searched for the text MOBILE, the
        // phone's network type as the row shows it.
        list.getAdapter().getView(0, null, list).findViewsWithText(active, "MOBILE", View.FIND_VIEWS_WITH_TEXT);
        assertFalse(active.isEmpty());
        assertEquals(Testor.OK, status(phone, "Pelrara服务器"));
        assertEquals(Testor.OK, status(phone, "地方服务器"));
        assertEquals(Testor.OK, status(phone, "手机端版本号"));

        // the local server moved to a port where nothing listens: its check fails, the others stay
        String serverURL = SysConfig.getServerURL();
        SysConfig.setServerURL("http://127.0.0.1:1/MobileInspectServer");
        // Going back and reopening the self test reruns every check with the changed URL, so only
        // the local server check turns to FAIL.
        phone.back(1);
        phone.tap(R.id.config_item_selftesting_rlt, 5);
        assertEquals(Testor.FAIL, status(phone, "地方服务器"));
        assertEquals(Testor.OK, status(phone, "Pelrara服务器"));
        SysConfig.setServerURL(serverURL);
    }

    /** Writes a QR code of the text as the picture the camera sees. */
    public static void cameraSees(String text) throws Exception {
        // The UTF-8 hint keeps non-ASCII text intact in the code; 240 by 240 is the picture size
        // the share and settings tests check.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++)
            for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
        // A temp file removed when the JVM exits, so repeated calls leave nothing behind; only the
        // latest path stays in the property.
        File f = File.createTempFile("qrcode", ".png");
        f.deleteOnExit();
        ImageIO.write(img, "png", f);
        System.setProperty("qrcode.image", f.getPath());
    }

    /** The scanner's preview surface comes up, as the window creates it. */
    public static void surfaceCreated(Phone phone) {
        SurfaceView preview = phone.view(R.id.preview_view);
        SurfaceHolder holder = preview.getHolder();
        // The callbacks are copied before the loop so a callback that adds or removes callbacks
        // while handling surfaceCreated does not disturb the iteration.
        for (SurfaceHolder.Callback c : new ArrayList<SurfaceHolder.Callback>(shadowOf(preview).getFakeSurfaceHolder().getCallbacks())) c.surfaceCreated(holder);
    }

    @Test
    public void aScannedTextShowsOnTheResultScreenAndALinkOpensTheBrowser() throws Exception {
        cameraSees("晋江市城市管理局 0595-85600000");
        Phone phone = personalCentre();
        phone.tap(R.id.config_item_qrscan_rlt, 1);
        surfaceCreated(phone);
        // Plain text from the scan opens QRCodeResultActivity showing the decoded text unchanged.
        phone.run(3);
        assertEquals(QRCodeResultActivity.class, phone.screen.getClass());
        assertEquals("晋江市城市管理局 0595-85600000", ((TextView) phone.view(R.id.tv_qr_result)).getText().toString());

        cameraSees("http://www.example.com/jinjiang");
        // Registered before the second scan so the browser intent it causes is recorded.
        List<Intent> browser = outsideIntents();
        phone.back(1);
        phone.tap(R.id.config_item_qrscan_rlt, 1);
        surfaceCreated(phone);
        phone.run(3);
        // A link is handed to another app as exactly one implicit intent whose data is the scanned
        // URL.
        assertEquals(1, browser.size());
        assertEquals("http://www.example.com/jinjiang", browser.get(0).getDataString());
    }

    @Test
    public void clearingTheCacheEmptiesTheChosenFoldersAndAboutOpens() throws Exception {
        Phone phone = personalCentre();
        File newsImage = new File(Directory.CACHE_VIEWSIMAGE + "banner1.png");
        newsImage.getParentFile().mkdirs();
        // A 2048-byte file in the news image cache, which clearing with the dialog's default
        // choices must delete.
        Files.write(newsImage.toPath(), new byte[2048]);
        phone.tap(R.id.config_item_clearcache_rlt, 1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请选择需要清除的缓存项目", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        phone.run(3);
        assertFalse(newsImage.exists());

        // This row opens AboutActivity, and its back button returns to the personal centre.
        phone.tap(R.id.config_item_qrcode_rlt, 1);
        assertEquals(AboutActivity.class, phone.screen.getClass());
        phone.tap(R.id.about_backButton, 1);
        assertEquals(InfoPersonActivity.class, phone.screen.getClass());
    }

    @Test
    public void helpUnpacksTheBundledPagesAndShowsThem() throws Exception {
        Phone phone = new Phone(false);
        phone.launch(null);
        phone.start(new Intent(RuntimeEnvironment.getApplication(), HelpActivity.class));
        phone.run(1);
        // Opening help unpacks the bundled pages to FILE_HELP and loads that file through a file
        // URL.
        assertTrue(new File(Directory.FILE_HELP.toString()).exists());
        assertEquals("file://" + Directory.FILE_HELP, shadowOf((WebView) phone.view(R.id.help_wvContent)).getLastLoadedUrl());
    }

    @Test
    public void theSettingsScreenSetsTheVoiceInputAndShowsTheAppsQrCode() throws Exception {
        // The app's QR picture is served from this path and later checked for its 240-pixel width.
        File served = new File(System.getProperty("stub.files", "target/stub-files"), "update/publicinspect/qrcode.png");
        served.getParentFile().mkdirs();
        cameraSees("http://127.0.0.1/update/publicinspect/PublicInspect.apk");
        Files.copy(new File(System.getProperty("qrcode.image")).toPath(), served.toPath(), StandardCopyOption.REPLACE_EXISTING);
        Phone phone = new Phone(false);
        phone.launch(null);
        phone.start(new Intent(RuntimeEnvironment.getApplication(), ConfigActivity.class));
        assertEquals("系统设置", ((TextView) phone.view(R.id.config_title)).getText().toString());
        phone.tapText("关于市民通", 1);
        assertEquals(AboutActivity.class, phone.screen.getClass());
        // About shows its title and the same version string that feedback sends.
        assertTrue(phone.screen(), phone.screen().contains("\"关于市民通\"") && phone.screen().contains("\"V1.8.3\""));
        phone.tap(R.id.about_backButton, 1);
        // the voice and QR-code rows are hidden in this build: the voice row's dialog and the QR-code screen are reached as orphans
        phone.view(R.id.config_item_voicetype_rlt).performClick();
        // The negative button picks the voice input type saved as XUNFEI, which the description
        // text and the SysConfig row both confirm.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        phone.run(1);
        assertEquals("当前使用讯飞语音输入", ((TextView) phone.view(R.id.voicetype_des)).getText().toString());
        // Reads SysConfig straight from the database to show the choice was stored, not only
        // shown.
        Cursor saved = DBOpenHelper.getWritableDatabase().rawQuery("SELECT Value FROM SysConfig WHERE Key = ?", new String[] { "MOBILE_PAD_VOICE_INPUTTYPE" });
        assertTrue(saved.moveToFirst());
        assertEquals("XUNFEI", saved.getString(0));
        saved.close();
        phone.start(new Intent(RuntimeEnvironment.getApplication(), QRCodeInfoActivity.class));
        phone.run(4);
        // A width of 240 shows the screen displays the picture written by cameraSees and served by
        // the server.
        assertEquals(240, ((BitmapDrawable) ((ImageView) phone.view(R.id.qrcodeimg)).getDrawable()).getBitmap().getWidth());
    }
}
