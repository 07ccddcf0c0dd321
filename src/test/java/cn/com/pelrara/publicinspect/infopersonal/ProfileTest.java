package cn.com.pelrara.publicinspect.infopersonal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.ResultSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.com.pelrara.publicinspect.FragmentShellActivity;
import cn.com.pelrara.publicinspect.infopersonal.V2.HeadViewActivity;
import cn.com.pelrara.publicinspect.infopersonal.V2.InfoPersonActivity;
import cn.com.pelrara.publicinspect.infopersonal.V2.MyCreditActivity;
import cn.com.pelrara.publicinspect.infopersonal.V2.RegisterConfirmActivity;
import cn.com.pelrara.publicinspect.infopersonal.V2.message.MessageListActivity;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.config.AboutActivity;
import cn.com.pelrara.publicinspect.widget.StarRatingView;
import stub.Phone;
import stub.StandInServer;

/** The personal centre, avatar and profile edit of a user logged in from the start. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * One database shared by every test in the run, which is why start uses MERGE rather than
     * INSERT.
     */
    private StandInServer server;
    private Phone phone;

    @Before
    public void start() throws Exception {
        server = StandInServer.shared();
        // Set before the phone is created and launched, and cleared again in stop, so the property
        // holds only while this class's tests run in a shared JVM.
        System.setProperty("launch.seconds", "6");
        // MERGE keyed on cell_phone makes the setup repeatable: a row left by an earlier test is
        // overwritten with the same name and password, a NULL native_id and level 4, and the first
        // test reads that level back as four stars.
        StandInServer.update(server.db, "MERGE INTO public_user(cell_phone, user_name, password, native_id, level) KEY(cell_phone) VALUES(?, ?, ?, NULL, 4)",
                "13955550010", "孙七", "123456");
        phone = new Phone(false);
        phone.launch(null);
        // The first tap on the person tab, before any login, brings up the login form that the
        // next three lines fill in; after the login the same tab is tapped again to reach the
        // centre.
        phone.tap(R.id.v2_home_person, 1);
        phone.type(R.id.login_phone, "13955550010");
        phone.type(R.id.login_password, "123456");
        phone.tap(R.id.login_login_btn, 2);
        phone.tap(R.id.v2_home_person, 2);
        assertEquals(InfoPersonActivity.class, phone.screen.getClass());
    }

    @After
    public void stop() {
        System.clearProperty("launch.seconds");
    }

    /**
     * Binds the test user's phone number as the query's only parameter and returns the first
     * column of the first row, or null when no row matches.
     */
    private String column(String sql) throws Exception {
        ResultSet r = StandInServer.query(server.db, sql, "13955550010");
        return r.next() ? r.getString(1) : null;
    }

    @Test
    public void personalCentreTakesAPickedCroppedAvatarAndShowsIt() throws Exception {
        assertTrue(phone.screen(), phone.screen().contains("v2_me_info_name: \"孙七\""));
        // The level 4 written in start shows up as the rating.
        assertEquals(4, ((StarRatingView) phone.view(R.id.v2_me_ratingview)).getRating());
        phone.tap(R.id.v2_me_avatar, 1);
        assertEquals(View.VISIBLE, phone.view(R.id.photo_picker_view).getVisibility());
        // no avatar yet: 查看 has nothing to open
        phone.tap(R.id.view_choose, 1);
        // Still on the centre, because 查看 opened nothing.
        assertEquals(InfoPersonActivity.class, phone.screen.getClass());
        phone.tap(R.id.photos_choose, 1);
        // the gallery hands back a picture; the crop app writes the square where it was asked to and returns it
        File picked = new File("/sdcard/picked.jpg");
        Bitmap square = Bitmap.createBitmap(130, 130, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            square.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Activity centre = phone.screen;
        // Stands in for the picker's answer: the result carries the file URI of the picture just
        // written, and the centre must answer it by starting a crop for result.
        shadowOf(centre).receiveResult(new Intent(Intent.ACTION_CHOOSER), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(centre).peekNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop intent's output extra is the file the app expects the cropped picture in; the
        // test writes there itself later, in place of a crop app.
        Uri output = crop.getParcelableExtra("output");
        // a crop that wrote no file uploads nothing
        shadowOf(centre).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", square));
        phone.run(2);
        assertEquals("上传头像失败！", ShadowToast.getTextOfLatestToast());
        // Writing the square to the requested output before delivering the same result again turns
        // the failed upload into a successful one.
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            square.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(centre).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", square));
        phone.run(3);
        assertEquals("上传头像成功！", ShadowToast.getTextOfLatestToast());
        // The server stores the head image as a relative path named after the phone number.
        assertEquals("Public/Media/HEAD/13955550010.jpg", column("SELECT head_img FROM public_user WHERE cell_phone = ?"));

        // the avatar shows the uploaded picture and 查看 opens it, without reopening the centre
        assertNotNull(((ImageView) phone.view(R.id.v2_me_avatar)).getDrawable());
        phone.tap(R.id.v2_me_avatar, 1);
        phone.tap(R.id.view_choose, 2);
        assertEquals(phone.screen(), HeadViewActivity.class, phone.screen.getClass());
        String shown = phone.screen.getIntent().getStringExtra("img_path");
        // Only the end is checked, leaving open whatever comes before the stored path.
        assertTrue(shown, shown.endsWith("/Public/Media/HEAD/13955550010.jpg"));
    }

    @Test
    public void eachRowOfTheCentreOpensItsScreen() throws Exception {
        // Each row pairs a label on the centre with the screen its tap must open; 我的案件 opens the
        // generic fragment shell.
        Object[][] rows = { { "我的积分", MyCreditActivity.class }, { "我的案件", FragmentShellActivity.class },
                { "我的消息", MessageListActivity.class }, { "关于市民通", AboutActivity.class } };
        for (Object[] row : rows) {
            phone.tapText((String) row[0], 2);
            assertEquals(row[0] + "", row[1], phone.screen.getClass());
            // Going back after each row checks that every screen returns to the centre, where the
            // next row's label is tapped.
            phone.back(1);
            assertEquals(InfoPersonActivity.class, phone.screen.getClass());
        }
    }

    @Test
    public void editTheProfileWithTheServersDictionariesKeptForTheDayAndTheLocalDistricts() throws Exception {
        phone.tap(R.id.v2_me_info_rl, 3);
        assertEquals(RegisterConfirmActivity.class, phone.screen.getClass());
        phone.type(R.id.volregister__nickname_edit, "孙七七");
        phone.type(R.id.volregister__email_edit, "zs@example.com");
        phone.tap(R.id.volregister__nation_btn, 1);
        // Position 2 in the nation dialog; native_id is read back below as 3, so the picked
        // position and the stored id differ by one.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        phone.tap(R.id.volregister__region_btn, 1);
        // Position 0 in each of the region, street and community dialogs, picked in that order;
        // the saved ids come back as 1,1,1.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        phone.tap(R.id.volregister__street_btn, 1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        phone.tap(R.id.volregister__community_btn, 1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        phone.tapText("保存", 2);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("孙七七", column("SELECT user_name FROM public_user WHERE cell_phone = ?"));
        assertEquals("3", column("SELECT native_id FROM public_user WHERE cell_phone = ?"));
        // The three ids are joined in SQL, so one row and one assertion cover all of them.
        assertEquals("1,1,1", column("SELECT district_id||','||street_id||','||community_id FROM public_user WHERE cell_phone = ?"));
        // The email is checked in the app's local store rather than on the server.
        assertEquals("zs@example.com", InfoPersonalDAO.queryCurinfoPersonal().getEmail());

        // the dictionaries are kept for the day: a nation the server adds now is not offered before tomorrow
        StandInServer.update(server.db, "INSERT INTO dlsys.tcdicpublicnation VALUES (4, '苗族')");
        try {
            phone.tap(R.id.v2_me_info_rl, 2);
            // The nation picked earlier is still shown when the form is opened again.
            assertEquals("畲族", ((TextView) phone.view(R.id.volregister__nation_btn)).getText().toString());
            phone.tap(R.id.volregister__nation_btn, 1);
            // Three items, not four: the nation just added on the server is not offered, because
            // the list kept from the first fetch is reused.
            assertEquals(3, ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getCount());
        } finally {
            // Runs even when an assertion fails, since the shared database would otherwise offer a
            // fourth nation to later tests.
            StandInServer.update(server.db, "DELETE FROM dlsys.tcdicpublicnation WHERE nationid = 4");
        }
    }
}
