package cn.com.pelrara.publicinspect.website;

import android.view.View;

/**
 * Back button handler; closes this activity.
 */
class WebWaterActivity$2 implements android.view.View.OnClickListener {
	final WebWaterActivity	activity;

	WebWaterActivity$2(WebWaterActivity webwateractivity) {
		activity = webwateractivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
