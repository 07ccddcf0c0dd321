package cn.com.pelrara.publicinspect.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 菜单列表适配器：每行显示菜单项的图标和标题
 */
public class MenuListAdapter extends BaseAdapter {
	private final Context context;
	private final List<MenuItemBO> items;

	public MenuListAdapter(Context context, List<MenuItemBO> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		MenuItemBO item = items.get(position);
		view.setText(item.getTitle());
		view.setCompoundDrawablesWithIntrinsicBounds(item.getResID(), 0, 0, 0);
		return view;
	}
}
