/*
 * BaseAdapter for the service point list. It shows whatever list object it was given, here the
 * activity's poiList, which the activity fills and clears, so changes appear once
 * notifyDataSetChanged is called. Rows are inflated once and reused through an ItemViewHolder kept
 * in the view's tag. Each row shows name, address and phone, with 暂无 when no phone is known.
 */
package cn.com.pelrara.publicinspect.convenienceservice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.ItemViewHolder;
import cn.com.pelrara.publicinspect.jinjiang.R;

import java.util.List;

/**
 * 便民服务点列表适配器，持有画面列表的引用。
 */
public class ServicePOIItemListAdapter extends BaseAdapter {
	private Context context;
	private List<ServicePOIBO> items;

	public ServicePOIItemListAdapter(Context context, List<ServicePOIBO> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// Reads the live list size, so the count follows the shared list as soon as it changes.
		return items.size();
	}

	@Override
	public ServicePOIBO getItem(int position) {
		return items.get(position);
	}

	/**
	 * Replaces the list reference without notifying; callers call notifyDataSetChanged themselves.
	 */
	public void setData(List<ServicePOIBO> items) {
		this.items = items;
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids do not follow an item across reloads.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.server_item_list_item, null);
			holder = new ItemViewHolder(this);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.addressView = (TextView) convertView.findViewById(R.id.address);
			// The third text view, id content, holds the phone line.
			holder.timeView = (TextView) convertView.findViewById(R.id.content);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}
		ServicePOIBO item = getItem(position);
		holder.nameView.setText("名称:" + item.getName());
		holder.addressView.setText("地址:" + item.getAddress());
		// A null or empty phone shows 暂无; plain concatenation would print "电话:null" for null.
		holder.timeView.setText("电话:" + (item.getTel() == null || "".equals(item.getTel()) ? "暂无" : item.getTel()));
		return convertView;
	}
}
