// Stand-in for AndroidUtilCode 1.x ToastUtils, including the obfuscated a(...) toast helpers.
package com.blankj.utilcode.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {
    /** Shows a long toast from any thread by posting it to the main thread. */
    public static void showLongToastSafe(final Context context, final CharSequence text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                a(context, text, Toast.LENGTH_LONG);
            }
        });
    }

    public static void a(Context context, CharSequence text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static void a(Context context, int resId, int duration) {
        a(context, context.getResources().getText(resId), duration);
    }

    public static void a(Context context, String format, int duration, Object... args) {
        a(context, String.format(format, args), duration);
    }

    public static void a(Context context, int resId, int duration, Object... args) {
        a(context, context.getResources().getString(resId, args), duration);
    }
}
