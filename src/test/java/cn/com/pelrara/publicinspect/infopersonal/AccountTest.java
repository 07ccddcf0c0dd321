/*
 * Drives the app through the Phone helper against the shared StandInServer database for the
 * account flows: password login, SMS-code registration, password reset, SMS-code login, then
 * log-off and exit. Every test starts from a fresh launch in start(), which upserts two users with
 * password 123456, so tests can rely on those rows whatever earlier tests changed. Helpers type
 * into views by id and tap with a number of seconds to run afterwards. The tests then check the
 * latest toast, the current screen class, the current user stored by InfoPersonalDAO and rows read
 * back with column(). SMS codes are taken from the server's sms_log.
 */
package cn.com.pelrara.publicinspect.infopersonal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.com.pelrara.publicinspect.MainActivity;
import cn.com.pelrara.publicinspect.home.HomeActivity;
import cn.com.pelrara.publicinspect.infopersonal.V2.InfoPersonActivity;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.sharedpref.SharedPrefTool;
import stub.Phone;
import stub.StandInServer;

/** Log in, register, reset the password or log in by SMS code, log off and exit, from the start. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private StandInServer server;
    private Phone phone;

    @Before
    public void start() throws Exception {
        // The server comes from shared(), so rows left by one test can meet the next; MERGE with
        // KEY(cell_phone) updates an existing row or inserts a new one, so re-running it resets
        // the fixed users instead of failing on a duplicate phone.
        server = StandInServer.shared();
        for (String[] user : new String[][] { { "13955550030", "郑十" }, { "13955550031", "钱二" } })
            StandInServer.update(server.db, "MERGE INTO public_user(cell_phone, user_name, password) KEY(cell_phone) VALUES(?, ?, ?)",
                    user[0], user[1], "123456");
        // The property is set before launch(null) so the launch sees it, and cleared after each
        // test in stop().
        System.setProperty("launch.seconds", "6");
        phone = new Phone(false);
        phone.launch(null);
    }

    @After
    public void stop() {
        System.clearProperty("launch.seconds");
    }

    /** From Home, not logged in: the person button opens the login screen. */
    private void openLogin() throws Exception {
        phone.tap(R.id.v2_home_person, 1);
        assertEquals(InfoPersonalLoginActivity.class, phone.screen.getClass());
    }

    /**
     * Callers pass 1 second when the app refuses before asking the server (an empty field) and 2
     * when it must wait for the server's answer.
     */
    private void logIn(String number, String password, int seconds) throws Exception {
        phone.type(R.id.login_phone, number);
        phone.type(R.id.login_password, password);
        phone.tap(R.id.login_login_btn, seconds);
    }

    /**
     * The latest toast stays the latest until another is shown, so each check must follow an
     * action that is expected to show one, or it reads an older message.
     */
    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Binds the phone number as the only parameter and returns the first column of the first row,
     * or null when no row matches, which lets a test check that no account was created.
     */
    private String column(String sql, String number) throws Exception {
        ResultSet r = StandInServer.query(server.db, sql, number);
        return r.next() ? r.getString(1) : null;
    }

    /** The code in the last SMS the stand-in server recorded for the number (as the user reads it off the phone). */
    private String smsCode(String number) throws Exception {
        // ORDER BY id DESC puts the newest message first, and the first run of six digits in its
        // text is the code; a message holding 482913 yields "482913". If no message exists, column
        // returns null and matcher(null) throws.
        Matcher m = Pattern.compile("(\\d{6})").matcher(column("SELECT content FROM sms_log WHERE phones = ? ORDER BY id DESC", number));
        assertTrue(m.find());
        return m.group(1);
    }

    private void sendCode(String number) throws Exception {
        phone.type(R.id.infoperson_edit, number);
        // Two seconds let the send request reach the server before the toast is read.
        phone.tap(R.id.infoperson_sendRadom, 2);
        assertEquals("验证码发送成功", toast());
        assertFalse(phone.view(R.id.infoperson_sendRadom).isEnabled()); // no new code for 15 seconds
    }

    @Test
    public void logInWithPhoneAndPassword() throws Exception {
        openLogin();
        // empty fields, a wrong password and an unregistered phone are refused
        logIn("", "123456", 1);
        assertEquals("请输入手机号", toast());
        logIn("13955550030", "", 1);
        assertEquals("请输入密码", toast());
        // A wrong password and an unknown phone both need the server, hence two seconds, and both
        // must leave the login screen in place with no user stored.
        logIn("13955550030", "654321", 2);
        assertEquals("用户名或密码错误", toast());
        logIn("13977777777", "123456", 2);
        assertEquals("该用户未注册", toast());
        assertEquals(InfoPersonalLoginActivity.class, phone.screen.getClass());
        // Until a login succeeds, the stored user's phone reads as an empty string.
        assertEquals("", InfoPersonalDAO.queryCurinfoPersonal().getTelPhone());
        logIn("13955550030", "123456", 2);
        assertEquals("登录成功", toast());
        assertEquals(HomeActivity.class, phone.screen.getClass());
        assertEquals("13955550030", InfoPersonalDAO.queryCurinfoPersonal().getTelPhone());
        phone.tap(R.id.v2_home_person, 1);
        // The screen dump is passed as the failure message, so a failed check prints what was
        // shown.
        assertTrue(phone.screen(), phone.screen().contains("v2_me_info_name: \"郑十\""));
    }

    /**
     * Each refusal below refills all five fields, so consecutive attempts differ only in the one
     * field being tested.
     */
    private void fillRegistration(String number, String name, String code, String password, String confirm) {
        phone.type(R.id.infoperson_edit, number);
        phone.type(R.id.infoperson_name_edit, name);
        phone.type(R.id.infoperson_radom, code);
        phone.type(R.id.infoperson_password1, password);
        phone.type(R.id.infoperson_password2, confirm);
    }

    @Test
    public void registerWithAnSmsCode() throws Exception {
        // This number is registered up front, so once the code and the repeat pass, the remaining
        // refusal is the already-registered one.
        StandInServer.update(server.db, "MERGE INTO public_user(cell_phone, user_name, password) KEY(cell_phone) VALUES(?, ?, ?)",
                "13955550003", "周八", "123456");
        // a malformed number, a wrong code, a wrong repeat and a registered phone are refused
        openLogin();
        phone.tap(R.id.v2_login_register, 1);
        assertEquals(InfoPersonalEditActivity.class, phone.screen.getClass());
        phone.type(R.id.infoperson_edit, "1390000");
        phone.tap(R.id.infoperson_sendRadom, 1);
        assertEquals("请填写正确的电话号码！", toast());
        sendCode("13955550003");
        String code = smsCode("13955550003");
        // The wrong code is chosen never to equal the real one: 000000 normally, but 111111 when
        // the sent code happens to be 000000.
        fillRegistration("13955550003", "周八", "000000".equals(code) ? "111111" : "000000", "abc", "abc");
        phone.tap(R.id.v2_register_next, 1);
        assertEquals("验证码不正确！", toast());
        fillRegistration("13955550003", "周八", code, "abc", "abd");
        phone.tap(R.id.v2_register_next, 1);
        assertEquals("确认密码有误，请检查！", toast());
        fillRegistration("13955550003", "周八", code, "abc", "abc");
        // The registered-phone check needs the server, hence two seconds, and keeps the user on
        // the registration form.
        phone.tap(R.id.v2_register_next, 2);
        assertEquals("该手机号已注册", toast());
        assertEquals(InfoPersonalEditActivity.class, phone.screen.getClass());
        phone.tap(R.id.info_person_backButton, 1);

        openLogin();
        // The number is typed on the login screen before registration opens, but sendCode and
        // fillRegistration type it again, so the flow does not depend on it being carried over.
        phone.type(R.id.login_phone, "13955550001");
        phone.tap(R.id.v2_login_register, 1);
        sendCode("13955550001");
        fillRegistration("13955550001", "王五", smsCode("13955550001"), "abc123", "abc123");
        ((android.widget.CheckBox) phone.view(R.id.cbxVolWomenFederation)).setChecked(true); // and volunteer for the women's federation
        phone.tap(R.id.v2_register_next, 2);
        assertEquals("该手机号注册成功！", toast());
        assertEquals(HomeActivity.class, phone.screen.getClass());
        assertEquals("王五", column("SELECT user_name FROM public_user WHERE cell_phone = ?", "13955550001"));
        assertEquals("abc123", column("SELECT password FROM public_user WHERE cell_phone = ?", "13955550001"));
        // With only the women's federation box ticked, vol_types is stored as 2.
        assertEquals("2", column("SELECT vol_types FROM public_user WHERE cell_phone = ?", "13955550001"));
        // Successful registration also logs the new user in.
        assertEquals("13955550001", InfoPersonalDAO.queryCurinfoPersonal().getTelPhone());
    }

    @Test
    public void resetThePasswordWithAnSmsCodeThenLogIn() throws Exception {
        // The password starts as old111 so each refusal can be checked against an unchanged
        // column.
        StandInServer.update(server.db, "MERGE INTO public_user(cell_phone, user_name, password) KEY(cell_phone) VALUES(?, ?, ?)",
                "13955550002", "赵六", "old111");
        openLogin();
        phone.tap(R.id.login_findpwd_btn, 1);
        assertEquals(InfoPersonalSetPwdActivity.class, phone.screen.getClass());
        // an unregistered phone, then a wrong code, are refused
        sendCode("13977777776");
        phone.type(R.id.infoperson_radom, smsCode("13977777776"));
        phone.type(R.id.infoperson_password1, "new222");
        phone.type(R.id.infoperson_password2, "new222");
        phone.tap(R.id.completeButton, 2);
        assertEquals("该号码不存在", toast());
        // The refused reset must not create an account for the unknown number.
        assertEquals(null, column("SELECT id FROM public_user WHERE cell_phone = ?", "13977777776"));
        // The reset form is opened again from the login screen for the registered user.
        phone.tap(R.id.login_findpwd_btn, 1);
        sendCode("13955550002");
        String code = smsCode("13955550002");
        phone.type(R.id.infoperson_radom, "000000".equals(code) ? "111111" : "000000");
        phone.type(R.id.infoperson_password1, "new222");
        phone.type(R.id.infoperson_password2, "new222");
        phone.tap(R.id.completeButton, 1);
        // contains is used because the toast may carry more text around the message.
        assertTrue(toast(), toast().contains("验证码不正确！"));
        assertEquals("old111", column("SELECT password FROM public_user WHERE cell_phone = ?", "13955550002"));
        // The passwords typed before stay in the form, so only the code is corrected.
        phone.type(R.id.infoperson_radom, code);
        phone.tap(R.id.completeButton, 2);
        assertEquals("密码修改成功，请登录", toast());
        assertEquals("new222", column("SELECT password FROM public_user WHERE cell_phone = ?", "13955550002"));
        // A successful reset leaves the user logged out on the login screen, ready to log in with
        // the new password.
        assertEquals(InfoPersonalLoginActivity.class, phone.screen.getClass());
        logIn("13955550002", "new222", 2);
        assertEquals("登录成功", toast());
    }

    @Test
    public void logInByAnSmsCodeWithinThirtyMinutes() throws Exception {
        openLogin();
        // The SMS-login button opens the same activity as the password reset, with its password
        // fields hidden.
        phone.tap(R.id.login_confirmlogin_btn, 1);
        assertEquals(InfoPersonalSetPwdActivity.class, phone.screen.getClass());
        assertFalse("no password to set", phone.view(R.id.infoperson_password1).isShown() || phone.view(R.id.infoperson_password2).isShown());
        sendCode("13955550031");
        phone.type(R.id.infoperson_radom, smsCode("13955550031"));
        // a code older than 30 minutes is refused
        String sent = SharedPrefTool.getValue("SP_USER_INFO", "USER_INFO_IDENTIFY_TIME", "");
        SharedPrefTool.setValue("SP_USER_INFO", "USER_INFO_IDENTIFY_TIME",
                new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis() - 31 * 60000L)));
        phone.tap(R.id.completeButton, 1);
        assertEquals("验证码已过期，请重新获取验证码！", toast());
        SharedPrefTool.setValue("SP_USER_INFO", "USER_INFO_IDENTIFY_TIME", sent);
        phone.tap(R.id.completeButton, 2);
        assertEquals("登录成功", toast());
        // The stored user carries the name the server holds for the number, not only the phone.
        assertEquals("钱二", InfoPersonalDAO.queryCurinfoPersonal().getName());
        assertEquals(HomeActivity.class, phone.screen.getClass());
    }

    /**
     * Reads the latest alert dialog's message, presses its positive button, then runs one second
     * so the chosen action takes effect.
     */
    private void confirm(String message) throws Exception {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, org.robolectric.Shadows.shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        phone.run(1);
    }

    @Test
    public void logOffClearsTheUserAndExitClosesTheApp() throws Exception {
        openLogin();
        logIn("13955550030", "123456", 2);
        phone.tap(R.id.v2_home_person, 1);
        assertEquals(InfoPersonActivity.class, phone.screen.getClass());
        // its 修改密码 row resets the password of the user's own phone
        phone.tap(R.id.config_item_updatepsw_rlt, 1);
        // The reset form opened from the person screen arrives with the logged-in number already
        // filled in.
        assertEquals("13955550030", ((android.widget.TextView) phone.view(R.id.infoperson_edit)).getText().toString());
        phone.tap(R.id.info_person_backButton, 1);
        phone.tap(R.id.config_item_logoff_rlt, 1);
        confirm("是否注销？");
        assertEquals(HomeActivity.class, phone.screen.getClass());
        // After log-off the stored phone may be null or empty, and both count as no user.
        assertEquals("", InfoPersonalDAO.queryCurinfoPersonal().getTelPhone() == null ? "" : InfoPersonalDAO.queryCurinfoPersonal().getTelPhone());
        openLogin();
        logIn("13955550030", "123456", 2);
        phone.tap(R.id.v2_home_person, 1);
        phone.tap(R.id.config_item_exit_rlt, 1);
        confirm("是否退出？");
        // Exit sets the static MainActivity.isExit flag; the screen may be only finishing or
        // already destroyed, depending on how far shutdown ran, and either passes.
        assertTrue(MainActivity.isExit);
        assertTrue(phone.screen.isFinishing() || phone.screen.isDestroyed());
    }
}
