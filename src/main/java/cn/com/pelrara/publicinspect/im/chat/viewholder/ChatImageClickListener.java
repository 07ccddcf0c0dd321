/*
 * Hands the bound IM packet to the view holder's startGalleryActivity when an image is tapped.
 */
package cn.com.pelrara.publicinspect.im.chat.viewholder;

import android.view.View;

import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.im.socketlibrary.packet.ImPacket;

/**
 * Image click opens the gallery; any failure is logged instead of crashing the list.
 */
class ChatImageClickListener implements View.OnClickListener {
	ChatImageClickListener(BaseViewHolder viewHolder, ImPacket packet) {
		this.holder = viewHolder;
		this.packet = packet;
	}

	public void onClick(View arg0) {
		try {
			holder.startGalleryActivity(packet);
		} catch (Exception e) {
			// The stack trace is printed and the error is also sent to Logger, so the failure
			// appears in both outputs.
			e.printStackTrace();
			Logger.error("BaseViewHolder", "打开图片浏览异常!", e);
		}
	}

	final BaseViewHolder holder;
	final ImPacket packet;
}
