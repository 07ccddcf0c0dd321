/*
 * Robolectric tests exercise the older personal centre hosted in MainActivity and the activities
 * it reaches: editing the name, setting the community and volunteer type, uploading a camera
 * avatar and changing the password. Before each test, the user row is reset on the server with
 * MERGE, the app is launched and logged in, and then MainActivity is started on its "我" tab. Every
 * test then checks the resulting public_user column through column(), which binds the test's phone
 * number as the only query parameter. The launch.seconds property is set before launching and
 * cleared after each test so it does not carry into other test classes.
 */
package cn.com.pelrara.publicinspect.infopersonal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.widget.CheckBox;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.sql.ResultSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.com.pelrara.publicinspect.MainActivity;
import cn.com.pelrara.publicinspect.MainFunctionBtnBO;
import cn.com.pelrara.publicinspect.util.config.ConfigFragment;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.config.UpdatePasswordFragment;
import stub.Phone;
import stub.StandInServer;

/** The old personal centre in MainActivity and the password change it hosts, for a user logged in from the start. */
@RunWith(RobolectricTestRunner.class)
public class OldCentreTest {
    /**
     * The phone number of the user every test in this class works on.
     */
    private static final String NUMBER = "13955550020";
    private StandInServer server;
    private Phone phone;

    @Before
    public void start() throws Exception {
        server = StandInServer.shared();
        // MERGE ... KEY(cell_phone) inserts the row or overwrites the existing one. This resets
        // the name and password and clears vol_types and district_id, so each test starts from the
        // same user whatever an earlier test changed.
        StandInServer.update(server.db, "MERGE INTO public_user(cell_phone, user_name, password, vol_types, district_id) KEY(cell_phone)"
                + " VALUES(?, ?, ?, NULL, NULL)", NUMBER, "吴九", "123456");
        System.setProperty("launch.seconds", "6");
        phone = new Phone(false);
        phone.launch(null);
        // The login screen is reached through the home screen's person tab, using the password
        // just written by the MERGE.
        phone.tap(R.id.v2_home_person, 1);
        phone.type(R.id.login_phone, NUMBER);
        phone.type(R.id.login_password, "123456");
        phone.tap(R.id.login_login_btn, 2);
        // nothing in the app starts MainActivity: its "我" tab (function 3) is opened by an intent
        phone.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("function", 3));
        phone.run(2);
    }

    @After
    public void stop() {
        System.clearProperty("launch.seconds");
    }

    /**
     * Any SQL passed in must contain exactly one "?", which receives NUMBER. It returns null when
     * no row matches.
     */
    private String column(String sql) throws Exception {
        ResultSet r = StandInServer.query(server.db, sql, NUMBER);
        return r.next() ? r.getString(1) : null;
    }

    @Test
    public void oldCentreSetsTheCommunityAndTheVolunteerType() throws Exception {
        // The screen dump lists views by id with their quoted text, so the name check matches the
        // id and the text together.
        assertTrue(phone.screen(), phone.screen().contains("infoperson_name: \"吴九\""));
        phone.tap(R.id.infoperson_image_rlt, 2);
        assertEquals(InfoPersonalDetailActivity.class, phone.screen.getClass());
        assertTrue(phone.screen(), phone.screen().contains("TextView#sex: \"未填写\"")); // no gender given
        phone.tap(R.id.infoperson_name, 1);
        assertEquals(InfoPersonalEditActivity.class, phone.screen.getClass());
        phone.type(R.id.infoperson_edit, "吴玖");
        // The save button reuses the registration screen's next button id.
        phone.tap(R.id.v2_register_next, 2);
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("吴玖", column("SELECT user_name FROM public_user WHERE cell_phone = ?"));
        assertEquals(InfoPersonalDetailActivity.class, phone.screen.getClass());
        // the community and volunteer rows are hidden for this city: their screens are started as orphans
        phone.start(new Intent(RuntimeEnvironment.getApplication(), CommunityQueryActivity.class).putExtra("from", "infopersondetail"));
        phone.run(2);
        phone.tap(R.id.gegequn_btn, 2);
        assertEquals("更新社区信息成功", ShadowToast.getTextOfLatestToast());
        // The three IDs are concatenated in SQL as district,street,community, so picking the first
        // of each gives "1,1,1".
        assertEquals("1,1,1", column("SELECT district_id||','||street_id||','||community_id FROM public_user WHERE cell_phone = ?"));

        assertEquals(InfoPersonalDetailActivity.class, phone.screen.getClass());
        phone.start(new Intent(RuntimeEnvironment.getApplication(), VolunteerSetActvity.class));
        phone.run(2);
        ((CheckBox) phone.view(R.id.cbxVolCityManager)).setChecked(true);
        phone.tap(R.id.info_person_completeButton, 2);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", column("SELECT vol_types FROM public_user WHERE cell_phone = ?"));

        // the activity version of the centre (shown from the stored user, then refreshed), which only the unused HomeNewFragment starts
        StandInServer.update(server.db, "UPDATE public_user SET user_name = ? WHERE cell_phone = ?", "吴久", NUMBER);
        phone.start(new Intent(RuntimeEnvironment.getApplication(), PersonInfoActivity.class));
        phone.run(2);
        assertTrue(phone.screen(), phone.screen().contains("infoperson_name: \"吴玖\""));
        assertEquals("吴久", InfoPersonalDAO.queryCurinfoPersonal().getName()); // the server's user, stored by its load task
    }

    @Test
    public void oldCentreUploadsACameraPhotoAsTheAvatar() throws Exception {
        phone.tap(R.id.infoperson_image_rlt, 1);
        phone.tap(R.id.infoperson_image, 1);
        assertEquals(InfoPersonalImageActivity.class, phone.screen.getClass());
        phone.tapText("拍照", 1);
        InfoPersonalDetailActivity detail = (InfoPersonalDetailActivity) phone.screen;
        // the camera writes the photo where it was asked to; the crop app returns the square
        Bitmap photo = Bitmap.createBitmap(130, 130, Bitmap.Config.ARGB_8888);
        // The photo is written to the path the detail screen gives for the head image, and the
        // capture result then carries no data of its own.
        try (FileOutputStream out = new FileOutputStream(InfoPersonalDetailActivity.getHeadImagePath(detail))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(detail).receiveResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK, null);
        // After the capture result, the screen must start the crop action for result. Its cropped
        // bitmap comes back as the "data" extra.
        Intent crop = shadowOf(detail).peekNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        shadowOf(detail).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        phone.run(2);
        assertEquals("上传头像成功！", ShadowToast.getTextOfLatestToast());
        // The server stores the avatar under a path built from the phone number.
        assertEquals("Public/Media/HEAD/" + NUMBER + ".jpg", column("SELECT head_img FROM public_user WHERE cell_phone = ?"));
    }

    @Test
    public void changeThePasswordChecksTheOldOneAndTheRepeat() throws Exception {
        // nothing opens the form: it is shown the way the settings tab shows its other pages, with a way back to them
        phone.tapText("更多", 1);
        phone.tap(MainFunctionBtnBO.XITONGSHEZHI, 1);
        for (Fragment f : ((MainActivity) phone.screen).getSupportFragmentManager().getFragments())
            if (f instanceof ConfigFragment) ((ConfigFragment) f).showConfigFragment(new UpdatePasswordFragment());
        phone.run(1);
        // The back button of a page shown by ConfigFragment is labelled with the settings page it
        // returns to.
        assertEquals("系统设置", ((TextView) phone.view(R.id.backButton)).getText().toString());
        phone.type(R.id.txt_old_password, "123456");
        phone.type(R.id.txt_new_password1, "abc123");
        phone.type(R.id.txt_new_password2, "abc124");
        // Mismatched new passwords are reported in an alert dialog, which is dismissed so the next
        // attempt starts with no dialog showing.
        phone.tap(R.id.update_btnSubmit, 1);
        assertEquals("两次密码输入不一致，请重新输入！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        phone.type(R.id.txt_old_password, "000000");
        phone.type(R.id.txt_new_password1, "abc123");
        phone.type(R.id.txt_new_password2, "abc123");
        phone.tap(R.id.update_btnSubmit, 2);
        // A wrong old password is reported by a toast, and the password is left as it was until
        // the third attempt.
        assertEquals("旧密码输入错误，请重新核对旧密码再次输入.", ShadowToast.getTextOfLatestToast());
        phone.type(R.id.txt_old_password, "123456");
        phone.type(R.id.txt_new_password1, "abc123");
        phone.type(R.id.txt_new_password2, "abc123");
        phone.tap(R.id.update_btnSubmit, 2);
        assertEquals("修改密码成功.", ShadowToast.getTextOfLatestToast());
        // Passwords are stored as plain text in the server column, so the new one can be compared
        // directly.
        assertEquals("abc123", column("SELECT password FROM public_user WHERE cell_phone = ?"));
    }
}
