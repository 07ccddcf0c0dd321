/*
 * Closes the password-setting screen when its back control is clicked, by finishing the activity
 * it was given.
 */
package cn.com.pelrara.publicinspect.infopersonal;

import android.view.View;

class InfoPersonalSetPwdBackClickListener implements View.OnClickListener {
	final InfoPersonalSetPwdActivity activity;

	InfoPersonalSetPwdBackClickListener(InfoPersonalSetPwdActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
