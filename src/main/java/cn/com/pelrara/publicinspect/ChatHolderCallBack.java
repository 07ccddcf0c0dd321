/*
 * Forwards an ICallBack result to IMChatHolder.handleAddItem for the held chat holder, passing
 * only the result code; the data object is dropped.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.im.IMChatHolder;
import cn.com.pelrara.publicinspect.itf.ICallBack;

public final class ChatHolderCallBack implements ICallBack {
	final IMChatHolder chatHolder;

	public ChatHolderCallBack(IMChatHolder chatHolder) {
		this.chatHolder = chatHolder;
	}

	@Override
	public final void onResult(int resultCode, Object data) {
		IMChatHolder.handleAddItem(this.chatHolder, resultCode);
	}
}
