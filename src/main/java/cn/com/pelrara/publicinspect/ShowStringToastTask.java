/*
 * Runnable that, when run, passes the stored context, literal message text, the constant 1 and the
 * format arguments to ToastUtils.a, deferring that call to whatever thread runs it.
 */
package cn.com.pelrara.publicinspect;

import android.content.Context;

import com.blankj.utilcode.utils.ToastUtils;

public final class ShowStringToastTask implements Runnable {
	final Context context;
	final String message;
	final Object[] formatArgs;

	public ShowStringToastTask(Context context, String message, Object[] formatArgs) {
		this.context = context;
		this.message = message;
		this.formatArgs = formatArgs;
	}

	public final void run() {
		ToastUtils.a(context, message, 1, formatArgs);
	}
}
