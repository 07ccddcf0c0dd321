package cn.com.pelrara.publicinspect.im.chat.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.com.pelrara.publicinspect.volunteer.VolunteerDetailActivity;
import cn.com.im.socketlibrary.packet.ImPacket;

/**
 * Head click opens the sender's detail page; the context must be an Activity or the cast fails.
 */
class BaseViewHolder$1 implements View.OnClickListener {
	BaseViewHolder$1(BaseViewHolder this$0, ImPacket packet) {
		this.holder = this$0;
		this.packet = packet;
	}

	public void onClick(View v) {
		Intent intent = new Intent(holder.context, VolunteerDetailActivity.class);
		// Throws if the packet has no real sender id.
		intent.putExtra("humanid", packet.getSendIDReal().toString());
		((Activity) holder.context).startActivity(intent);
	}

	final BaseViewHolder holder;

	final ImPacket packet;
}
