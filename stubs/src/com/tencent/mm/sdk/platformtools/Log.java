// Stand-in for the old WeChat SDK (libammsdk) platformtools.Log: forwards to android.util.Log.
package com.tencent.mm.sdk.platformtools;

public final class Log {
    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
