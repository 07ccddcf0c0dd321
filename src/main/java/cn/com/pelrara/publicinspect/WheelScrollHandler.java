/*
 * Drives one animation step of the wheel picker per message. It advances the scroller and scrolls
 * the wheel by the change in Y since the last step. It then reposts the same message code until
 * the scroller finishes, e.g. last Y 40 and current 25 scroll by 15.
 */
package cn.com.pelrara.publicinspect;

import android.os.Handler;
import android.os.Message;

import cn.com.pelrara.publicinspect.widget.datetimepicker.WheelView;

/**
 * @Description : 时间选择控件的滚动事件handler
 */
public final class WheelScrollHandler extends Handler {
	final WheelView wheelView;

	public WheelScrollHandler(WheelView view) {
		wheelView = view;
	}

	@Override
	public final void handleMessage(Message msg) {
		WheelView.getScroller(wheelView).computeScrollOffset();
		int currY = WheelView.getScroller(wheelView).getCurrY();
		int delta = WheelView.getLastScrollY(wheelView) - currY;
		WheelView.setLastScrollY(wheelView, currY);
		if (delta != 0) {
			WheelView.doScroll(wheelView, delta);
		}
		// scrolling is not finished when it comes to final Y
		// so, finish it manually
		if (Math.abs(currY - WheelView.getScroller(wheelView).getFinalY()) <= 0) {
			currY = WheelView.getScroller(wheelView).getFinalY();
			WheelView.getScroller(wheelView).forceFinished(true);
		}
		if (!WheelView.getScroller(wheelView).isFinished()) {
			WheelView.getAnimationHandler(wheelView).sendEmptyMessage(msg.what);
		} else if (msg.what == 0) {
			WheelView.justify(wheelView);
		} else {
			wheelView.finishScrolling();
		}
	}
}
