/*
 * Presents a phone-and-password login form, sends the register, find-password and no-login links
 * to other screens, and performs the login on a background task. A login tap checks that both
 * fields are non-empty, copies them into the shared personalBO and starts a new
 * sendPersonDataAsyncTask with type 0. The task calls InfoPersonalDAO.userLogin off the UI thread.
 * If the returned password matches what is typed, it broadcasts HomeActivity.LOGIN_SUCCESS,
 * overwrites the stored personal record with the returned user fields, calls LoginDao.login and
 * finishes the activity.
 */
package cn.com.pelrara.publicinspect.infopersonal;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.LoginDao;
import cn.com.pelrara.publicinspect.MainActivity;
import cn.com.pelrara.publicinspect.home.HomeActivity;
import cn.com.pelrara.publicinspect.home.UserBO;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.TypeConvert;

public class InfoPersonalLoginActivity  extends BaseActivity{
	static String TAG="[InfoPersonalLoginActivity]";
	private Button backButton;//返回按钮
	private TextView titleView;//标题控件	

	EditText phoneEdit; 
	EditText passwordEdit;
	/**
	 * One instance is reused for every attempt: each login tap overwrites its phone and password
	 * before passing it to a new task.
	 */
	InfoPersonalBO personalBO = new InfoPersonalBO();
	private Button loginButton;//登录按钮
	private Button registerButton;//注册按钮
	private TextView confirmLoginView;//免登陆按钮
	private TextView findPwdView;//找回密码按钮
	private View.OnClickListener clickListener;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.infoperson_login);
		backButton = (Button)findViewById(R.id.infoperson_login_back);
		titleView = (TextView)findViewById(R.id.infoperson_login_title);
		phoneEdit=(EditText)findViewById(R.id.login_phone);
		passwordEdit=(EditText)findViewById(R.id.login_password);
		loginButton=(Button)findViewById(R.id.login_login_btn);
		registerButton=(Button)findViewById(R.id.v2_login_register);
		confirmLoginView = (TextView)findViewById(R.id.login_confirmlogin_btn);
		findPwdView = (TextView)findViewById(R.id.login_findpwd_btn);
		
		phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);//手机号输入
		// Caps the typed phone number at 11 characters; the filter drops any further input.
		phoneEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
		phoneEdit.setHint(R.string.infoperson_input_phonenum_hint);
	
		// A single listener serves all five clickable views and chooses its action by view id.
		clickListener=new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				int viewId = v.getId();
				Intent intent = null; 
				switch(viewId){
				case R.id.infoperson_login_back://
					finish();
					break;
				case R.id.v2_login_register:
					intent = new Intent();
					intent =new Intent(InfoPersonalLoginActivity.this,InfoPersonalEditActivity.class);
					// Register mode carries whatever phone number is typed at that moment. This
					// screen then finishes, so going back does not return to it.
					intent.putExtra("个人信息", "注册");
					intent.putExtra("个人信息内容",phoneEdit.getText().toString());
					startActivity(intent);
					finish();
					break;
					
				case R.id.login_findpwd_btn:
					intent = new Intent();
					intent =new Intent(InfoPersonalLoginActivity.this,InfoPersonalSetPwdActivity.class);		
					// The find-password and no-login links open the same activity and differ only
					// in this page-type extra, 0 or 1.
					intent.putExtra("extra_page_type" ,0);//0表示找回密码	
					startActivity(intent);				
					break;
					
				case R.id.login_confirmlogin_btn://免登录
					intent = new Intent();
					intent =new Intent(InfoPersonalLoginActivity.this,InfoPersonalSetPwdActivity.class);		
					intent.putExtra("extra_page_type" ,1);//1表示免登陆		
					startActivity(intent);
					break;
				case R.id.login_login_btn://
						String phoneNumber=phoneEdit.getText().toString();
						String password = passwordEdit.getText().toString();
						
						// The check is an exact match on the empty string, so input of only spaces
						// passes it.
						if(phoneNumber == null || "".equals(phoneNumber)){
							Toast.makeText(InfoPersonalLoginActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
							// Breaking out of the switch here means no task is created or started.
							break;
						}
						if(password == null || "".equals(password)){
							Toast.makeText(InfoPersonalLoginActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
							break;
						}
						
						personalBO.setTelPhone(phoneNumber);
						personalBO.setPassword(password);
						// Each attempt builds a fresh task because an AsyncTask instance can be
						// executed only once. The loginTask field keeps the newest one so
						// onPostExecute can check it.
						loginTask = new sendPersonDataAsyncTask(personalBO);
						loginTask.setType(0);
						loginTask.execute();
					
					break;
				}
			}			
		};
		
		//动态设置监听
		backButton.setOnClickListener(clickListener);
		loginButton.setOnClickListener(clickListener);	
		registerButton.setOnClickListener(clickListener);
		findPwdView.setOnClickListener(clickListener);
		confirmLoginView.setOnClickListener(clickListener);
		
		//设置页面标题
		Intent intent = getIntent();	
		// A non-empty "title" extra from the launching intent replaces the layout's title; a
		// missing or empty one leaves it as is.
		if(intent != null){
			String title = intent.getStringExtra("title");
			if(title != null&& !title.equals("")){
				titleView.setText(title);
			}
		}
	}
	
	
	@Override
	protected void onResume() {

		super.onResume();
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
	}
	

	sendPersonDataAsyncTask loginTask;	
	public class sendPersonDataAsyncTask extends AsyncTask<Object, Object, Object>{
		
		private ProgressDialog progressDialog;
		private InfoPersonalBO personalBO;
		/**
		 * When false, success and null-result messages go to the log instead of a toast. The two
		 * "该用户未注册" and mismatch toasts shown on a returned user are not affected.
		 */
		private boolean showToast=true;
		private String extraText;
		/**
		 * 0 selects the "登录成功" tip; any other value selects "修改成功".
		 */
		private int type=0;
		
		public sendPersonDataAsyncTask() {
			personalBO=new InfoPersonalBO();
		}
		
		public sendPersonDataAsyncTask(InfoPersonalBO bo) {
			this.personalBO = bo;
		}
		
		public sendPersonDataAsyncTask(InfoPersonalBO bo,String strInfo) {
			this.personalBO = bo;
			this.extraText = strInfo;
		}
		
		public void setType(int intType) {
			this.type = intType;
		}
		public void setShowToast(boolean isShow) {
			this.showToast = isShow;
		}
		
		@Override
		protected void onPreExecute() {
			// A new dialog is created on every run, and onPostExecute dismisses it before any
			// other step, whatever the outcome.
			progressDialog = new ProgressDialog(InfoPersonalLoginActivity.this);
			progressDialog.setMessage("正在登录...");
			progressDialog.show();
		}

		@Override
		protected Object doInBackground(Object... arg0) {
			// A null BO yields a null result, which onPostExecute reports the same way as an
			// unknown user.
			if(personalBO !=null)
				return InfoPersonalDAO.userLogin(personalBO);
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			progressDialog.dismiss();
			// This reads the activity's loginTask field, not this instance, so the result is
			// dropped if that field is null or cancelled.
			if(loginTask != null && !loginTask.isCancelled()){
				if(result != null){
					UserBO resultBO = (UserBO)result;
					String tip=null;
					// A returned user with a null or empty password is treated as unregistered,
					// and the toast shows regardless of showToast.
					if(resultBO.getPassword() == null || "".equals(resultBO.getPassword())){
						Toast.makeText(InfoPersonalLoginActivity.this, "该用户未注册", Toast.LENGTH_SHORT).show();
					}else{
						// The password is compared with the live contents of the password field,
						// not the value sent. On a mismatch the method returns early and the
						// screen stays open.
						if(!resultBO.getPassword().equals(passwordEdit.getText().toString())){
							Toast.makeText(InfoPersonalLoginActivity.this, "用户名或密码错误", Toast.LENGTH_SHORT).show();
							return;
						}
						if(type == 0)
							tip="登录成功";
						else
							tip="修改成功";
						// The result intent names MainActivity and is set with RESULT_OK before
						// finish, so the caller sees it.
						Intent intent = new Intent(InfoPersonalLoginActivity.this,MainActivity.class);							
						InfoPersonalLoginActivity.this.setResult(RESULT_OK,intent);
						intent = new Intent();
						intent.setAction(HomeActivity.LOGIN_SUCCESS);
						InfoPersonalLoginActivity.this.sendBroadcast(intent);
						// Loads the currently stored personal record, replaces its fields with the
						// server's values, and saves it through a second DAO instance.
						InfoPersonalBO bo = new InfoPersonalDAO().queryCurinfoPersonal();
						bo.setName(resultBO.getUserName());
						bo.setHumanName(resultBO.getHumanname());
						bo.setTelPhone(resultBO.getCellPhone());
						bo.setPassword(resultBO.getPassword());
						bo.setDistrictID(resultBO.getDistrictID());
						bo.setStreetID(resultBO.getStreetID());
						bo.setCommunityID(resultBO.getCommunityID());
						bo.setHeadImgPath(resultBO.getHeadImgPath());
						bo.setAge(resultBO.getAge());
						bo.setSex(resultBO.getGender());
						bo.setVolTypes(resultBO.getVolTypes());
						bo.setVolInfoStr(resultBO.getVolInfoStr());
						bo.setLevel(resultBO.getLevel());
						bo.setNativeID(resultBO.getNativeID());
						bo.setBirthday(resultBO.getBirthday());
						bo.setPolitycalID(resultBO.getPolitycalID());
						bo.setPostAddr(resultBO.getPostAddr());
						bo.setPostCode(resultBO.getPostCode());
						bo.setId(resultBO.getUserID());
						bo.setUnitName(resultBO.getUnitName());
						// The position string is parsed to an int, with -1 passed as the fallback.
						bo.setJobTypeID(TypeConvert.parseInt(resultBO.getPosition(), -1));
						bo.setCertificateNo(resultBO.getIdentifyID());
						bo.setEmail(resultBO.getEmail());
						bo.setServiceItems(resultBO.getServiceItems());
						bo.setServiceIntents(resultBO.getServiceIntents());
						InfoPersonalDAO infoPersonalDAO = new InfoPersonalDAO();
						infoPersonalDAO.saveInfoPerson(bo);
						
						if(showToast)
							Toast.makeText(InfoPersonalLoginActivity.this, tip, Toast.LENGTH_SHORT).show();
						else
						{
							Logger.info(TAG, "[sendPersonDataAsyncTask]"+tip);
						}
						
						// Runs only on a successful match, after the record is saved, and the
						// activity then closes.
						LoginDao.login(InfoPersonalLoginActivity.this);
						InfoPersonalLoginActivity.this.finish();
					}
				}else{
					// For a null result the error is always logged; the toast depends on
					// showToast.
					if(showToast)
						Toast.makeText(InfoPersonalLoginActivity.this, "该用户未注册", Toast.LENGTH_SHORT).show();
					Logger.error(TAG, "登录失败");
				}
			}
		}
		
	}

	

}
