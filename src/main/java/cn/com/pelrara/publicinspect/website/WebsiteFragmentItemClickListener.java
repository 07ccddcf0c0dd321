/*
 * Follows the same row-to-intent path as SimpleServiceWebsiteItemClickListener, but for
 * WebsiteFragment. The fragment's adapter supplies the WebsiteBO, and the fragment starts the view
 * activity for its address. Rows outside 1..count, or with a null or empty address, are ignored.
 */
package cn.com.pelrara.publicinspect.website;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import cn.com.pelrara.publicinspect.util.Logger;

/**
 * Opens the tapped row's address in an external viewer.
 */
class WebsiteFragmentItemClickListener implements AdapterView.OnItemClickListener {
	final WebsiteFragment	fragment;

	WebsiteFragmentItemClickListener(WebsiteFragment websitefragment) {
		fragment = websitefragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position is one-based because of the list header; position - 1 is the adapter index.
		if (position > 0 && position <= WebsiteFragment.getAdapter(fragment).getCount()) {
			WebsiteBO website = WebsiteFragment.getAdapter(fragment).getItem(position - 1);
			if (website.getAddress() != null && !"".equalsIgnoreCase(website.getAddress()))
				try {
					Intent it_call = new Intent("android.intent.action.VIEW");
					Uri data = Uri.parse(website.getAddress());
					it_call.setData(data);
					// The activity is started through the fragment, so the fragment must be
					// attached to an activity when the tap arrives.
					fragment.startActivity(it_call);
				}
				catch (Exception e) {
					// Failures, such as no app handling the URI, are logged and swallowed.
					Logger.debug("[DialFragment]", e.getMessage());
				}
		}
	}
}
