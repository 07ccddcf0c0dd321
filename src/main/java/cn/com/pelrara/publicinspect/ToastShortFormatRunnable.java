/*
 * Stores a context, a string and an argument array at construction; run() later hands all three,
 * with the int 0, to ToastUtils.a on whichever thread executes it.
 */
package cn.com.pelrara.publicinspect;

import android.content.Context;

import com.blankj.utilcode.utils.ToastUtils;

public final class ToastShortFormatRunnable implements Runnable {
    final Context context;
    final String text;
    final Object[] args;

    public ToastShortFormatRunnable(Context context, String text, Object[] objArr) {
        this.context = context;
        this.text = text;
        this.args = objArr;
    }

    @Override
    public final void run() {
        ToastUtils.a(this.context, this.text, 0, this.args);
    }
}
