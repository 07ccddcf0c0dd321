/*
 * Starts and stops a repeating alarm that sends a start request, carrying a given action, to a
 * given service class.
 */
package cn.com.pelrara.publicinspect.infopersonal.V2.message;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public class PollingUtils {
    public static final int POLLING_TIME = 30;

    public static void startPollingService(Context context, int time, Class<?> cls, String action) {
        AlarmManager manager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        int tm = time;
        Intent intent = new Intent(context, cls);
        intent.setAction(action);
        PendingIntent operation = PendingIntent.getService(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // ELAPSED_REALTIME fires once right away and then every time seconds, without waking a
        // sleeping device; POLLING_TIME 30 gives 30000 ms, and since tm * 1000 is int math, time
        // must stay below 2147484.
        manager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), tm * 1000,
                operation);
    }

    public static void stopPollingService(Context context, Class<?> cls, String action) {
        AlarmManager manager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, cls);
        intent.setAction(action);
        // Matches the start call's class, action and request code 0, so cancel finds that same
        // alarm.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        manager.cancel(pendingIntent);
    }

}
