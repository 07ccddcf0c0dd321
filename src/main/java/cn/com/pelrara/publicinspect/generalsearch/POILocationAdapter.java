/*
 * Adapter that shows each MKPoiInfo's name and address in a two-line system row. The data list is
 * replaced through setmData, and a null list counts as empty.
 */
package cn.com.pelrara.publicinspect.generalsearch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.PoiLocationViewHolder;

import com.baidu.mapapi.search.MKPoiInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 周边位置列表的适配器，每行显示名称与地址
 */
public class POILocationAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Starts empty. setmData stores the given list itself, not a copy, and does not refresh the
	 * view, so the caller has to notify the adapter afterwards.
	 */
	private List<MKPoiInfo> mData = new ArrayList<MKPoiInfo>();

	public POILocationAdapter(Context context) {
		this.context = context;
	}

	public void setmData(List<MKPoiInfo> data) {
		this.mData = data;
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public MKPoiInfo getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PoiLocationViewHolder holder;
		if (convertView == null) {
			// simple_list_item_2 supplies text1, used for the name, and text2, used for the
			// address.
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
			holder = new PoiLocationViewHolder(this);
			holder.nameText = (TextView) convertView.findViewById(android.R.id.text1);
			holder.addressText = (TextView) convertView.findViewById(android.R.id.text2);
			// The holder goes in the tag so recycled rows skip the lookups.
			convertView.setTag(holder);
		} else {
			holder = (PoiLocationViewHolder) convertView.getTag();
		}
		MKPoiInfo info = getItem(position);
		holder.nameText.setText(info.name);
		holder.addressText.setText(info.address);
		return convertView;
	}
}
