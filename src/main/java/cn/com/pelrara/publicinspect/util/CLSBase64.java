/*
 * Thin wrapper over android.util.Base64: encode emits no line breaks, and decode uses the DEFAULT
 * flag and throws IllegalArgumentException on malformed input.
 */
package cn.com.pelrara.publicinspect.util;

import android.util.Base64;

/**
 * 标准 Base64 编解码（编码结果不换行）。
 */
public final class CLSBase64 {
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String str) {
        return Base64.decode(str, Base64.DEFAULT);
    }
}
