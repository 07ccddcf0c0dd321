/*
 * Holds a context and an int resource id so that run() can pass both, with the int 0, to
 * ToastUtils.a.
 */
package cn.com.pelrara.publicinspect;

import android.content.Context;

import com.blankj.utilcode.utils.ToastUtils;

public final class ToastShortResRunnable implements Runnable {
    final Context context;
    final int resId;

    public ToastShortResRunnable(Context context, int resId) {
        this.context = context;
        this.resId = resId;
    }

    @Override
    public final void run() {
        ToastUtils.a(this.context, this.resId, 0);
    }
}
