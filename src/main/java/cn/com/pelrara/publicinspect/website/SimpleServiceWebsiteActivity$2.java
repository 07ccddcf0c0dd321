package cn.com.pelrara.publicinspect.website;

import android.view.View;

/**
 * Back button handler; closes the activity.
 */
class SimpleServiceWebsiteActivity$2 implements android.view.View.OnClickListener {
	final SimpleServiceWebsiteActivity	activity;

	SimpleServiceWebsiteActivity$2(SimpleServiceWebsiteActivity simpleservicewebsiteactivity) {
		activity = simpleservicewebsiteactivity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
