/*
 * Stores a context, an int resource id and an argument array, and forwards them with the int 0 to
 * ToastUtils.a when run() is called.
 */
package cn.com.pelrara.publicinspect;

import android.content.Context;

import com.blankj.utilcode.utils.ToastUtils;

public final class ToastShortResFormatRunnable implements Runnable {
    final Context context;
    final int resId;
    final Object[] args;

    public ToastShortResFormatRunnable(Context context, int resId, Object[] objArr) {
        this.context = context;
        this.resId = resId;
        this.args = objArr;
    }

    @Override
    public final void run() {
        ToastUtils.a(this.context, this.resId, 0, this.args);
    }
}
