package cn.com.pelrara.publicinspect.infopersonal;

import android.view.View;

class InfoPersonalSetPwdActivity$2 implements View.OnClickListener {
	final InfoPersonalSetPwdActivity activity;

	InfoPersonalSetPwdActivity$2(InfoPersonalSetPwdActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
