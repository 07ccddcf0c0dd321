/*
 * Click listener that holds the SimpleServiceWebsiteActivity it was built with and calls finish()
 * on it for every click, closing that screen.
 */
package cn.com.pelrara.publicinspect.website;

import android.view.View;

/**
 * Back button handler; closes the activity.
 */
class SimpleServiceWebsiteBackClickListener implements android.view.View.OnClickListener {
	final SimpleServiceWebsiteActivity	activity;

	SimpleServiceWebsiteBackClickListener(SimpleServiceWebsiteActivity simpleservicewebsiteactivity) {
		activity = simpleservicewebsiteactivity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
