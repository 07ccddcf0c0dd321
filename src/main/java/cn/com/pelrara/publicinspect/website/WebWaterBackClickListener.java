/*
 * Click listener bound to a WebWaterActivity; each click calls finish() on it, closing that
 * screen.
 */
package cn.com.pelrara.publicinspect.website;

import android.view.View;

/**
 * Back button handler; closes this activity.
 */
class WebWaterBackClickListener implements android.view.View.OnClickListener {
	final WebWaterActivity	activity;

	WebWaterBackClickListener(WebWaterActivity webwateractivity) {
		activity = webwateractivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
