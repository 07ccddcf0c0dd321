/*
 * Turns layout size changes of the law view screen into soft-keyboard messages for the activity's
 * handler. A shrinking height is read as the keyboard opening.
 */
package cn.com.pelrara.publicinspect;

import android.os.Message;

import cn.com.pelrara.publicinspect.law.LawResizeLayout.OnResizeListener;
import cn.com.pelrara.publicinspect.law.LawViewActivity;

public final class LawViewResizeListener implements OnResizeListener {

	public LawViewResizeListener(LawViewActivity lawviewactivity) {
		activity = lawviewactivity;
	}
	@Override
	public final void OnResize(int w, int h, int oldw, int oldh) {
		int mode;
		// what is always 1. mode is 2 when the height drops, for example from 800 to 450, and 1
		// otherwise, including an unchanged height.
		if (h < oldh) {
			// 键盘打开
			mode = 2;
		} else {
			// 键盘关闭了
			mode = 1;
		}
		Message msg = new Message();
		msg.what = 1;
		msg.arg1 = mode;
		LawViewActivity.getSoftInputHandler(activity).sendMessage(msg);
	
	}

	final LawViewActivity activity;

}
