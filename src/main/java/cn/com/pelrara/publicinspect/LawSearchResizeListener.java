/*
 * Turns layout size changes of the search screen into soft-keyboard messages for the activity's
 * handler. A shrinking height is read as the keyboard opening.
 */
package cn.com.pelrara.publicinspect;

import android.os.Message;

import cn.com.pelrara.publicinspect.law.LawResizeLayout.OnResizeListener;
import cn.com.pelrara.publicinspect.law.LawSearchActivity;

public final class LawSearchResizeListener implements OnResizeListener {

	public LawSearchResizeListener(LawSearchActivity lawsearchactivity) {
		activity = lawsearchactivity;
	}

	@Override
	public final void OnResize(int w, int h, int oldw, int oldh) {
		int i;

		// what is always 1. arg1 is 2 when the height drops, for example from 800 to 450, and 1
		// otherwise, including an unchanged height.
		if (h < oldh) {
			// 键盘打开;
			i = 2;
		} else {
			// 键盘关闭了
			i = 1;
		}
		Message msg = new Message();
		msg.what = 1;
		msg.arg1 = i;
		LawSearchActivity.getSoftInputHandler(activity).sendMessage(msg);

	}

	final LawSearchActivity activity;

}
