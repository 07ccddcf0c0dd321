package cn.com.pelrara.publicinspect.im.chat.viewholder;

import android.view.View;

import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.im.socketlibrary.packet.ImPacket;

/**
 * Image click opens the gallery; any failure is logged instead of crashing the list.
 */
class BaseViewHolder$2 implements View.OnClickListener {
	BaseViewHolder$2(BaseViewHolder this$0, ImPacket packet) {
		this.holder = this$0;
		this.packet = packet;
	}

	public void onClick(View arg0) {
		try {
			holder.startGalleryActivity(packet);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error("BaseViewHolder", "打开图片浏览异常!", e);
		}
	}

	final BaseViewHolder holder;
	final ImPacket packet;
}
