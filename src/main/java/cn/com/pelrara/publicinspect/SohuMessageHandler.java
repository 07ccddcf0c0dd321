/*
 * Handler that shows, through SohuShareTool.showToast, the string stored under the MSG key of each
 * message's data bundle; senders put their text under that key, as SohuPicPostRunnable does.
 */
package cn.com.pelrara.publicinspect;

import android.os.Handler;
import android.os.Message;

import cn.com.pelrara.publicinspect.sharetools.SohuShareTool;

public final class SohuMessageHandler extends Handler {
	final SohuShareTool shareTool;

	public SohuMessageHandler(SohuShareTool sohuShareTool) {
		// The no-argument super constructor binds the handler to the looper of the thread that
		// creates it.
		super();
		shareTool = sohuShareTool;
	}

	@Override
	public void handleMessage(Message msg) {
		String message = msg.getData().getString("MSG");
		shareTool.showToast(message);
	}
}
