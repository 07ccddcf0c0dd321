/*
 * Binds a list of UnitBO to tel_list_item rows showing the name, the address prefixed with "地址："
 * and the phone, reusing each row's UnitListViewHolder through the view tag.
 */
package cn.com.pelrara.publicinspect.unittellist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.UnitListViewHolder;
import cn.com.pelrara.publicinspect.jinjiang.R;

import java.util.List;

public class UnitListAdapter extends BaseAdapter {

	private Context context;
	private List<UnitBO> units;

	public UnitListAdapter() {

	}

	@Override
	public int getCount() {
		// units must be set before the list asks for a count; the constructors without a list
		// leave it null until setData is called.
		return units.size();
	}

	public UnitListAdapter(Context context) {
		this.context = context;
	}

	public UnitListAdapter(Context context, List<UnitBO> units) {
		this.context = context;
		this.units = units;
	}

	@Override
	public UnitBO getItem(int position) {
		return units.get(position);
	}

	/**
	 * Only swaps the reference; the caller must then call notifyDataSetChanged, as TelListActivity
	 * does after a search.
	 */
	public void setData(List<UnitBO> units) {
		this.units = units;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UnitListViewHolder holder = null;
		UnitBO entity = getItem(position);
		// A new row is inflated and its three text views cached in a holder on its tag only when
		// there is no view to reuse; a recycled view brings its holder back through getTag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.tel_list_item, null);
			holder = new UnitListViewHolder(this);
			holder.titleView = (TextView) convertView.findViewById(R.id.name);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.address);
			holder.timeView = (TextView) convertView.findViewById(R.id.tel);
			convertView.setTag(holder);
		} else {
			holder = (UnitListViewHolder) convertView.getTag();
		}

		holder.titleView.setText(entity.getName());
		holder.contentView.setText("地址：" + entity.getAddress());
		holder.timeView.setText(entity.getTel());
		return convertView;
	}

}
