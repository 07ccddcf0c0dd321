/*
 * Opens VolunteerDetailActivity for the sender of an IM packet, passing the sender's real id as a
 * string under "humanid".
 */
package cn.com.pelrara.publicinspect.im.chat.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.com.pelrara.publicinspect.volunteer.VolunteerDetailActivity;
import cn.com.im.socketlibrary.packet.ImPacket;

/**
 * Head click opens the sender's detail page; the context must be an Activity or the cast fails.
 */
class ChatHeadClickListener implements View.OnClickListener {
	ChatHeadClickListener(BaseViewHolder viewHolder, ImPacket packet) {
		this.holder = viewHolder;
		this.packet = packet;
	}

	public void onClick(View v) {
		Intent intent = new Intent(holder.context, VolunteerDetailActivity.class);
		// Throws if the packet has no real sender id.
		intent.putExtra("humanid", packet.getSendIDReal().toString());
		((Activity) holder.context).startActivity(intent);
	}

	final BaseViewHolder holder;

	/**
	 * Captured when the row is bound, so each click opens the sender of that row's own message.
	 */
	final ImPacket packet;
}
