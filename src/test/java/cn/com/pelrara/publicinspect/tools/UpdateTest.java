package cn.com.pelrara.publicinspect.tools;

import static cn.com.pelrara.publicinspect.tools.ToolsTest.outsideIntents;
import static cn.com.pelrara.publicinspect.tools.ToolsTest.personalCentre;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.config.VersionCheckActivity;
import cn.com.pelrara.publicinspect.util.constance.Directory;
import cn.com.pelrara.publicinspect.util.netaccess.HttpTransByBreakPoint;
import cn.com.pelrara.publicinspect.util.sharedpref.SharedPrefTool;
import stub.Phone;
import stub.StandInServer;

/** Version check and updates: the apk from the version screen, the data updates at the start. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * Set before each test; serveNewApk and serveCurrentApk write to its db.
     */
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.shared();
    }

    /** Serves a newer apk of the given size; its bytes. */
    private byte[] serveNewApk(int size) throws Exception {
        byte[] apk = new byte[size];
        // The pattern shifts from one 4096-byte block to the next, so a block written at the wrong
        // offset fails the comparison: byte 0 is 0, byte 4096 is (4096*31 + 1) mod 256 = 1, while
        // i*31 alone would give 0 there again.
        for (int i = 0; i < apk.length; i++) apk[i] = (byte) (i * 31 + i / 4096);
        // The same relative path the break-point download asks the server for in the third test,
        // under the stub.files folder (target/stub-files when that property is unset).
        File served = new File(System.getProperty("stub.files", "target/stub-files"), "update/publicinspect/PublicInspect.apk");
        served.getParentFile().mkdirs();
        Files.write(served.toPath(), apk);
        // The size column is in KB: the 2 MB apk is stored as 2048.
        StandInServer.update(server.db, "UPDATE update_item SET ver = ?, size = ?, remark = ? WHERE name = 'apk'", "V1.9.0", size / 1024, "修复若干问题");
        return apk;
    }

    private void serveCurrentApk() throws Exception {
        // Size 0 and V1.8.3 restore the row the first test shows as no newer apk; the served file
        // itself is left in place.
        StandInServer.update(server.db, "UPDATE update_item SET ver = ?, size = 0, remark = ? WHERE name = 'apk'", "V1.8.3", "当前版本");
    }

    @Test
    public void aNewerApkIsDownloadedFromThePartLeftAndHandedToTheInstaller() throws Exception {
        // Collects the intents the app sends outside itself; the install intents are read from it
        // after the download.
        List<Intent> installs = outsideIntents();
        Phone phone = personalCentre();
        // Opens the version screen; this first check runs while the server still holds V1.8.3.
        phone.tap(R.id.config_item_version_rlt, 2);
        phone.tap(R.id.vertion_rltCheckVersion, 3);
        // no newer apk; the law update that the start's check found is offered
        assertEquals(View.GONE, phone.view(R.id.vertion_llytUpdateinfo).getVisibility());
        assertEquals(View.VISIBLE, phone.view(R.id.law_llytUpdateinfo).getVisibility());
        assertEquals("更新详情:城市绿化条例", ((TextView) phone.view(R.id.law_update_detail_infotext)).getText().toString());
        // Served only after the first check, so the second tap has to check again to find V1.9.0.
        byte[] apk = serveNewApk(2 * 1024 * 1024);
        try {
            phone.tap(R.id.vertion_rltCheckVersion, 3);
            assertEquals("更新版本:V1.9.0", ((TextView) phone.view(R.id.vertion_update_vertion)).getText().toString());
            assertEquals("更新详情:修复若干问题", ((TextView) phone.view(R.id.vertion_update_detail_infotext)).getText().toString());
            // an earlier download stopped after the first quarter: the break-point download goes on from there
            File part = new File(Directory.DIR_UPDATE + "V1.9.0_PublicInspect.apk.temp");
            part.getParentFile().mkdirs();
            // A quarter of 2 MB is 524288 bytes; the whole-file comparison below holds only if the
            // download keeps these bytes and fetches just the rest after them.
            Files.write(part.toPath(), Arrays.copyOf(apk, apk.length / 4));
            phone.tap(R.id.vertion_update_button, 10);
            // The finished apk lies at getApkLocalPath, the screen stays on the version screen,
            // and the install goes out as an ACTION_VIEW intent on that path.
            assertArrayEquals(apk, Files.readAllBytes(new File(Directory.getApkLocalPath()).toPath()));
            assertEquals(VersionCheckActivity.class, phone.screen.getClass());
            assertEquals(Intent.ACTION_VIEW, installs.get(0).getAction());
            assertEquals(Directory.getApkLocalPath(), installs.get(0).getData().getPath());
            // the downloaded apk is offered for installing again
            assertEquals("已下载,点击安装", ((TextView) phone.view(R.id.vertion_update_button)).getText().toString());
            // One more tap on the same button sends a second install intent for the same file.
            phone.tap(R.id.vertion_update_button, 1);
            assertEquals(2, installs.size());
            assertEquals(Directory.getApkLocalPath(), installs.get(1).getData().getPath());
        } finally {
            // Runs even when an assertion fails, so the row never stays at V1.9.0 for later tests.
            serveCurrentApk();
        }
    }

    /** An apk over 21 MB: the download screen shows its progress as a percent of the whole, not a negative one. */
    @Test
    public void theProgressOfABigApkIsAPercentOfTheWhole() throws Exception {
        Phone phone = personalCentre();
        // The path serveNewApk writes; here the file is made directly so it can be 48 MB.
        File served = new File(System.getProperty("stub.files", "target/stub-files"), "update/publicinspect/PublicInspect.apk");
        served.getParentFile().mkdirs();
        try (RandomAccessFile apk = new RandomAccessFile(served, "rw")) {
            // setLength grows the file without writing its bytes; the new contents are left
            // undefined, which this test never reads.
            apk.setLength(48 * 1024 * 1024);
        }
        // 48 * 1024 KB is the 48 MB file, in the same KB unit as serveNewApk.
        StandInServer.update(server.db, "UPDATE update_item SET ver = ?, size = ?, remark = ? WHERE name = 'apk'", "V1.9.0", 48 * 1024, "修复若干问题");
        try {
            phone.tap(R.id.config_item_version_rlt, 2);
            phone.tap(R.id.vertion_rltCheckVersion, 3);
            // an earlier download left the first 22 MB
            File part = new File(Directory.DIR_UPDATE + "V1.9.0_PublicInspect.apk.temp");
            part.getParentFile().mkdirs();
            try (RandomAccessFile left = new RandomAccessFile(part, "rw")) {
                // 22 MB is past 2^31 / 100 bytes (about 21.47 MB), where a byte count times 100 no
                // longer fits in an int. 22 of 48 MB is 45.8%, so a value of at least 45 shows the
                // part was counted toward the whole.
                left.setLength(22 * 1024 * 1024);
            }
            phone.tap(R.id.vertion_update_button, 1);
            String shown = ((TextView) phone.view(R.id.progress_result)).getText().toString();
            // The '%' is dropped before parsing, so "46%" gives 46; a negative or over-100 value
            // fails with the shown text as the message.
            int percent = Integer.parseInt(shown.replace("%", ""));
            assertTrue(shown, percent >= 45 && percent <= 100);
            // Leaves through the download screen's cancel button before the finally block.
            phone.tap(R.id.update_cancel_button, 2);
        } finally {
            serveCurrentApk();
            // Removes the 48 MB file so it does not stay in the stub files folder.
            served.delete();
        }
    }

    /** The download screen's pause, continue and cancel act on the break-point download like this. */
    @Test
    public void theBreakPointDownloadPausesStopsAndGoesOnFromThePartLeft() throws Exception {
        byte[] apk = serveNewApk(256 * 1024);
        // This download is called directly with the path, so the restored update_item row plays no
        // part in it.
        serveCurrentApk();
        final String path = "update/publicinspect/PublicInspect.apk";
        final String local = Files.createTempDirectory("apk") + "/PublicInspect.apk";
        final HttpTransByBreakPoint download = new HttpTransByBreakPoint();
        // Starts true, so the assertFalse below proves the thread really returned false, not that
        // the join timed out before it assigned anything.
        final boolean[] done = { true };
        // Paused before download starts, so the thread waits; a second later the part is still
        // empty (File.length gives 0 also for a file that does not exist).
        download.onPause();
        Thread t = new Thread(new Runnable() {
            public void run() {
                done[0] = download.download(local, path, server.base());
            }
        });
        t.start();
        Thread.sleep(1000);
        File part = new File(local + ".temp");
        assertEquals(0, part.length());
        download.setStopState(); // 取消 on a paused download: the waiting download wakes and ends, keeping the part
        // Waits at most five seconds; if the thread is still waiting then, done stays true and the
        // next assertion fails.
        t.join(5000);
        assertFalse(done[0]);
        // The stopped download keeps a part with some but not all of the 262144 bytes.
        assertTrue(part.length() > 0 && part.length() < apk.length);

        // The stop state must be cleared before the object is reused; the next call then continues
        // from the part the stopped download left.
        download.setStartState();
        assertTrue(download.download(local, path, server.base()));
        assertArrayEquals(apk, Files.readAllBytes(new File(local).toPath()));
        // On success the .temp part is gone and only the finished file remains.
        assertFalse(new File(local + ".temp").exists());
        // A path the server does not serve gives false.
        assertFalse(download.download(local + ".2", "update/publicinspect/none.apk", server.base()));
    }

    @Test
    public void aNewCommonSqlItemIsAppliedToTheLocalDatabase() throws Exception {
        // The same flag VolunteerTest reads from the phone.verbose property, here fixed at false.
        Phone phone = new Phone(false);
        phone.launch(null);
        // the start and Home each run a check (the app's own behaviour): let both finish
        for (int i = 0; i < 10 && !"2".equals(SharedPrefTool.getValue("SP_CUR_UPDATESQL_RULE2933", "APK_VERSION_ID", "0")); i++) phone.run(1);
        phone.run(2);
        // read on a connection of its own, once the app's own writers (update checks, traffic accounting) let go of the lock
        String street = null;
        // && binds tighter than ||, so the loop goes on while street is null with no bound on i,
        // and while it is empty only up to i < 20. A locked database leaves street null, so the i
        // == 20 check in the catch is what ends the waiting.
        for (int i = 0; street == null || street.isEmpty() && i < 20; i++) { // and once the start's update has applied it
            // A read-only connection of the test's own, closed in finally on every pass, whether
            // the read worked or hit the lock.
            SQLiteDatabase db = SQLiteDatabase.openDatabase(Directory.FILE_DB.toString(), null, SQLiteDatabase.OPEN_READONLY);
            try (Cursor row = db.rawQuery("SELECT s.Name || '/' || c.Name FROM Street s JOIN Community c ON c.StreetID = s.ID WHERE s.ID = 4", null)) {
                // No row gives "" rather than null, so an empty result is retried without being
                // mistaken for a lock.
                street = row.moveToFirst() ? row.getString(0) : "";
                if (street.isEmpty()) phone.run(1);
            } catch (SQLiteDatabaseLockedException busy) {
                if (i == 20) throw busy;
                phone.run(1);
            } finally {
                db.close();
            }
        }
        // The joined names of street 4 and its community, taken as the sign that the SQL item was
        // applied.
        assertEquals("罗山街道/罗山社区", street);
        assertEquals("2", SharedPrefTool.getValue("SP_CUR_UPDATESQL_RULE2933", "APK_VERSION_ID", "0"));
        // the law update the same check found waits for the user (法律法规 → 刷新), not installed with the SQL
        assertEquals("2", SharedPrefTool.getValue("SP_NEW_RULE2933", "APK_VERSION_ID", ""));
        assertEquals("", SharedPrefTool.getValue("SP_CUR_RULE2933", "APK_VERSION_ID", ""));
    }

}
