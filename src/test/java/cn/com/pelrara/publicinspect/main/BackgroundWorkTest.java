/*
 * Checks two pieces of the app's background work on a launched phone: NetFlowUtil adding the
 * traffic reported for one channel into a single NetFlow row, and the uncaught-exception handler
 * writing a crash log with device and version data and then trying to exit. The crash test puts in
 * a SecurityManager that turns System.exit into a recorded SecurityException. It restores the
 * previous manager in finally, so the override never outlives the test.
 */
package cn.com.pelrara.publicinspect.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.os.Environment;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.com.pelrara.publicinspect.util.dbaccess.DBOpenHelper;
import cn.com.pelrara.publicinspect.util.netflow.NetFlowUtil;
import stub.Phone;
import stub.StandInServer;

/** Background work: the traffic accounting and the crash log. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundWorkTest {
    @Before
    public void startServer() throws Exception {
        // Only the shared server is needed here; its return value is not used.
        StandInServer.shared();
    }

    @Test
    public void theTrafficOfADayIsAddedUpPerChannel() throws Exception {
        Phone phone = new Phone(false);
        phone.launch(null);
        // the IM connection hands on the size of its packets
        for (int size : new int[] { 150, 250, 0 }) {
            NetFlowUtil.putNetflow("IM", size);
            // Half a second between reports; nothing else waits for the writes, so they must reach
            // the database within these pauses.
            Thread.sleep(500);
        }
        Cursor c = DBOpenHelper.getWritableDatabase().rawQuery("SELECT NetFlowCount, NetCount FROM NetFlow WHERE Method = 'IM'", null);
        assertTrue(c.moveToFirst());
        assertEquals(400, c.getLong(0));
        assertEquals(2, c.getInt(1));
        // One row: all three reports updated the same IM row rather than adding new ones.
        assertEquals(1, c.getCount());
        c.close();
    }

    @Test
    public void anUncaughtExceptionIsLoggedWithTheDeviceAndTheAppQuits() throws Exception {
        // The mounted state lets the crash log go to external storage; old logs are deleted so
        // that exactly one file is found afterwards.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File[] old = new File("/sdcard/crash/").listFiles();
        for (int i = 0; old != null && i < old.length; i++) old[i].delete();
        Phone phone = new Phone(false);
        phone.launch(null);
        SecurityManager before = System.getSecurityManager();
        final boolean[] exited = new boolean[1];
        // the process would end here: the exit is noted instead
        System.setSecurityManager(new SecurityManager() {
            // Every other permission check passes, so the test runner keeps working under this
            // manager.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exited[0] = true;
                // Throwing stops the exit from ending the JVM, and the flag records that the exit
                // was attempted.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            Thread crashing = new Thread(new Runnable() {
                public void run() {
                    // Thrown on a plain thread with nothing to catch it, so the app's default
                    // handler receives it.
                    throw new IllegalStateException("案件列表为空");
                }
            });
            crashing.start();
            // Waits at most ten seconds for the handler to finish on that thread.
            crashing.join(10000);
        } finally {
            System.setSecurityManager(before);
        }
        assertTrue(exited[0]);
        File[] logs = new File("/sdcard/crash/").listFiles();
        assertEquals(1, logs.length);
        String log = new String(Files.readAllBytes(logs[0].toPath()), "UTF-8");
        assertTrue(log.contains("versionName=V1.8.3"));
        assertTrue(log.contains("java.lang.IllegalStateException: 案件列表为空"));
        // The toast is read only after the phone has run on.
        phone.run(1);
        assertEquals("很抱歉，程序出现异常，即将退出", ShadowToast.getTextOfLatestToast());
    }
}
