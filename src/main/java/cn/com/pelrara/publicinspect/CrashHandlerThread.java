/*
 * Shows the crash notice from a fresh thread, because a toast needs a Looper on the thread that
 * shows it.
 */
package cn.com.pelrara.publicinspect;

import android.os.Looper;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.util.CrashExceptionHandler;

/**
 * Shows the crash notice on its own looper thread while the crash log is being written.
 */
public final class CrashHandlerThread extends Thread {
	final CrashExceptionHandler handler;

	public CrashHandlerThread(CrashExceptionHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		Looper.prepare();
		Toast.makeText(CrashExceptionHandler.getContext(handler), "很抱歉，程序出现异常，即将退出", Toast.LENGTH_LONG).show();
		// Keeps the looper running so the toast is displayed; this call does not return while the
		// loop runs.
		Looper.loop();
	}
}
