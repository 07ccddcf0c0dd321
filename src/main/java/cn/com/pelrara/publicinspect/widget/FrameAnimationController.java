/*
 * Static helper that wraps a Runnable in a message (what 1000, obj = runnable) and hands it to one
 * shared FrameAnimationHandler, either one frame later or after a given delay.
 */
package cn.com.pelrara.publicinspect.widget;

import android.os.Handler;
import android.os.Message;

import cn.com.pelrara.publicinspect.FrameAnimationHandler;

/**
 * <p>
 * 功能：帧动画控制器
 * </p>
 */
public class FrameAnimationController
{
	/**
	 * Integer division gives 16 ms.
	 */
	public static final int ANIMATION_FRAME_DURATION = 1000 / 60;
	private static final Handler handler = new FrameAnimationHandler();

	private FrameAnimationController()
	{
		throw new UnsupportedOperationException();
	}

	public static void requestAnimationFrame(Runnable runnable)
	{
		Message m = new Message();
		m.what = 1000;// TODO 定义常量
		m.obj = runnable;
		handler.sendMessageDelayed(m, ANIMATION_FRAME_DURATION);
	}

	public static void requestFrameDelay(Runnable runnable, long delayMillis)
	{
		Message m = new Message();
		m.what = 1000;// TODO 定义常量
		m.obj = runnable;
		handler.sendMessageDelayed(m, delayMillis);

	}
}
