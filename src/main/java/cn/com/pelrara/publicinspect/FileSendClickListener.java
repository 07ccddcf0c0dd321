/*
 * Dialog click handler that sends the held file as a chat message: it builds the file parameters,
 * tags them with AddType 8 and saves them with type 14.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.im.IMChatHolder;

import java.util.HashMap;

public final class FileSendClickListener
		implements DialogInterface.OnClickListener {
	final IMChatHolder chatHolder;
	final String filePath;

	public FileSendClickListener(IMChatHolder chatHolder, String filePath) {
		this.chatHolder = chatHolder;
		this.filePath = filePath;
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		HashMap params = IMChatHolder.buildFileParams(this.filePath);
		params.put("AddType", Integer.valueOf(8));
		IMChatHolder.saveMessage(this.chatHolder, "文件", params, 14);
	}
}
