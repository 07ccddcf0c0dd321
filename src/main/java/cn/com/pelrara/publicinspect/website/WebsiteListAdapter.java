/*
 * Adapter that shows the name of each WebsiteBO, inflating website_list_item rows and reusing them
 * through a WebsiteListHolder stored as the row view's tag. It reads the list it was given by
 * reference, so entries the owner adds appear once the adapter is refreshed. setData swaps in a
 * different list.
 */
package cn.com.pelrara.publicinspect.website;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.WebsiteListHolder;
import cn.com.pelrara.publicinspect.jinjiang.R;

import java.util.List;

/**
 * 
 * 快速拨号类
 */
public class WebsiteListAdapter extends BaseAdapter {

	private Context context;
	private List<WebsiteBO> websites;

	public WebsiteListAdapter() {

	}

	public WebsiteListAdapter(Context context) {
		this.context = context;
	}

	public WebsiteListAdapter(Context context, List<WebsiteBO> websites) {
		this.context = context;
		this.websites = websites;
	}

	@Override
	public int getCount() {
		// Needs a list from the three-argument constructor or from setData; while websites is null
		// this throws NullPointerException.
		return websites.size();
	}

	@Override
	public WebsiteBO getItem(int position) {
		return websites.get(position);
	}

	public void setData(List<WebsiteBO> websites) {
		this.websites = websites;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		WebsiteListHolder holder = null;
		// A row is inflated only when no recycled view is offered. The holder caches the TextView,
		// so findViewById runs once per row view rather than on each bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.website_list_item, null);
			holder = new WebsiteListHolder(this);
			holder.title = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (WebsiteListHolder) convertView.getTag();
		}
		WebsiteBO website = getItem(position);
		// Rebinds the name on every call, since a recycled row still shows the text of its earlier
		// position.
		holder.title.setText(website.getName());
		return convertView;
	}
}
