/*
 * Switches both password fields between masked and plain text when the eye icon is clicked. The
 * current state is kept in the activity's passwordHidden flag.
 */
package cn.com.pelrara.publicinspect.infopersonal;

import android.text.InputType;
import android.view.View;

import cn.com.pelrara.publicinspect.jinjiang.R;

class InfoPersonalSetPwdToggleVisibilityListener implements View.OnClickListener {
	final InfoPersonalSetPwdActivity activity;

	InfoPersonalSetPwdToggleVisibilityListener(InfoPersonalSetPwdActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// Both fields always change together, so the password and its confirmation share one
		// visibility. eye_close shows while the text is plain and eye_open while it is masked.
		// Each branch flips the flag, so successive clicks alternate.
		if (activity.passwordHidden)
		{
			activity.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			activity.confirmPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			activity.pwdHideImage.setBackgroundResource(R.drawable.eye_close);
			activity.passwordHidden = activity.passwordHidden ? false : true;
		}
		else
		{
			activity.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			activity.confirmPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			activity.pwdHideImage.setBackgroundResource(R.drawable.eye_open);
			activity.passwordHidden = activity.passwordHidden ? false : true;
		}
	}
}
