/*
 * Thin wrappers over android.util.Log, one per level, so callers pass a module tag and a message.
 */
package cn.com.pelrara.publicinspect.util;

import android.util.Log;

/**
 * 日志工具：按级别写入 logcat（tag 为调用处传入的模块名）。
 */
public final class Logger {
    public static void debug(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" instead of passing null to Log.
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
