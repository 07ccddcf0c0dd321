/*
 * Whole-string input checks built on one null-guarded matcher; every pattern must match the full
 * text.
 */
package cn.com.pelrara.publicinspect.util;

import java.util.regex.Pattern;

/**
 * 输入校验用的正则表达式；参数为 null 时均返回 false。
 */
public final class RegularExpression {
    private static boolean matches(String regex, String str) {
        // Pattern.matches requires the entire string to match, so a valid prefix alone fails.
        return str != null && Pattern.matches(regex, str);
    }

    /** 汉字。 */
    public static boolean isCH(String str) {
        // Covers the basic CJK block U+4E00–U+9FA5 only.
        return matches("[\\u4e00-\\u9fa5]+", str);
    }

    /** 14 位时间串 yyyyMMddHHmmss，如 20140312083000。 */
    public static boolean isDateyyMMddHHmmss(String str) {
        // Each field is range-checked on its own, such as month 01–12 and day 01–31, with no check
        // of the day against the month.
        return matches("\\d{4}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])([01]\\d|2[0-3])[0-5]\\d[0-5]\\d", str);
    }

    /** 汉字、数字、字母、下划线组成，且不为空。 */
    public static boolean isNormalText(String str) {
        // Without the UNICODE_CHARACTER_CLASS flag, \w means only [A-Za-z0-9_].
        return matches("[\\u4e00-\\u9fa5\\w]+", str);
    }

    /** 汉字、数字、字母、下划线组成，且不为空。 */
    public static boolean isUserName(String str) {
        return isNormalText(str);
    }

    /** 非负整数。 */
    public static boolean isNumeric(String str) {
        return matches("\\d+", str);
    }

    /** 11 位手机号码。 */
    public static boolean isTeleNo(String str) {
        // Checks only a leading 1 followed by ten digits.
        return matches("1\\d{10}", str);
    }

    /** http/https/ftp 链接。 */
    public static boolean isURL(String str) {
        return str != null && Pattern.compile("(https?|ftp)://\\S+", Pattern.CASE_INSENSITIVE).matcher(str.trim()).matches();
    }

    /** 数字、字母、英文符号（. : /），且不为空。 */
    public static boolean isUrlText(String str) {
        return matches("[A-Za-z0-9.:/]+", str);
    }
}
