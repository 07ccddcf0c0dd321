/*
 * Screen for resetting the password or logging in with an SMS verification code, chosen by the
 * EXTRA_PAGE_TYPE intent extra. onCreate binds the views and hands clicks to separate listener
 * classes. In login mode it hides the password rows and leaves the phone blank, while in reset
 * mode it prefills the stored phone. The nested requestIdentifyAsyncTask asks InfoPersonalDAO to
 * send a code to the typed phone and starts countDown on success. The package-private fields are
 * shared with those listeners and tasks.
 */
package cn.com.pelrara.publicinspect.infopersonal;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.TimeCount;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;
import cn.com.pelrara.publicinspect.RequestIdentifyCancelListener;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;
import com.tencent.mm.sdk.platformtools.Log;

/**
 * @说明：重设密码，或短信验证码登录
 */
public class InfoPersonalSetPwdActivity extends BaseActivity
{

	// 日志Tag
	static String TAG = "[InfoPersonalSetPwdActivity]";

	InfoPersonalBO personBO = new InfoPersonalBO();

	private Button backButton, completeButton;
	private TextView tipTitleView, tipView;
	/**
	 * Package-private so tasks and listeners in this package can read the inputs;
	 * requestIdentifyAsyncTask reads phoneEdit directly.
	 */
	EditText phoneEdit, codeEdit, passwordEdit, confirmPasswordEdit;
	private Button sendCodeButton;
	private LinearLayout pwdLayout;
	private RelativeLayout pwd1Layout, pwd2Layout;
	ImageView pwdHideImage;
	private String phoneKey;
	// 密码可见性切换
	boolean passwordHidden = true;

	String title = "重设密码";
	String phone, password, confirmPassword;
	
	public static final String EXTRA_PAGE_TYPE = "extra_page_type";
	/**
	 * These values also select the branch inside sendPersonDataAsyncTask through its setType.
	 */
	public static final int kPageTypeResetPassword = 0;
	public static final int kPageTypeConfirmLogin = 1;
	
	/**
	 * Also read by requestIdentifyAsyncTask to pick the purpose text sent with the code request.
	 */
	int pageType = kPageTypeResetPassword;

	/**
	 * sendPersonDataAsyncTask checks this field before acting on its result, so the task must be
	 * stored here to have any effect.
	 */
	InfoPersonalSetPwdActivity$sendPersonDataAsyncTask sendPersonDataTask;

	TimeCount countDown; //验证码倒计时

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// 创建自定义Activity
		setContentView(R.layout.infopersonal_set_pwd);
		
		Intent intent = getIntent();
		// A missing extra falls back to reset mode.
		pageType = intent.getIntExtra(EXTRA_PAGE_TYPE, kPageTypeResetPassword);
		
		backButton = (Button) findViewById(R.id.info_person_backButton);
		completeButton = (Button) findViewById(R.id.completeButton);
		tipTitleView = (TextView) findViewById(R.id.infoperson_edit_text);
		phoneEdit = (EditText) findViewById(R.id.infoperson_edit);
		sendCodeButton = (Button) findViewById(R.id.infoperson_sendRadom);
		codeEdit = (EditText) findViewById(R.id.infoperson_radom);
		pwd1Layout = (RelativeLayout) findViewById(R.id.rlt_pwd1);
		pwd2Layout = (RelativeLayout) findViewById(R.id.rlt_pwd2);
		passwordEdit = (EditText) findViewById(R.id.infoperson_password1);
		confirmPasswordEdit = (EditText) findViewById(R.id.infoperson_password2);
		pwdLayout = (LinearLayout) findViewById(R.id.infoperson_pwd);
		pwdHideImage = (ImageView) findViewById(R.id.infoperson_pwdhide);
		tipView = (TextView) findViewById(R.id.tip_register);
		tipView.setVisibility(View.GONE);
		// Receives the send button and its two labels, with 15000 and 1000 as the timing
		// arguments. It is started only after a code has been sent successfully.
		countDown = new TimeCount(sendCodeButton, "重新发送", "已发送", 15000, 1000);
		
		// 设置密码可见性
		pwdHideImage.setOnClickListener(new InfoPersonalSetPwdToggleVisibilityListener(this));
		// Cleared for login mode; the reset branch below replaces it with the stored phone number.
		phoneEdit.setText("");
		// 返回按钮
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new InfoPersonalSetPwdBackClickListener(this));

		completeButton.setText("完成");
		
		// Login mode needs only the phone and code, so both password rows are hidden and the
		// button reads login.
		if(pageType == kPageTypeConfirmLogin){
			title = "短信验证码登录";
			pwd1Layout.setVisibility(View.GONE);
			pwd2Layout.setVisibility(View.GONE);
			completeButton.setText("登录");
		}
		else{
			phoneEdit.setText(InfoPersonalDAO.queryCurinfoPersonal().getTelPhone());
		}
		
		// 检查无误，则提交重设密码或登录请求
		completeButton.setOnClickListener(new InfoPersonalSetPwdSubmitClickListener(this));

		// 请求发送验证码
		sendCodeButton.setOnClickListener(new InfoPersonalSetPwdSendCodeClickListener(this));
		
		phoneKey="USER_INFO_PHONE";
		phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
		// The phone number is capped at 11 characters and the code below at 6.
		phoneEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
		phoneEdit.setHint(R.string.infoperson_input_phonenum_hint);
		sendCodeButton.setText("发送验证码");
		
		codeEdit.setInputType(InputType.TYPE_CLASS_PHONE);
		codeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
		codeEdit.setHint("请输入验证码");
		
		passwordEdit.setHint(R.string.infoperson_input_pwd_hint1);
		confirmPasswordEdit.setHint(R.string.infoperson_input_pwd_hint2);
		
		tipView.setVisibility(View.VISIBLE);
		tipTitleView.setText(title);
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		// Cancelling with interruption and clearing the field stops a pending request from
		// updating or finishing a destroyed activity.
		if(sendPersonDataTask !=null &&!sendPersonDataTask.isCancelled())
		{
			sendPersonDataTask.cancel(true);
			sendPersonDataTask = null;
		}
		super.onDestroy();
	}

/**
 * Declared static, so it keeps its own explicit activity reference for reading pageType, phoneEdit
 * and countDown.
 */
public static class requestIdentifyAsyncTask extends AsyncTask<Object, Object, CommonResult>
{
	private Context context;
	private ProgressDialog progressDialog;
	final InfoPersonalSetPwdActivity activity;

	/**
	 * Static accessor for the private context field.
	 */
	public static Context getContext(InfoPersonalSetPwdActivity.requestIdentifyAsyncTask task){
		return task.context;
	}
	
	public requestIdentifyAsyncTask(InfoPersonalSetPwdActivity activity,Context con)
	{
		this.activity = activity;
		context = con;
	}

	@Override
	protected void onPreExecute()
	{
		// The indeterminate dialog can be cancelled by the user, and RequestIdentifyCancelListener
		// receives this task when that happens.
		progressDialog = ProgressDialog.show(activity, context
				.getText(R.string.title_wait).toString(), "正在发送...", true);
		progressDialog.setCancelable(true);
		progressDialog.setOnCancelListener(new RequestIdentifyCancelListener(this));
		super.onPreExecute();
	}

	@Override
	protected CommonResult doInBackground(Object... params)
	{
		// Reset mode asks for a code with the register purpose text, and every other page type
		// uses the login text.
		String content = "注册";
		if(activity.pageType != InfoPersonalSetPwdActivity.kPageTypeResetPassword)
			content = "登录";
		// The phone is read from the field when the task runs, not when it was created.
		return InfoPersonalDAO.requestIdentify(activity.phoneEdit.getText().toString(),content);
	}

	@Override
	protected void onPostExecute(CommonResult res)
	{
		// dismiss can throw if the activity's window is already gone, so the failure is only
		// logged as a warning.
		try
		{
			if (progressDialog != null)
				progressDialog.dismiss();
		}
		catch (Exception e)
		{
			Log.w(InfoPersonalSetPwdActivity.TAG, e.getMessage());
		}
		
		// An error code of 0 counts as success, and res is assumed non-null.
		if (res.getErrorCode() == 0)
		{
			//验证码发送成功，则启用倒计时
			activity.countDown.start();
			Toast.makeText(context, "验证码发送成功", Toast.LENGTH_SHORT).show();
		}
		else
		{
			Toast.makeText(context, "验证码发送失败，请重新发送！", Toast.LENGTH_SHORT)
					.show();
		}
		super.onPostExecute(res);
	}
}
}
