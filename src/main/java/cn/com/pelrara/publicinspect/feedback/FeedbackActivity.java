/*
 * Feedback screen. onCreate reads the current user's phone number as the contact. The submit
 * button starts a FeedbackTask only when the trimmed text is non-empty, and the back button closes
 * the screen. The static getters expose the text field and the contact of a given activity
 * instance.
 */
package cn.com.pelrara.publicinspect.feedback;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.FeedbackTask;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.jinjiang.R;

/**
 * 意见反馈画面：只有登录后才会打开，反馈人的联系方式取登录用户的手机号。
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
	private EditText contentEdit;
	private String contact = "";

	public static EditText getContentEdit(FeedbackActivity activity) {
		return activity.contentEdit;
	}

	public static String getContact(FeedbackActivity activity) {
		return activity.contact;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		contentEdit = (EditText) findViewById(R.id.feedback_desc);
		findViewById(R.id.feedback_back).setOnClickListener(this);
		findViewById(R.id.feedback_title_right_btn).setOnClickListener(this);
		// getTelPhone is called directly on the query result, so this screen relies on a current
		// user record existing, which the class comment says holds because the screen only opens
		// after login.
		contact = InfoPersonalDAO.queryCurinfoPersonal().getTelPhone();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.feedback_back) {
			finish();
		} else if ("".equals(contentEdit.getText().toString().trim())) {
			makeToast("请输入反馈内容");
		} else {
			new FeedbackTask(this).execute();
		}
	}
}
