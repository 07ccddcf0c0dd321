/*
 * Drives the share screen and the WeChat and QQ entry screens under Robolectric, checking their
 * text, views, toasts and files. The first test makes a 240-pixel QR picture with
 * ToolsTest.cameraSees and copies it into the server's file folder. It copies it under the same
 * relative path as the remote URL in the ShareBO, and then expects the share screen to fetch it
 * into the local cache path named beside that URL. The second test feeds WXEntryActivity two
 * result codes, then opens QRAuthActivity's neighbour QQAuthActivity, reading each answer from the
 * latest toast.
 */
package cn.com.pelrara.publicinspect.share;

import static cn.com.pelrara.publicinspect.tools.ToolsTest.cameraSees;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.sharetools.QQAuthActivity;
import cn.com.pelrara.publicinspect.util.constance.Directory;
import cn.com.pelrara.publicinspect.wxapi.WXEntryActivity;
import stub.Phone;
import stub.StandInServer;

/** Sharing: the share screen with a case's text and photo to WeChat and Sohu, WeChat's answer, the QQ sign-in page. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.shared();
    }

    @Test
    public void theShareScreenShowsTheTextAndTheDownloadedPhoto() throws Exception {
        // The server is expected to serve this file under the same relative path as the remote URL
        // given to ShareBO below; the folder comes from the stub.files property, defaulting to
        // target/stub-files.
        File served = new File(System.getProperty("stub.files", "target/stub-files"), "Public/Media/Report/share1.png");
        served.getParentFile().mkdirs();
        // Only the picture's size matters here: cameraSees writes a 240x240 image and leaves its
        // path in the qrcode.image property, which the copy reads next.
        cameraSees("路灯不亮");
        // REPLACE_EXISTING lets a rerun overwrite the picture left by an earlier run.
        Files.copy(new File(System.getProperty("qrcode.image")).toPath(), served.toPath(), StandardCopyOption.REPLACE_EXISTING);
        Phone phone = new Phone(false);
        phone.launch(null);
        // The cache path the screen should download into; the existence check afterwards is what
        // shows the download happened.
        String local = Directory.CACHE_PATH + "share1.png";
        // The local and remote lists pair up by position, one photo here, followed by the share
        // text and two empty strings.
        ShareBO bo = new ShareBO(new ArrayList<String>(Arrays.asList(local)),
                new ArrayList<String>(Arrays.asList(server.base() + "/Public/Media/Report/share1.png")), "【晋江市市民通】路灯不亮", "", "");
        phone.start(new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class).putExtra("shareBO", bo));
        phone.run(3);
        assertEquals("【晋江市市民通】路灯不亮", ((TextView) phone.view(R.id.share_edit)).getText().toString());
        assertTrue(new File(local).exists());
        // A width of 240 matches the picture written by cameraSees, so the image view holds the
        // downloaded file.
        assertEquals(240, ((BitmapDrawable) ((ImageView) phone.view(R.id.share_pic)).getDrawable()).getBitmap().getWidth());
        phone.tap(R.id.share_weixin, 1);
        // Tapping WeChat leaves ShareActivity as the current screen.
        assertEquals(ShareActivity.class, phone.screen.getClass());
        phone.tap(R.id.share_sohu, 1);
        // With no Sohu account set up, the Sohu button only raises this toast.
        assertEquals("你还没有设置默认搜狐微博账号，请先设置微博账号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weChatsAnswerIsToldAndTheQqWebSignInIsNotOffered() throws Exception {
        Phone phone = new Phone(false);
        phone.launch(null);
        phone.start(new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtra("_wxapi_baseresp_errcode", 0));
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        assertTrue(phone.screen.isFinishing());
        phone.start(new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtra("_wxapi_baseresp_errcode", -2));
        assertEquals("发送取消", ShadowToast.getTextOfLatestToast());
        phone.start(new Intent(RuntimeEnvironment.getApplication(), QQAuthActivity.class));
        assertEquals("暂不支持腾讯微博网页授权", ShadowToast.getTextOfLatestToast());
        assertTrue(phone.screen.isFinishing());
    }
}
