/*
 * Runs in the background, posting one reusable status-bar notification for new messages and, on
 * every start request, ensuring the MyMessages table exists before launching a
 * MessagePollingThread. onCreate prepares the notification template once; showNotification later
 * rebuilds it with fresh text and time, and tapping it opens MessageListActivity. Binding returns
 * null, so the service is driven only by start requests.
 */
package cn.com.pelrara.publicinspect.infopersonal.V2.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.IBinder;

import cn.com.pelrara.publicinspect.MessagePollingThread;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.dbaccess.DBOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class PollingService extends Service {
    public static final String ACTION = "cn.com.pelrara.publicinspect.infopersonal.V2.message.PollingService";
    /**
     * Broadcast action that MessageListActivity registers for; built from ACTION so both share one
     * prefix.
     */
    public static final String ACTION_NEW_MESSAGE = ACTION + ".ACTION_NEW_MESSAGE";
    public static final String TAG = "[PollingService]";
    private NotificationManager notificationManager;
    private Notification notification;

    /**
     * Static entry point taking the service instance; it needs onCreate to have run first, since
     * it uses the notification and manager fields set there.
     */
    public static void showNotification(PollingService service, String messageContent) {
        service.notification.when = System.currentTimeMillis();
        Intent notificationIntent = new Intent(service, MessageListActivity.class);
        // FLAG_CANCEL_CURRENT drops any earlier pending intent with request code 0 before creating
        // this one.
        PendingIntent contentIntent = PendingIntent.getActivity(service, 0, notificationIntent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        // The builder is recovered from the stored notification so the settings from onCreate
        // carry over, and the result is stored back for the next call.
        service.notification = Notification.Builder.recoverBuilder(service, service.notification)
                .setContentTitle(service.getResources().getString(R.string.app_name)).setContentText(messageContent)
                .setContentIntent(contentIntent).build();
        // The fixed id 0 makes each new message replace the previous notification instead of
        // adding another.
        service.notificationManager.notify(0, service.notification);
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notification = new Notification();
        // 设置显示在手机最上边的状态栏的图标
        notification.icon = R.drawable.ic_launcher;
        notification.tickerText = "New Message";
        // 添加声音提示
        notification.defaults |= Notification.DEFAULT_SOUND;
        // 在点击消息时，消息栏的消息自动消失
        notification.flags = Notification.FLAG_AUTO_CANCEL;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // The table check runs synchronously before the thread is created, so the table exists
        // when polling begins unless creating it failed.
        checkMessageTable(this);
        // A new thread is started on every start request; earlier threads are not stopped here.
        MessagePollingThread thread = new MessagePollingThread(PollingService.this);
        thread.start();
    }

    public void checkMessageTable(Context context) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = DBOpenHelper.getWritableDatabase();
            // count(*) yields one row: 1 if a table named MyMessages exists, 0 if not.
            cursor = db
                    .rawQuery(
                            "select count(*) from sqlite_master where type='table' and name=?;",
                            new String[]{"MyMessages"});
            while (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count == 0) {
                    try {
                        // The asset is read line by line and each line runs as one SQL statement,
                        // so a statement must fit on a single line.
                        BufferedReader bf = new BufferedReader(
                                new InputStreamReader(context.getAssets().open(
                                        "sql/message")));
                        String sql = "";
                        // All statements commit together or none do: if execSQL throws,
                        // setTransactionSuccessful is skipped, endTransaction rolls back, and the
                        // outer catch logs the error.
                        db.beginTransaction();
                        try {
                            while ((sql = bf.readLine()) != null) {
                                db.execSQL(sql);
                            }
                            db.setTransactionSuccessful();
                        } finally {
                            db.endTransaction();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        } catch (Exception e) {
            Logger.error(TAG, "[checkRegionInDB]" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.out.println("Service:onDestroy");
    }
}
