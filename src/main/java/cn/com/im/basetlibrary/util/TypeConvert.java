/*
 * Converts loosely typed values to numbers, strings and dates; numeric parsing tries a whole
 * number, then a decimal, then falls back to the caller's default.
 */
package cn.com.im.basetlibrary.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 类型转换：值为空或无法转换时返回给定的默认值；时间字符串格式为 {@link DateUtil#FORMAT_YMDHMS}。
 */
public final class TypeConvert {
	private TypeConvert() {
	}

	public static int parseInt(Object value, int defaultValue) {
		// Narrowed from the long result, so the text "12.7" gives 12 and 4294967297 gives 1.
		return (int) parseLong(value, defaultValue);
	}

	public static short parseShort(Object value, short defaultValue) {
		return (short) parseLong(value, defaultValue);
	}

	public static long parseLong(Object value, long defaultValue) {
		if (value instanceof Number)
			return ((Number) value).longValue();
		try {
			// A null value throws here and ends at the default through parseDouble; "12.7" fails
			// here, parses as 12.7 below and is cut to 12 by the cast.
			return Long.parseLong(value.toString().trim());
		} catch (Exception e) {
			return (long) parseDouble(value, defaultValue);
		}
	}

	public static double parseDouble(Object value, double defaultValue) {
		if (value instanceof Number)
			return ((Number) value).doubleValue();
		try {
			return Double.parseDouble(value.toString().trim());
		} catch (Exception e) {
			return defaultValue;
		}
	}

	public static String parseString(Object value, String defaultValue) {
		return value == null ? defaultValue : value.toString();
	}

	public static String DateToString(Date date) {
		return date == null ? null : new SimpleDateFormat(DateUtil.FORMAT_YMDHMS).format(date);
	}

	public static String DateToString(long time) {
		return DateToString(new Date(time));
	}

	/** 无法解析时返回 null。 */
	public static Date StringToDate(String value) {
		try {
			// A null value raises NullPointerException inside parse, caught below, so null input
			// also returns null.
			return new SimpleDateFormat(DateUtil.FORMAT_YMDHMS).parse(value);
		} catch (ParseException e) {
			return null;
		} catch (NullPointerException e) {
			return null;
		}
	}
}
