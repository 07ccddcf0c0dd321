/*
 * Checks the phone number typed on the password-setting screen before asking for a verification
 * code. Only a non-empty number that passes RegularExpression.isTeleNo starts the activity's
 * code-request task; otherwise the phone field shakes and a long toast explains the problem.
 */
package cn.com.pelrara.publicinspect.infopersonal;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.RegularExpression;

class InfoPersonalSetPwdSendCodeClickListener implements View.OnClickListener{
	final InfoPersonalSetPwdActivity activity;
	InfoPersonalSetPwdSendCodeClickListener(InfoPersonalSetPwdActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		Animation shake = AnimationUtils.loadAnimation(activity,R.anim.shake);
		// The number is stored on the activity rather than kept locally, the same field the submit
		// listener writes. An empty value is tested before the format check, so it gets the more
		// specific message.
		activity.phone = activity.phoneEdit.getText().toString();
		if ("".equals(activity.phone) || activity.phone == null)
		{
			activity.phoneEdit.startAnimation(shake);
			Toast.makeText(activity, "电话不能为空！",
					Toast.LENGTH_LONG).show();
		}
		else if (!RegularExpression.isTeleNo(activity.phone))
		{
			activity.phoneEdit.startAnimation(shake);// 验证电话号码是否合法
			Toast.makeText(activity, "请填写正确的电话号码！",
					Toast.LENGTH_LONG).show();
		}
		else
		{
			new InfoPersonalSetPwdActivity.requestIdentifyAsyncTask(activity, activity).execute();
		}
	}
}
