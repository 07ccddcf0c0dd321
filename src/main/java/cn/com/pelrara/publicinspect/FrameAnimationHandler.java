/*
 * Runs frame callbacks on the main thread by binding to the main looper, so senders on any thread
 * can post frames.
 */
package cn.com.pelrara.publicinspect;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs the Runnable carried by each frame message that FrameAnimationController sends (what 1000).
 */
public final class FrameAnimationHandler extends Handler {
	public FrameAnimationHandler() {
		super(Looper.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		// Any other message code or payload is ignored.
		if (msg.what == 1000 && msg.obj instanceof Runnable) {
			((Runnable) msg.obj).run();
		}
	}
}
