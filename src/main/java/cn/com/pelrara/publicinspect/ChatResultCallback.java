/*
 * Stores the callback's data, cast to String, as the activity's group id; the status argument is
 * ignored.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.im.IMChatActivity;
import cn.com.pelrara.publicinspect.itf.ICallBack;

public final class ChatResultCallback
	implements ICallBack
{

	public ChatResultCallback(IMChatActivity imchatactivity)
	{
		this.activity = imchatactivity;
	}

	@Override
	public void onResult(int status, Object data)
	{
		// Data of another type fails this cast with a ClassCastException; null passes through to
		// setGroupId.
		String content = (String)data;
        IMChatActivity.setGroupId(this.activity, content);
	}

	final IMChatActivity activity;
}
