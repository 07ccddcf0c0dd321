/*
 * Handles taps on the website list of SimpleServiceWebsiteActivity. It maps the tapped row to a
 * WebsiteBO through the activity's adapter and passes that item's address to the system as a view
 * intent, so whichever installed app claims the URI opens it. If starting that app fails, the
 * error is logged at debug level and otherwise ignored.
 */
package cn.com.pelrara.publicinspect.website;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import cn.com.pelrara.publicinspect.WebsiteFetchTask;
import cn.com.pelrara.publicinspect.util.Logger;

/**
 * Opens the tapped row's address with an ACTION_VIEW intent.
 */
public class SimpleServiceWebsiteItemClickListener implements AdapterView.OnItemClickListener {
	public final SimpleServiceWebsiteActivity	activity;

	SimpleServiceWebsiteItemClickListener(SimpleServiceWebsiteActivity simpleservicewebsiteactivity) {
		activity = simpleservicewebsiteactivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// clickTask is assigned here but never executed in this method.
		activity.clickTask = new WebsiteFetchTask(this);
		// Positions are one-based, since the list's first row is a header, so position - 1 indexes
		// the adapter. For example, position 1 maps to item 0.
		if (position > 0 && position <= SimpleServiceWebsiteActivity.getAdapter(activity).getCount()) {
			// Valid positions run from 1 to the adapter count, so position - 1 always lands inside
			// the adapter.
			WebsiteBO website = SimpleServiceWebsiteActivity.getAdapter(activity).getItem(position - 1);
			// Rows with a null or empty address do nothing.
			if (website.getAddress() != null && !"".equalsIgnoreCase(website.getAddress()))
				try {
					// The literal is the value of Intent.ACTION_VIEW; the scheme of the address
					// decides which app is picked.
					Intent it_call = new Intent("android.intent.action.VIEW");
					android.net.Uri data = Uri.parse(website.getAddress());
					it_call.setData(data);
					activity.startActivity(it_call);
				}
				catch (Exception e) {
					// A failure to start an app, such as no app able to handle the address, only
					// logs the message, and the tap has no visible effect.
					Logger.debug("[DialFragment]", e.getMessage());
				}
		}
	}
}
