/*
 * Holds a single text-replacement helper that is null-safe for the source string.
 */
package cn.com.pelrara.publicinspect.util;

/**
 * 网页内容处理工具
 */
public class ParserTool {

    /**
     * 将 source 中所有 from 文本替换为 to（source 为 null 时返回 null）
     */
    public static String replace(String from, String to, String source) {
        // String.replace replaces literal text, not a regex, so special characters in from need no
        // escaping.
        return source == null ? null : source.replace(from, to);
    }
}
