/*
 * Dialog click handler that saves a location message whose text is the label followed by the
 * address, passing the prepared extras map unchanged as its parameters with type 14.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspect.im.IMChatHolder;

import java.util.HashMap;

public final class LocationSendClickListener
		implements DialogInterface.OnClickListener {
	final IMChatHolder chatHolder;
	final String address;
	final HashMap extras;

	public LocationSendClickListener(IMChatHolder chatHolder, String address,
			HashMap extras) {
		this.chatHolder = chatHolder;
		this.address = address;
		this.extras = extras;
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		IMChatHolder.saveMessage(this.chatHolder, "地址 " + this.address,
				this.extras, 14);
	}
}
