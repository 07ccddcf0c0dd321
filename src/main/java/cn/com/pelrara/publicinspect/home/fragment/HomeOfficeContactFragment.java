/*
 * Lists nearby points of interest, each row showing owner, name, address, description, phone and
 * email. onCreateView starts a NearBySearchAsyTask whose OfficeContactSearchCallback receives this
 * fragment. The callback reaches the private list, adapter, progress view and failure view through
 * the static getters. The adapter reads overlayItems directly, so a change to that list shows only
 * after notifyDataSetChanged on the adapter.
 */
package cn.com.pelrara.publicinspect.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.OfficeContactSearchCallback;
import cn.com.pelrara.publicinspect.OfficeContactViewHolder;
import cn.com.pelrara.publicinspect.data.PublicPOIBO;
import cn.com.pelrara.publicinspect.generalsearch.NearBySearchAsyTask;
import cn.com.pelrara.publicinspect.jinjiang.R;

import com.baidu.mapapi.map.OverlayItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页“机构联系”页：周边机构（兴趣点类型2）的名称、归属、地址、电话等
 */
public class HomeOfficeContactFragment extends ScrollAbleFragment {
	private ListView listView;
	private View progressBar;
	private View loadFailView;
	/**
	 * Final and shared by reference through getOverlayItems; the adapter reads it live on every
	 * getCount and getView.
	 */
	private final List<OverlayItem> overlayItems = new ArrayList<OverlayItem>();
	/**
	 * Built with the fragment itself, so getAdapter never returns null even before the view
	 * exists.
	 */
	private final MyAdapter adapter = new MyAdapter();

	public static MyAdapter getAdapter(HomeOfficeContactFragment fragment) {
		return fragment.adapter;
	}

	public static List<OverlayItem> getOverlayItems(HomeOfficeContactFragment fragment) {
		return fragment.overlayItems;
	}

	/**
	 * progressBar and loadFailView stay null until onCreateView runs, and this class never changes
	 * their visibility after lookup.
	 */
	public static View getProgressBar(HomeOfficeContactFragment fragment) {
		return fragment.progressBar;
	}

	public static View getLoadFailView(HomeOfficeContactFragment fragment) {
		return fragment.loadFailView;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.home_fragment_workstatus, container, false);
		progressBar = view.findViewById(R.id.news_data_overtimepross);
		loadFailView = view.findViewById(R.id.news_load_data_fail);
		listView = (ListView) view.findViewById(R.id.home_listview);
		listView.setAdapter(adapter);
		// The search starts anew on each view creation with fixed string arguments; its result
		// goes to the callback, not back to this method.
		new NearBySearchAsyTask.LoadNearByPOIS(new OfficeContactSearchCallback(this)).execute("2", "5000", "50", "-1", "-1");
		return view;
	}

	@Override
	public View getScrollableView() {
		return listView;
	}

	public class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return overlayItems.size();
		}

		@Override
		public Object getItem(int position) {
			return overlayItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Position doubles as the id, so ids change whenever the list order changes.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			OfficeContactViewHolder holder;
			// Views are inflated and looked up once per row view, then reused through the tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.office_contact_item, null);
				holder = new OfficeContactViewHolder(this);
				holder.layout = (LinearLayout) convertView;
				holder.titleView = (TextView) convertView.findViewById(R.id.office_contact_groupname);
				holder.nameView = (TextView) convertView.findViewById(R.id.office_contact_name);
				holder.addressView = (TextView) convertView.findViewById(R.id.office_contact_address);
				holder.contentView = (TextView) convertView.findViewById(R.id.office_contact_detailinfo);
				// Going by the code, statusView shows the phone and timeView shows the email,
				// whatever their names suggest.
				holder.statusView = (TextView) convertView.findViewById(R.id.office_contact_phone);
				holder.timeView = (TextView) convertView.findViewById(R.id.office_contact_email);
				convertView.setTag(holder);
			} else {
				holder = (OfficeContactViewHolder) convertView.getTag();
			}
			OverlayItem item = overlayItems.get(position);
			// Only PublicPOIBO items get text set; any other overlay item leaves the row's views
			// untouched.
			if (item instanceof PublicPOIBO) {
				PublicPOIBO poi = (PublicPOIBO) item;
				holder.titleView.setText(poi.getBelongTO());
				holder.nameView.setText(poi.getPOIName());
				holder.addressView.setText(poi.getAddress());
				holder.contentView.setText(poi.getDetailDesp());
				holder.statusView.setText(poi.getPhoneNum());
				holder.timeView.setText(poi.getEmail());
			}
			return convertView;
		}
	}
}
