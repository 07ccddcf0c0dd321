package cn.com.pelrara.publicinspect.im.chat.viewholder;

import android.content.Intent;
import android.view.View;

import cn.com.pelrara.publicinspect.home.UserBO;
import cn.com.pelrara.publicinspect.volunteer.VolunteerDetailActivity;

class ViewHolderLeftContact$1 implements View.OnClickListener {
	ViewHolderLeftContact$1(ViewHolderLeftContact this$0, UserBO userbo) {
		this.contact = this$0;
		this.userBO = userbo;
	}

	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(contact.context, VolunteerDetailActivity.class);
		intent.putExtra("bo", userBO);
		contact.context.startActivity(intent);
	}

	final ViewHolderLeftContact contact;
	final UserBO userBO;
}
