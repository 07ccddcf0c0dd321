package cn.com.pelrara.publicinspect.tools;

import static cn.com.pelrara.publicinspect.tools.ToolsTest.outsideIntents;
import static cn.com.pelrara.publicinspect.tools.ToolsTest.personalCentre;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.update.ApkUpdateActivity;
import cn.com.pelrara.publicinspect.update.UpdateService;
import cn.com.pelrara.publicinspect.util.config.VersionCheckActivity;
import cn.com.pelrara.publicinspect.util.constance.Directory;
import cn.com.pelrara.publicinspect.util.dbaccess.DBOpenHelper;
import cn.com.pelrara.publicinspect.util.sharedpref.SharedPrefTool;
import stub.Phone;
import stub.StandInServer;

/** Version check and updates (job J42): the apk from the version screen, the data updates at the start. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.shared();
    }

    /** Serves a newer apk of the given size; its bytes. */
    private byte[] serveNewApk(int size) throws Exception {
        byte[] apk = new byte[size];
        for (int i = 0; i < apk.length; i++) apk[i] = (byte) (i * 31 + i / 4096);
        File served = new File(System.getProperty("stub.files", "target/stub-files"), "update/publicinspect/PublicInspect.apk");
        served.getParentFile().mkdirs();
        Files.write(served.toPath(), apk);
        StandInServer.update(server.db, "UPDATE update_item SET ver = ?, size = ?, remark = ? WHERE name = 'apk'", "V1.9.0", size / 1024, "修复若干问题");
        return apk;
    }

    private void serveCurrentApk() throws Exception {
        StandInServer.update(server.db, "UPDATE update_item SET ver = ?, size = 0, remark = ? WHERE name = 'apk'", "V1.8.3", "当前版本");
    }

    private static long downloaded() {
        return Long.parseLong(SharedPrefTool.getValue("SP_APK", "APK_VERSION_DOWNLOAD_SIZE", "0"));
    }

    @Test
    public void aNewerApkIsDownloadedWithPauseAndResumeAndHandedToTheInstaller() throws Exception {
        List<Intent> installs = outsideIntents();
        Phone phone = personalCentre();
        phone.tap(R.id.config_item_version_rlt, 2);
        phone.tap(R.id.vertion_rltCheckVersion, 3);
        assertEquals("当前版本已是最新版本！", ShadowToast.getTextOfLatestToast());
        byte[] apk = serveNewApk(8 * 1024 * 1024);
        try {
            phone.tap(R.id.vertion_rltCheckVersion, 3);
            assertEquals("更新版本:V1.9.0", ((TextView) phone.view(R.id.vertion_update_vertion)).getText().toString());
            assertEquals("更新详情:修复若干问题", ((TextView) phone.view(R.id.vertion_update_detail_infotext)).getText().toString());
            // an earlier download stopped after the first quarter: the break-point download goes on from there
            File part = new File(Directory.DIR_UPDATE + "V1.9.0_PublicInspect.apk.temp");
            part.getParentFile().mkdirs();
            Files.write(part.toPath(), Arrays.copyOf(apk, apk.length / 4));
            phone.tap(R.id.vertion_update_button, 0);
            phone.run(1);
            assertEquals(ApkUpdateActivity.class, phone.screen.getClass());
            phone.tap(R.id.update_stoporcontinue_button, 1);
            assertEquals("继续", ((TextView) phone.view(R.id.update_stoporcontinue_button)).getText().toString());
            long paused = downloaded();
            phone.run(1);
            assertEquals(paused, downloaded());
            assertTrue(paused < apk.length);
            phone.tap(R.id.update_stoporcontinue_button, 10);
            assertArrayEquals(apk, Files.readAllBytes(new File(Directory.getApkLocalPath()).toPath()));
            assertEquals(VersionCheckActivity.class, phone.screen.getClass());
            assertEquals(1, installs.size());
            assertEquals(Intent.ACTION_VIEW, installs.get(0).getAction());
            assertEquals(Directory.getApkLocalPath(), installs.get(0).getData().getPath());
        } finally {
            serveCurrentApk();
        }
    }

    @Test
    public void aCancelledDownloadStopsAndAMissingApkIsReported() throws Exception {
        Phone phone = personalCentre();
        byte[] apk = serveNewApk(8 * 1024 * 1024);
        try {
            phone.tap(R.id.config_item_version_rlt, 2);
            phone.tap(R.id.vertion_rltCheckVersion, 3);
            phone.tap(R.id.vertion_update_button, 0);
            phone.run(1);
            phone.tap(R.id.update_cancel_button, 2);
            assertEquals(VersionCheckActivity.class, phone.screen.getClass());
            assertFalse(UpdateService.apkDownLoad.isRun());
            assertTrue(new File(Directory.DIR_UPDATE + "V1.9.0_PublicInspect.apk.temp").length() < apk.length);

            new File(System.getProperty("stub.files", "target/stub-files"), "update/publicinspect/PublicInspect.apk").delete();
            phone.tap(R.id.vertion_update_button, 3);
            assertEquals("当前下载已经取消", ShadowToast.getTextOfLatestToast());
            assertEquals(VersionCheckActivity.class, phone.screen.getClass());
        } finally {
            serveCurrentApk();
        }
    }

    @Test
    public void aNewCommonSqlItemIsAppliedToTheLocalDatabase() throws Exception {
        File served = new File(System.getProperty("stub.files", "target/stub-files"), "update/publicinspect/commonsql.sql");
        served.getParentFile().mkdirs();
        Files.write(served.toPath(), "DELETE FROM SysConfig WHERE Key = 'SERVICE_HOTLINE';\nINSERT INTO SysConfig(Key, Value) VALUES('SERVICE_HOTLINE', '0595-12345');\n".getBytes("UTF-8"));
        StandInServer.update(server.db, "INSERT INTO update_item(id, name, type, ver, url, remark, size) VALUES(20, 'commonsql', 'sql', '2', ?, '热线号码', 1)",
                "update/publicinspect/commonsql.sql");
        try {
            try {
                DBOpenHelper.getWritableDatabase().close(); // a new process: no database left open by an earlier test's app
            } catch (SQLiteException noDatabaseYet) {
                // the first app of this run
            }
            new Phone(false).launch(null);
            Cursor row = DBOpenHelper.getWritableDatabase().rawQuery("SELECT Value FROM SysConfig WHERE Key = ?", new String[] { "SERVICE_HOTLINE" });
            assertTrue(row.moveToFirst());
            assertEquals("0595-12345", row.getString(0));
            row.close();
            assertEquals("2", SharedPrefTool.getValue("SP_CUR_UPDATESQL_RULE2933", "APK_VERSION_ID", "0"));
        } finally {
            StandInServer.update(server.db, "DELETE FROM update_item WHERE id = 20");
        }
    }

}
