/*
 * Clickable text span that, on click, sets the adapter util's popup title to the packet's content
 * and shows that popup over the activity's decor view.
 */
package cn.com.pelrara.publicinspect;

import android.app.Activity;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.com.pelrara.publicinspect.im.IMChatListAdapterUtil;
import cn.com.pelrara.publicinspect.im.relate.IMMsgPacketNum;

public final class ContentPopupSpan extends ClickableSpan {
	final IMChatListAdapterUtil util;
	final IMMsgPacketNum packetNum;

	public ContentPopupSpan(IMChatListAdapterUtil adapterUtil,
			IMMsgPacketNum packetNum) {
		this.util = adapterUtil;
		this.packetNum = packetNum;
	}

	@Override
	public final void onClick(View widget) {
		IMChatListAdapterUtil.getPopupWindow(this.util).setTitle(
				this.packetNum.getContent());
		// The adapter util's context is cast to Activity, so a span built with any other context
		// fails here with ClassCastException.
		IMChatListAdapterUtil.getPopupWindow(this.util)
				.showAtLocation(
						((Activity) IMChatListAdapterUtil.getContext(this.util))
								.getWindow().getDecorView(), 81, 0, 0);
	}
}
