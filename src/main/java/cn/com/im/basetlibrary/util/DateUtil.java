/*
 * Formats dates with pattern strings; the one-argument form uses year-month-day with 24-hour time.
 */
package cn.com.im.basetlibrary.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期格式化。
 */
public final class DateUtil {
	public static final String FORMAT_YMD = "yyyy-MM-dd";
	public static final String FORMAT_YMDHMS = "yyyy-MM-dd HH:mm:ss";
	public static final String FORMAT_HM = "HH:mm";
	public static final String FORMAT_MD_CN = "M月d日";

	private DateUtil() {
	}

	/** 按 {@link #FORMAT_YMDHMS} 格式化。 */
	public static String format(Date date) {
		return format(date, FORMAT_YMDHMS);
	}

	public static String format(Date date, String pattern) {
		// A new SimpleDateFormat per call, with the default locale and time zone, so no formatter
		// is shared between threads.
		return new SimpleDateFormat(pattern).format(date);
	}
}
