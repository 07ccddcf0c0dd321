/*
 * Shows the title, creation time and content of one stored message. The message is looked up by
 * the int extra messageID through MessageDAO.getMessageById. A back button closes the screen.
 */
package cn.com.pelrara.publicinspect.infopersonal.V2.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.jinjiang.R;

public class MessageDetailActivity extends Activity implements View.OnClickListener {
	private Button backButton;
	private TextView leftTitleView;
	private Button rightButton;
	private RelativeLayout titleBar;

	private TextView contentView;
	private TextView createTimeView;
	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_detail);

		backButton = (Button) findViewById(R.id.v2_personinfo_back);
		leftTitleView = (TextView) findViewById(R.id.home_title_lefttextview);
		rightButton = (Button) findViewById(R.id.config_title_right_btn);
		titleBar = (RelativeLayout) findViewById(R.id.page_title);
		titleView = (TextView) findViewById(R.id.txt_title);
		createTimeView = (TextView) findViewById(R.id.txt_createTime);
		contentView = (TextView) findViewById(R.id.txt_content);
		backButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		Intent intent = getIntent();
		if (intent == null) {
			finish();
		}
		// A missing extra gives 0, an id that saveMessage never stores, so the views are filled
		// from a blank MyMessage.
		int messageId = intent.getIntExtra("messageID", 0);
		// The lookup runs on the main thread during onCreate and does not mark the message as
		// read.
		MyMessage message = MessageDAO.getMessageById(messageId);
		titleView.setText(message.getTitle());
		createTimeView.setText(message.getCreatetime());
		contentView.setText(message.getContent());
	}

	@Override
	public void onClick(View v) {
		// Only the back button is handled; the right button is registered but falls to the default
		// branch and does nothing.
		switch (v.getId()) {
			case R.id.v2_personinfo_back:
				finish();
				break;
			default:
				break;
		}
	}
}
