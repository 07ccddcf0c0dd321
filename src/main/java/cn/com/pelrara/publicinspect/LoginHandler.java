/*
 * Toggles LoginActivity's start button from guide-page messages; any other message code is
 * ignored.
 */
package cn.com.pelrara.publicinspect;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 引导页消息：0 到达最后一页时显示开始按钮，1 离开最后一页时隐藏
 */
final class LoginHandler extends Handler {
	final LoginActivity activity;

	LoginHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The button may not exist yet, so messages arriving before it does are dropped.
		if (activity.openButton == null)
			return;
		if (msg.what == 0)
			activity.openButton.setVisibility(View.VISIBLE);
		else if (msg.what == 1)
			activity.openButton.setVisibility(View.GONE);
	}
}
