/*
 * Opens VolunteerDetailActivity for a contact card, passing the UserBO under "bo" and starting it
 * from the view holder's context.
 */
package cn.com.pelrara.publicinspect.im.chat.viewholder;

import android.content.Intent;
import android.view.View;

import cn.com.pelrara.publicinspect.home.UserBO;
import cn.com.pelrara.publicinspect.volunteer.VolunteerDetailActivity;

class ChatContactClickListener implements View.OnClickListener {
	ChatContactClickListener(ViewHolderLeftContact viewHolder, UserBO userbo) {
		this.contact = viewHolder;
		this.userBO = userbo;
	}

	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(contact.context, VolunteerDetailActivity.class);
		intent.putExtra("bo", userBO);
		contact.context.startActivity(intent);
	}

	/**
	 * Its context both builds the intent and starts the activity.
	 */
	final ViewHolderLeftContact contact;
	final UserBO userBO;
}
