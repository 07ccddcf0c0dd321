/*
 * Converts between Date and text with a caller-given SimpleDateFormat pattern; the two constants
 * are the patterns the callers usually pass.
 */
package cn.com.pelrara.publicinspect.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期格式化与解析。
 */
public final class DateUtil {
    public static final String FORMAT_YMD = "yyyy-MM-dd";
    public static final String FORMAT_YMDHMS = "yyyy-MM-dd HH:mm:ss";

    public static String format(Date date, String pattern) {
        // A new formatter is built on every call because SimpleDateFormat keeps mutable state and
        // cannot be shared across threads.
        return new SimpleDateFormat(pattern).format(date);
    }

    /** 无法解析时返回 null。 */
    public static Date parse(String value, String pattern) {
        try {
            // Parsing is lenient and stops at the end of the pattern, so "2014-13-01" rolls over
            // into the next year and trailing text is ignored.
            return new SimpleDateFormat(pattern).parse(value);
        } catch (ParseException e) {
            return null;
        }
    }
}
