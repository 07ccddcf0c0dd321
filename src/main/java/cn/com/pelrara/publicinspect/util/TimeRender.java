/*
 * Picks a date pattern by comparing a timestamp with the start of today in the device's time zone,
 * then formats the timestamp with it.
 */
package cn.com.pelrara.publicinspect.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 消息列表的时间显示：今天显示时分，昨天显示"昨天 时分"，今年显示月日，更早显示年月日。
 */
public final class TimeRender {
    public static String getDisplayTimeAndDesc(long millis) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        Calendar today = Calendar.getInstance();
        // Clearing the time fields gives local midnight, the boundary for "today".
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long start = today.getTimeInMillis();
        String pattern;
        if (millis >= start)
            pattern = "HH:mm";
        else if (millis >= start - 24L * 3600 * 1000)
            pattern = "昨天 HH:mm";
        else if (then.get(Calendar.YEAR) == today.get(Calendar.YEAR))
            pattern = "MM-dd HH:mm";
        else
            pattern = "yyyy-MM-dd";
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }
}
