/*
 * Switches which frame of the main activity is on top: message code 2 raises the full view, and
 * any other code raises the second frame.
 */
package cn.com.pelrara.publicinspect;

import android.os.Handler;
import android.os.Message;

final class MainActivityHandler extends Handler {
	final MainActivity activity;
	MainActivityHandler(MainActivity activity){
		this.activity=activity;
	}
	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 2) {
			activity.frameFullView.bringToFront();
		}else{
			activity.frameTwo.bringToFront();
		}
	}
}
