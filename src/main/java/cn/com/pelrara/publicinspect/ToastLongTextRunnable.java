/*
 * Stores a context and a char sequence at construction so that a later run() passes both, together
 * with the int 1, to ToastUtils.a.
 */
package cn.com.pelrara.publicinspect;

import android.content.Context;

import com.blankj.utilcode.utils.ToastUtils;

public final class ToastLongTextRunnable implements Runnable {
    final Context context;
    final CharSequence text;

    public ToastLongTextRunnable(Context context, CharSequence text) {
        this.context = context;
        this.text = text;
    }

    @Override
    public final void run() {
        ToastUtils.a(this.context, this.text, 1);
    }
}
