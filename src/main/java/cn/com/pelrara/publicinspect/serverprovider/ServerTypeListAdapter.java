/*
 * Renders a list of ServerTypeBO rows, keeping one ServerTypeViewHolder per row view in its tag so
 * that reused rows skip the view lookups. The list is held by reference, so edits to the caller's
 * list show once notifyDataSetChanged is called.
 */
package cn.com.pelrara.publicinspect.serverprovider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.ServerTypeViewHolder;
import cn.com.pelrara.publicinspect.jinjiang.R;

import java.util.List;

public class ServerTypeListAdapter extends BaseAdapter {
	private Context context;
	private List<ServerTypeBO> types;

	/**
	 * The first two constructors leave types null, so setData must supply a list before getCount
	 * or getView runs.
	 */
	public ServerTypeListAdapter() {
	}

	public ServerTypeListAdapter(Context context) {
		this.context = context;
	}

	public ServerTypeListAdapter(Context context, List<ServerTypeBO> types) {
		this.context = context;
		this.types = types;
	}

	@Override
	public int getCount() {
		return types.size();
	}

	@Override
	public ServerTypeBO getItem(int position) {
		return types.get(position);
	}

	public void setData(List<ServerTypeBO> types) {
		this.types = types;
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0, so rows are told apart only by position.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ServerTypeViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.server_type_list_item, null);
			holder = new ServerTypeViewHolder(this);
			holder.titleView = (TextView) convertView.findViewById(R.id.name);
			holder.subtitleView = (TextView) convertView
					.findViewById(R.id.address);
			holder.extraView = (TextView) convertView.findViewById(R.id.tel);
			convertView.setTag(holder);
		} else {
			holder = (ServerTypeViewHolder) convertView.getTag();
		}

		ServerTypeBO bo = this.getItem(position);
		// Only the title is filled: the main name when typeID is 0 (MAINTYPE), otherwise the sub
		// name; subtitleView and extraView stay as inflated.
		if (bo.getTypeID() == 0)
			holder.titleView.setText(bo.getMainTypeName());
		else
			holder.titleView.setText(bo.getSubTypeName());

		return convertView;
	}
}
