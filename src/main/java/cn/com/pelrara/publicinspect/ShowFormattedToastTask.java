/*
 * Runnable that, when run, passes the stored context, string resource id, the constant 1 and the
 * format arguments to ToastUtils.a, deferring that call to whatever thread runs it.
 */
package cn.com.pelrara.publicinspect;

import android.content.Context;

import com.blankj.utilcode.utils.ToastUtils;

public final class ShowFormattedToastTask implements Runnable {
	final Context context;
	final int resId;
	final Object[] formatArgs;

	public ShowFormattedToastTask(Context context, int resId, Object[] formatArgs) {
		this.context = context;
		this.resId = resId;
		this.formatArgs = formatArgs;
	}

	public final void run() {
		ToastUtils.a(context, resId, 1, formatArgs);
	}
}
