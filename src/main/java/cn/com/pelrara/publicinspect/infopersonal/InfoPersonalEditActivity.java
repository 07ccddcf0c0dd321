/*
 * Drives one screen that either edits a single personal field or registers a new account. The mode
 * is picked in onCreate from the "个人信息" intent extra and kept in infoType, which is also the
 * shared-preference key the result is saved under. onResume fills the input from the "个人信息内容"
 * extra. The next button validates the fields for the current infoType, reloads the stored
 * InfoPersonalBO, changes it and starts sendPersonDataAsyncTask. The send-code button starts
 * requestIdentifyAsyncTask, whose success starts timeCount, and the sex rows save at once.
 * onDestroy cancels the running send task so a late result is ignored.
 */
package cn.com.pelrara.publicinspect.infopersonal;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.InfoPersonalEditChoiceListener;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.RegularExpression;
import cn.com.pelrara.publicinspect.util.TimeCount;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.sharedpref.SharedPrefTool;

public class InfoPersonalEditActivity extends BaseActivity
{
  private Button backButton,nextButton,genderButton;
  /**
   * Every handler replaces this with a fresh InfoPersonalDAO query before changing a field, so
   * each edit starts from the stored record.
   */
  InfoPersonalBO infoPersonal = new InfoPersonalBO();
  /**
   * Most recent send task. It is package-private because sendPersonDataAsyncTask.onPostExecute
   * checks it for null or cancellation before acting on a result.
   */
  InfoPersonalEditActivity$sendPersonDataAsyncTask sendTask;
  static String logTag = "[InfoPersonalEditActivity]";
  private TextView titleText,tipText,clearText,randomFirstText;
  EditText nameEdit,inputEdit,randomEdit,password1Edit,password2Edit,recommendPhoneEdit;
  private LinearLayout pwdLayout;
  ImageView pwdHideToggle;
  private RelativeLayout editLayout,randomLayout,recommendLayout,genderLayout;
  private Button sendRandomButton;
  TimeCount timeCount;
  /**
   * Mode key such as "USER_INFO_NAME" or "USER_INFO_PHONE". Only the matching branches in onCreate
   * assign it, and every click handler and onResume compare against it.
   */
  String infoType;
  /**
   * Text of inputEdit captured on the last next or send-code click. sendPersonDataAsyncTask saves
   * it under infoType on success.
   */
  String inputValue;
  Animation shakeAnimation;
  private RelativeLayout manLayout,womanLayout;
  ImageView manCheck,womanCheck;
  private ImageView divideImage;
  /**
   * Flipped on each tap of the eye toggle; both password fields always change together.
   */
  boolean passwordVisible = false;
  String password;
  String confirmPassword;
  String recommendPhone;
  private LinearLayout volunteerLayout;
  private CheckBox cityManagerCheckBox,womenFederationCheckBox;
  /**
   * Mirror the two volunteer check boxes through the shared listener and are combined into the
   * volunteer types string at registration.
   */
  boolean cityManagerChecked,womenFederationChecked;

  // Accessors used by the gender choice dialog listener.
  public static String setSex(InfoPersonalEditActivity activity, String sex)
  {
    // Stores the gender dialog's choice and returns it unchanged; registration later copies it
    // into the profile.
    activity.sex = sex;
    return sex;
  }

  public static String[] getGenders(InfoPersonalEditActivity activity)
  {
    return activity.genders;
  }

  public static Button getGenderButton(InfoPersonalEditActivity activity)
  {
    return activity.genderButton;
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.infopersonaleditfragment);
    backButton=(Button) findViewById(R.id.info_person_backButton);
    nextButton=(Button) findViewById(R.id.v2_register_next);
    titleText=(TextView) findViewById(R.id.infoperson_edit_text);
    nameEdit=(EditText) findViewById(R.id.infoperson_name_edit);
    inputEdit=(EditText) findViewById(R.id.infoperson_edit);
    tipText=(TextView) findViewById(R.id.tip_register);
    editLayout=(RelativeLayout) findViewById(R.id.edit_layout);
    clearText=(TextView) findViewById(R.id.infoperson_clear);
    randomFirstText=(TextView) findViewById(R.id.infoperson_radom_first);
    randomLayout=(RelativeLayout) findViewById(R.id.infoperson_radom_layout);
    sendRandomButton=(Button) findViewById(R.id.infoperson_sendRadom);
    randomEdit=(EditText) findViewById(R.id.infoperson_radom);
    password1Edit=(EditText) findViewById(R.id.infoperson_password1);
    password2Edit=(EditText) findViewById(R.id.infoperson_password2);
    recommendPhoneEdit=(EditText) findViewById(R.id.recommond_phone);
    pwdLayout=(LinearLayout) findViewById(R.id.infoperson_pwd);
    pwdHideToggle=(ImageView) findViewById(R.id.infoperson_pwdhide);
    manLayout=(RelativeLayout) findViewById(R.id.man_layout);
    manCheck=(ImageView) findViewById(R.id.man_yes);
    womanLayout=(RelativeLayout) findViewById(R.id.woman_layout);
    womanCheck=(ImageView) findViewById(R.id.woman_yes);
    divideImage=(ImageView) findViewById(R.id.divide_image);
    recommendLayout=(RelativeLayout) findViewById(R.id.recommondrl);
    genderLayout=(RelativeLayout) findViewById(R.id.infoperson_gender_rl);
    genderButton=(Button) findViewById(R.id.infoperson_gender_btn);
    genderButton.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			AlertDialog.Builder builder=new AlertDialog.Builder(InfoPersonalEditActivity.this);
			builder.setTitle("请选择性别");
			// Opens with index 0 preselected each time. InfoPersonalEditChoiceListener receives
			// the activity and reaches genders, genderButton and sex through the static accessors
			// above.
			builder.setSingleChoiceItems(genders, 0, new InfoPersonalEditChoiceListener(InfoPersonalEditActivity.this)).setNegativeButton("取消", null);
			builder.create().show();
		}
	});
    volunteerLayout=(LinearLayout) findViewById(R.id.ll_volunteer);
    cityManagerCheckBox=(CheckBox) findViewById(R.id.cbxVolCityManager);
    womenFederationCheckBox=(CheckBox) findViewById(R.id.cbxVolWomenFederation);
    CompoundButton.OnCheckedChangeListener volunteerCheckedChangeListener=new CompoundButton.OnCheckedChangeListener() {
 		
 		@Override
 		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
 			// One listener serves both boxes, so the view id decides which flag follows isChecked.
 			switch(buttonView.getId())
 			{
 			case R.id.cbxVolCityManager:
 				cityManagerChecked=isChecked;
 				break;
 			case R.id.cbxVolWomenFederation:
 				womenFederationChecked=isChecked;
 				break;
 			}
 			
 		}
 	};
 	cityManagerCheckBox.setOnCheckedChangeListener(volunteerCheckedChangeListener);
 	womenFederationCheckBox.setOnCheckedChangeListener(volunteerCheckedChangeListener);
    
    inputEdit.setText("");
    backButton.setVisibility(View.VISIBLE);
    
    // Countdown over sendRandomButton lasting 15000 ms with 1000 ms ticks. It is not started here
    // but by requestIdentifyAsyncTask when the server reports error code 0.
    timeCount = new TimeCount(sendRandomButton, "重新发送", "已发送", 15000, 1000);
    
    pwdHideToggle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// When passwordVisible is true both fields switch to visible-password input with
				// the eye_close icon; otherwise they switch to masked input with eye_open. The
				// flag flips after the switch, so the next tap takes the other branch.
				if(passwordVisible){
					password1Edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					password2Edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					pwdHideToggle.setBackgroundResource(R.drawable.eye_close);
					passwordVisible=!passwordVisible;
				}else{
					password1Edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					password2Edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					pwdHideToggle.setBackgroundResource(R.drawable.eye_open);
					passwordVisible=!passwordVisible;
				}
			}
		});
    inputEdit.setText("");
    shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
    backButton.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        InfoPersonalEditActivity.this.finish();
      }
    });
    // The next button reads "注册" in every mode; nothing below changes its text.
    nextButton.setText("注册");
    nextButton.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        // Refreshed on every click, so the value saved after a successful send is the text present
        // at this moment.
        inputValue = inputEdit.getText().toString();
        String nameInput=nameEdit.getText().toString();
        if (infoType.equals("USER_INFO_NAME"))
        {
          if ((("".equals(inputValue)) || (inputValue == null)))
          {
            inputEdit.startAnimation(shakeAnimation);
            Toast.makeText(InfoPersonalEditActivity.this, "姓名不能为空！", Toast.LENGTH_LONG).show();
          }
          else
          {
            // Name mode writes the name to shared preferences before any server call. With no
            // stored phone the screen closes without sending, since the send task needs a phone
            // number to reach the server.
            infoPersonal = new InfoPersonalDAO().queryCurinfoPersonal();
            infoPersonal.setName(inputValue);
            SharedPrefTool.setValue("SP_USER_INFO", infoType, inputValue);
            if ((infoPersonal.getTelPhone() == null) || (infoPersonal.getTelPhone().equals("")))
            {
              InfoPersonalEditActivity.this.finish();
              return;
            }
            sendTask = new InfoPersonalEditActivity$sendPersonDataAsyncTask(InfoPersonalEditActivity.this,infoPersonal);
            sendTask.setType(1);
            sendTask.execute();
          }
        }
        else if (infoType.equals("USER_INFO_PHONE"))
        {
          SharedPrefTool.getValue("SP_USER_INFO", "USER_INFO_IDENTIFY_TIME", "");
          String storeIdentifyCode = SharedPrefTool.getValue("SP_USER_INFO", "USER_INFO_IDENTIFY_NUM", "");
          password=password1Edit.getText().toString();
          confirmPassword=password2Edit.getText().toString();
          recommendPhone=recommendPhoneEdit.getText().toString();
          // Registration checks run in order, and the first failure shakes its field, shows a
          // toast and stops. The order is: name, phone present, phone format, code entered, code
          // matching the stored one, password, confirmation, equal passwords, and an optional
          // recommender number that must be a valid phone if given.
          if ((("".equals(nameInput)) || (nameInput == null)))
          {
              nameEdit.startAnimation(shakeAnimation);
              Toast.makeText(InfoPersonalEditActivity.this, "用户名不能为空！", Toast.LENGTH_LONG).show();
           }
          else if ((("".equals(inputValue)) || (inputValue == null)))
          {
            inputEdit.startAnimation(shakeAnimation);
            Toast.makeText(InfoPersonalEditActivity.this, "电话不能为空！", Toast.LENGTH_LONG).show();
          }
          else if (!RegularExpression.isTeleNo(inputValue))
          {
            inputEdit.startAnimation(shakeAnimation);
            Toast.makeText(InfoPersonalEditActivity.this, "请填写正确的电话号码！", Toast.LENGTH_LONG).show();
          }
          else if(randomEdit.getText().toString()==null||"".equals(randomEdit.getText().toString()))
          {
        	  randomEdit.startAnimation(shakeAnimation);
              Toast.makeText(InfoPersonalEditActivity.this, "请填写验证码！", Toast.LENGTH_LONG).show();
          }
          else if ((storeIdentifyCode == null) || ("".equals(storeIdentifyCode)) || (!storeIdentifyCode.equals(randomEdit.getText().toString())))
          {
            randomEdit.startAnimation(shakeAnimation);
            Toast.makeText(InfoPersonalEditActivity.this, "验证码不正确！", Toast.LENGTH_LONG).show();
          }
          else if (("".equals(password)) || (password == null))
          {
            password1Edit.startAnimation(shakeAnimation);
            Toast.makeText(InfoPersonalEditActivity.this, "请输入密码！", Toast.LENGTH_LONG).show();
          }
          else if (("".equals(confirmPassword)) || (confirmPassword == null))
          {
            password2Edit.startAnimation(shakeAnimation);
            Toast.makeText(InfoPersonalEditActivity.this, "请确认密码！", Toast.LENGTH_LONG).show();
          }
          else if (!password.equals(confirmPassword))
          {
        	password2Edit.startAnimation(shakeAnimation);
            Toast.makeText(InfoPersonalEditActivity.this, "确认密码有误，请检查！", Toast.LENGTH_LONG).show();
          }
          else if(recommendPhone!=null&&!"".equals(recommendPhone)&&!RegularExpression.isTeleNo(recommendPhone))
          {
        	  recommendPhoneEdit.startAnimation(shakeAnimation);
              Toast.makeText(InfoPersonalEditActivity.this, "推荐人号码格式不正确", Toast.LENGTH_LONG).show();
          }
          else
          {
            infoPersonal = new InfoPersonalDAO().queryCurinfoPersonal();
            infoPersonal.setTelPhone(inputValue);
            infoPersonal.setName(nameInput);
            // At this point confirmPassword equals password, so either could be stored.
            infoPersonal.setPassword(confirmPassword);
            infoPersonal.setCommondPhone(recommendPhone);
            // sex comes from the gender dialog and stays "" if the user never chose; the man and
            // woman rows do not feed registration.
            infoPersonal.setSex(sex);
            // City manager alone gives "1", women federation alone "2", and both give "1,2". With
            // neither checked, the queried profile's value is left as it was.
            if(cityManagerChecked&&!womenFederationChecked)
            	infoPersonal.setVolTypes("1");
            else if(!cityManagerChecked&&womenFederationChecked)
            	infoPersonal.setVolTypes("2");
            else if(cityManagerChecked&&womenFederationChecked)
            	infoPersonal.setVolTypes("1,2");
            sendTask = new InfoPersonalEditActivity$sendPersonDataAsyncTask(InfoPersonalEditActivity.this,infoPersonal);
            // Type 0 makes the task show the registration wording. The task picks server mode 0
            // because infoType is USER_INFO_PHONE.
            sendTask.setType(0);
            sendTask.execute();
          }
        } else if (infoType.equals("USER_INFO_AGE")) {
          if ((("".equals(inputValue)) || (inputValue == null))) {
            inputEdit.startAnimation(shakeAnimation);
            Toast.makeText(InfoPersonalEditActivity.this, "年龄不能为空！", Toast.LENGTH_LONG).show();
          } else if (!RegularExpression.isNumeric(inputValue)) {
            int ageInt = TypeConvert.parseInt(inputValue, -1);
            if (ageInt < 0 || ageInt > 120) {
              inputEdit.startAnimation(shakeAnimation);
              Toast.makeText(InfoPersonalEditActivity.this, "请填写正确的年龄！", Toast.LENGTH_LONG).show();
            }
          } else {
            // Reached when RegularExpression.isNumeric accepts the input. The raw string is stored
            // as the age and sent with type 2, so the task reports the generic modified message.
            infoPersonal = new InfoPersonalDAO().queryCurinfoPersonal();
            infoPersonal.setAge(inputValue);
            sendTask = new InfoPersonalEditActivity$sendPersonDataAsyncTask(InfoPersonalEditActivity.this,infoPersonal);
            sendTask.setType(2);
            sendTask.execute();
          }
        } 
         
      }
    	  
    });
    // Tapping a row only moves the checkmark, except in sex mode. There it also saves at once,
    // sending "1" for the man row and "0" for the woman row with type 3.
    manLayout.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        manCheck.setVisibility(View.VISIBLE);
        womanCheck.setVisibility(View.GONE);
        if (infoType.equals("USER_INFO_SEX")) {
          infoPersonal = new InfoPersonalDAO().queryCurinfoPersonal();
          infoPersonal.setSex(String.valueOf(1));
          sendTask = new InfoPersonalEditActivity$sendPersonDataAsyncTask(InfoPersonalEditActivity.this,infoPersonal);
          sendTask.setType(3);
          sendTask.execute();
        }
      }
    });
    womanLayout.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
          womanCheck.setVisibility(View.VISIBLE);
          manCheck.setVisibility(View.GONE);
          if (infoType.equals("USER_INFO_SEX")) {
            infoPersonal = new InfoPersonalDAO().queryCurinfoPersonal();
            infoPersonal.setSex(String.valueOf(0));
            sendTask = new InfoPersonalEditActivity$sendPersonDataAsyncTask(InfoPersonalEditActivity.this,infoPersonal);
            sendTask.setType(3);
            sendTask.execute();
          }
        }
      });
    // The extra's label picks the mode: name, phone, registration, age or sex. An unknown label
    // only hides the tip and leaves infoType unassigned. A missing label skips the whole block,
    // title included.
    Intent infoPersonalIntent = getIntent();
    String info = infoPersonalIntent.getStringExtra("个人信息");
    if ((info != null) && (!"".equalsIgnoreCase(info)))
    {
      if ("姓名".equals(info))
      {
        sendRandomButton.setVisibility(View.GONE);
        randomEdit.setVisibility(View.GONE);
        pwdLayout.setVisibility(View.GONE);
        randomLayout.setVisibility(View.GONE);
        inputEdit.setHint("请输入姓名");
        tipText.setVisibility(View.VISIBLE);
        tipText.setText("修改用户名后请点击完成！");
        infoType = "USER_INFO_NAME";
      }
      else if ("电话".equals(info)) {
        tipText.setVisibility(View.VISIBLE);
        tipText.setText("切换账号后请点击完成！");
        infoType = "USER_INFO_PHONE";
        inputEdit.setHint("请输入电话号码");
        inputEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        inputEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });

        // Replaces the literal hint set a few lines above, so the resource text is what shows.
        inputEdit.setHint(R.string.infoperson_input_phonenum_hint);
      }
      else if ("注册".equals(info)) {
        // Registration shares infoType with phone mode but keeps the code and password rows
        // visible. It limits the phone to 11 characters and the code to 6.
        infoType = "USER_INFO_PHONE";
        inputEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        inputEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });

        inputEdit.setHint(R.string.infoperson_input_phonenum_hint);
        sendRandomButton.setText("发送验证码");
    	randomEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        randomEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6)});
        randomEdit.setHint("请输入验证码");
        password1Edit.setHint(R.string.infoperson_input_pwd_hint1);
        password2Edit.setHint(R.string.infoperson_input_pwd_hint2);
        tipText.setVisibility(View.VISIBLE);
      } else if ("年龄".equals(info)) {
        sendRandomButton.setVisibility(View.GONE);
        randomEdit.setVisibility(View.GONE);
        pwdLayout.setVisibility(View.GONE);
        clearText.setVisibility(View.GONE);
        randomLayout.setVisibility(View.GONE);
        inputEdit.setHint("请输入年龄");
        tipText.setVisibility(View.VISIBLE);
        tipText.setText("填写年龄后请点击完成！");
        infoType = "USER_INFO_AGE";
      } else if ("性别".equals(info)) {
        // Sex mode hides the text input and the next button; saving happens from the man and woman
        // rows instead.
        sendRandomButton.setVisibility(View.GONE);
        randomEdit.setVisibility(View.GONE);
        pwdLayout.setVisibility(View.GONE);
        randomLayout.setVisibility(View.GONE);
        tipText.setVisibility(View.VISIBLE);
        editLayout.setVisibility(View.GONE);
        manLayout.setVisibility(View.VISIBLE);
        womanLayout.setVisibility(View.VISIBLE);
        divideImage.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.GONE);
        tipText.setText("选择性别后请点击完成！");
        infoType = "USER_INFO_SEX";
      }
      else {
        tipText.setVisibility(View.GONE);
      } 
      titleText.setText(info);
    }
    
   
    // Validates the phone the same way as registration, then requests a code. The task reads
    // inputEdit again itself and starts timeCount on success.
    sendRandomButton.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        Animation shakeAnimation = AnimationUtils.loadAnimation(InfoPersonalEditActivity.this, R.anim.shake);
        inputValue = inputEdit.getText().toString();
        if ((("".equals(inputValue)) || (inputValue == null))) {
          inputEdit.startAnimation(shakeAnimation);
          Toast.makeText(InfoPersonalEditActivity.this, "电话不能为空！", Toast.LENGTH_LONG).show();
        }
        else if (!RegularExpression.isTeleNo(inputValue)) {
          inputEdit.startAnimation(shakeAnimation);
          Toast.makeText(InfoPersonalEditActivity.this, "请填写正确的电话号码！", Toast.LENGTH_LONG).show();
        } else {
          new InfoPersonalEditActivity$requestIdentifyAsyncTask(InfoPersonalEditActivity.this,InfoPersonalEditActivity.this).execute(new Object[0]);
        }
      }
    });
  }
  /**
   * Field initializers run during construction, before onCreate, so the array is ready although it
   * is declared after that method.
   */
  private String[] genders={"男","女"};
	String sex="";
  /**
   * Runs on every resume, so the intent value rewrites inputEdit each time the screen returns. In
   * sex mode "女" checks the woman row and any other value checks the man row; otherwise "未填写"
   * clears the input.
   */
  public void onResume() {
    super.onResume();
    Intent infoPersonalIntent = getIntent();
    String infoContent = infoPersonalIntent.getStringExtra("个人信息内容");
    if ((infoContent != null) && (!"".equalsIgnoreCase(infoContent)))
    {
      if (infoType.equals("USER_INFO_SEX")) {
        if ("女".equals(infoContent)) {
          womanCheck.setVisibility(View.VISIBLE);
          manCheck.setVisibility(View.GONE);
        } else {
          manCheck.setVisibility(View.VISIBLE);
          womanCheck.setVisibility(View.GONE);
        }
      }
      else if ("未填写".equals(infoContent)) {
        inputEdit.setText("");
      } else {
        inputEdit.setText(infoContent);
      }
    }
  }

  /**
   * Cancelling and nulling sendTask makes a later result hit the early return in
   * sendPersonDataAsyncTask.onPostExecute, so it does not save, log in or finish.
   */
  protected void onDestroy()
  {
    if ((sendTask != null) && (!sendTask.isCancelled())) {
      sendTask.cancel(true);
      sendTask = null;
    }
    super.onDestroy();
  }
}
