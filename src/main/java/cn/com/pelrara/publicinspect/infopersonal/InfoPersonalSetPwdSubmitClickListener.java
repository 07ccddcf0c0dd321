/*
 * Checks the whole password form when submit is clicked and, if every check passes, sends the
 * locally saved person record with the typed phone through the activity's send task. On the
 * reset-password page the record also carries the new password. Each failed check appends its
 * message to one buffer and adds its field to a list, so all problems come out in a single toast
 * and every offending field shakes. The expected code and the time it was saved are read from the
 * SP_USER_INFO shared preferences.
 */
package cn.com.pelrara.publicinspect.infopersonal;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.RegularExpression;
import cn.com.pelrara.publicinspect.util.sharedpref.SharedPrefTool;

import com.blankj.utilcode.utils.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class InfoPersonalSetPwdSubmitClickListener implements View.OnClickListener {
	final InfoPersonalSetPwdActivity activity;

	InfoPersonalSetPwdSubmitClickListener(InfoPersonalSetPwdActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Animation shake = AnimationUtils.loadAnimation(activity,
				R.anim.shake);
		activity.phone = activity.phoneEdit.getText().toString();
		// Both preference reads fall back to an empty string when nothing is saved. An empty saved
		// code always fails the match check below.
		String identifyTime = SharedPrefTool.getValue("SP_USER_INFO",
				"USER_INFO_IDENTIFY_TIME", "");
		final String identifyNo = SharedPrefTool.getValue("SP_USER_INFO",
				"USER_INFO_IDENTIFY_NUM", "");
		activity.password = activity.passwordEdit.getText().toString();
		activity.confirmPassword = activity.confirmPasswordEdit.getText().toString();
		StringBuilder errorStr = new StringBuilder();

		List<EditText> shakeEditList = new ArrayList<EditText>();
		// The checks are separate ifs, not else-ifs, so one field can collect several messages.
		// For example, an empty code box adds both the missing-code and the incorrect-code text,
		// and the code field is listed twice.
		if ("".equals(activity.phone) || activity.phone == null)
		{
			errorStr.append("电话不能为空！");
			shakeEditList.add(activity.phoneEdit);
		}
		// 验证电话号码是否合法
		if (!RegularExpression.isTeleNo(activity.phone))
		{
			errorStr.append("请填写正确的电话号码！");
			shakeEditList.add(activity.phoneEdit);
		}
		
		if ((activity.codeEdit.getText().toString() == null)
				|| "".equals(activity.codeEdit.getText().toString()))
		{
			errorStr.append("请填写验证码！");
			shakeEditList.add(activity.codeEdit);
		}
		
		// 验证验证码是否正确
		if (identifyNo == null || "".equals(identifyNo)
				|| !identifyNo.equals(activity.codeEdit.getText().toString()))
		{
			errorStr.append("验证码不正确！");
			shakeEditList.add(activity.codeEdit);
		}
		
		// Password fields are only checked on the reset-password page type. Other page types
		// submit without reading the password boxes.
		if(activity.pageType == InfoPersonalSetPwdActivity.kPageTypeResetPassword){
			if ("".equals(activity.password) || activity.password == null)
			{
				errorStr.append("请输入密码！");
				shakeEditList.add(activity.passwordEdit);
			}
			
			if ("".equals(activity.confirmPassword) || activity.confirmPassword == null)
			{
				errorStr.append("请确认密码！");
				shakeEditList.add(activity.confirmPasswordEdit);
			}
			// 验证两次密码是否一致
			if (!activity.password.equals(activity.confirmPassword))
			{
				errorStr.append("确认密码有误，请检查！");
				shakeEditList.add(activity.confirmPasswordEdit);
			}
		}

		// 验证验证码是否过期 30分钟过期
		SimpleDateFormat sb = new SimpleDateFormat("yyyyMMddHHmmss");
		Date date;
		try
		{
			date = sb.parse(identifyTime);
			date.setMinutes(date.getMinutes() + 30);
			Date currentDate = new Date();
			if (date.before(currentDate))
			{
				errorStr.append("验证码已过期，请重新获取验证码！");
				shakeEditList.add(activity.codeEdit);
			}

			// The request is sent only when the buffer is still empty after every check, the
			// expiry check included.
			if (errorStr.toString().isEmpty())
			{
				// 以本地保存的人员信息为基础，提交给服务器
				activity.personBO = new InfoPersonalDAO().queryCurinfoPersonal();
				activity.personBO.setTelPhone(activity.phone);
				activity.personBO.setName(activity.personBO.getName());
				// Only the reset page copies the confirmation into the record. It has already been
				// required to equal the password.
				if(activity.pageType == InfoPersonalSetPwdActivity.kPageTypeResetPassword)
					activity.personBO.setPassword(activity.confirmPassword);
				// The new task is kept on the activity and receives the page type before execute
				// is called.
				activity.sendPersonDataTask = new InfoPersonalSetPwdActivity$sendPersonDataAsyncTask(
						activity, activity.personBO);
				activity.sendPersonDataTask.setType(activity.pageType);
				activity.sendPersonDataTask.execute();
			}
			else
			{
				// A field listed twice just starts the same shake animation again.
				for (int i = 0; i < shakeEditList.size(); i++)
				{
					shakeEditList.get(i).startAnimation(shake);
				}
				ToastUtils.showLongToastSafe(activity,
						errorStr.toString());
			}
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}
	}
}
