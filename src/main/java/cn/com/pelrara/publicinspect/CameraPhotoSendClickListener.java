/*
 * Sends the photos chosen in a dialog: each path gets its own media params map, marked as an
 * image, and is saved through IMChatHolder under the caption "图片" with 14 as the last argument.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.im.IMChatHolder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Dialog button handler that sends every selected image as its own message, in list order.
 */
public final class CameraPhotoSendClickListener
		implements DialogInterface.OnClickListener {
	final IMChatHolder chatHolder;
	/**
	 * Raw list of image path strings; each element is cast to String when sent.
	 */
	final List imagePaths;

	public CameraPhotoSendClickListener(IMChatHolder chatHolder, List imagePaths) {
		this.chatHolder = chatHolder;
		this.imagePaths = imagePaths;
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		// An empty list sends nothing. A null list throws when the iterator is taken.
		for (Iterator localIterator = this.imagePaths.iterator(); localIterator
				.hasNext();) {
			String str = (String) localIterator.next();
			HashMap params = IMChatHolder.buildMediaParams(str);
			// AddType 0 marks the attachment as an image. Each image gets a fresh params map.
			params.put("AddType", Integer.valueOf(0));
			// One save per path in list order, so three paths give three messages.
			IMChatHolder.saveMessage(this.chatHolder, "图片", params, 14);
		}
	}
}
