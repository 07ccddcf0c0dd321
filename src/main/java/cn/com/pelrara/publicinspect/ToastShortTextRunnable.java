/*
 * Holds a context and a char sequence; run() passes them to ToastUtils.a with the int 0, the same
 * call shape as the long-text runnable but with a different int.
 */
package cn.com.pelrara.publicinspect;

import android.content.Context;

import com.blankj.utilcode.utils.ToastUtils;

public final class ToastShortTextRunnable implements Runnable {
    final Context context;
    final CharSequence text;

    public ToastShortTextRunnable(Context context, CharSequence text) {
        this.context = context;
        this.text = text;
    }

    @Override
    public final void run() {
        ToastUtils.a(this.context, this.text, 0);
    }
}
