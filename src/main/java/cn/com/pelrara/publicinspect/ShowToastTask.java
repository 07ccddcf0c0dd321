/*
 * Runnable that, when run, passes the stored context, string resource id and the constant 1 to
 * ToastUtils.a.
 */
package cn.com.pelrara.publicinspect;

import android.content.Context;

import com.blankj.utilcode.utils.ToastUtils;

public final class ShowToastTask implements Runnable {
	final Context context;
	final int resId;

	public ShowToastTask(Context context, int resId) {
		this.context = context;
		this.resId = resId;
	}

	public final void run() {
		ToastUtils.a(context, resId, 1);
	}
}
