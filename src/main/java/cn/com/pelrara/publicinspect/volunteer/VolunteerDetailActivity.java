/*
 * Shows one volunteer's name, phone, email and remark, taking the UserBO from the "bo" extra or,
 * failing that, loading it from the local volunteer table by the "humanid" extra; taps dial the
 * phone or open a chat.
 */
package cn.com.pelrara.publicinspect.volunteer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.home.UserBO;
import cn.com.pelrara.publicinspect.im.IMChatUtil;
import cn.com.pelrara.publicinspect.jinjiang.R;

/**
 * 志愿者详情：extra "bo"(UserBO)，或 "humanid"(从本地志愿者表读取)。可拨打电话、发起聊天。
 */
public class VolunteerDetailActivity extends BaseActivity implements View.OnClickListener {
	private UserBO user;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.volunteer_detail);
		user = (UserBO) getIntent().getSerializableExtra("bo");
		// The database is consulted only when no object was passed and a humanid is present.
		if (user == null && getIntent().getStringExtra("humanid") != null)
			user = VolunteerDAO.getVolunteerFromDB(getIntent().getStringExtra("humanid"));
		// With neither source the screen closes at once; the return keeps the view setup and
		// listeners from running on a null user.
		if (user == null) {
			makeToast("没有该志愿者的信息");
			finish();
			return;
		}
		((TextView) findViewById(R.id.title)).setText("志愿者详情");
		((TextView) findViewById(R.id.contact_detail_name)).setText(user.getUserName());
		((TextView) findViewById(R.id.contact_detail_phonenum)).setText(user.getCellPhone());
		((TextView) findViewById(R.id.contact_detail_email)).setText(user.getEmail());
		((TextView) findViewById(R.id.contact_detail_remark)).setText(user.getRemark());
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.contact_phone_view).setOnClickListener(this);
		findViewById(R.id.contact_im).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.contact_phone_view:
			// ACTION_DIAL opens the dialer with the number filled in without placing the call; an
			// empty or missing number does nothing.
			if (user.getCellPhone() != null && user.getCellPhone().length() > 0)
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + user.getCellPhone())));
			break;
		case R.id.contact_im:
			// Chat starts with the shown user regardless of how it was loaded.
			IMChatUtil.startChatWithContactList(this, user);
			break;
		default:
			break;
		}
	}
}
