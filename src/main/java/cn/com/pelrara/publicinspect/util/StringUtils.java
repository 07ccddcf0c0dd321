/*
 * Null-or-empty string checks; whitespace-only text is not empty.
 */
package cn.com.pelrara.publicinspect.util;

/**
 * 字符串判空。
 */
public final class StringUtils {
    /** null 或长度为 0。 */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }
}
