/*
 * Turns each NearByGridBO into a grid cell showing its name and icon. Tapping the cell's top
 * container opens WebViewActivity with the item's name as the title and its URL as the page.
 */
package cn.com.pelrara.publicinspect.nearby;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.BaseFragment;
import cn.com.pelrara.publicinspect.NameIconHolder;
import cn.com.pelrara.publicinspect.classification.WebViewActivity;
import cn.com.pelrara.publicinspect.jinjiang.R;

import java.util.List;

public class NearByGridAdapter extends BaseAdapter
{
	private final String tag = "[NearByGridAdapter]";

	// 视图接口
	private LayoutInflater inflater;

	// Fragment
	BaseFragment fragment;

	// 数据集合
	private List<NearByFragment.NearByGridBO> items;

	/**
	 * 构造函数
	 * 
	 * @param fragment
	 *            主界面
	 * @param items
	 *            表格数据
	 */
	public NearByGridAdapter(BaseFragment fragment, List<NearByFragment.NearByGridBO> items){
		this.fragment = fragment;
		this.items = items;
		inflater = LayoutInflater.from(this.fragment.getMainActivity());
	}

	@Override
	public int getCount(){
		return items.size();
	}

	/**
	 * Returns the position itself rather than the NearByGridBO at that position.
	 */
	@Override
	public Object getItem(int position){
		return position;
	}

	@Override
	public long getItemId(int position){
		return position;
	}

	@Override
	public View getView(int position, View view, final ViewGroup parent){
		final NearByFragment.NearByGridBO gridItem = items.get(position);
		// Inflates a new cell on every call and ignores any recycled view passed in.
		view = inflater.inflate(R.layout.near_by_grid_item, null);
		NameIconHolder holder = new NameIconHolder();
		holder.nameView = (TextView) view.findViewById(R.id.grid_item_name);
		holder.iconView = (ImageView) view.findViewById(R.id.grid_item_drawable);
		holder.container = (ViewGroup) view.findViewById(R.id.grid_item_top);
		holder.nameView.setText(gridItem.getItemName());
		holder.iconView.setImageResource(gridItem.getItemDrawable());
		// Only the top container takes clicks. gridItem is captured as a final local, so each
		// listener opens the URL of its own position.
		holder.container.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v){
				Intent i = new Intent(fragment.getMainActivity(), WebViewActivity.class);
				i.putExtra("webTitle", gridItem.getItemName());
				i.putExtra("webUrl", gridItem.getItemUrl());
				fragment.getMainActivity().startActivity(i);
			}
		});
		return view;
	}

}
