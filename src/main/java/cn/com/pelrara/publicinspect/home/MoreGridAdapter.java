/*
 * Turns a list of MoreGridBO tiles into grid cells, each showing the tile's title and image
 * resource. Cells are inflated from more_classes_griditem only when no view is recycled. Their
 * child views are cached in an ImageTextViewHolder stored in the view's tag, so later calls only
 * rebind text and image.
 */
package cn.com.pelrara.publicinspect.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.ImageTextViewHolder;
import cn.com.pelrara.publicinspect.home.Model.MoreGridBO;
import cn.com.pelrara.publicinspect.jinjiang.R;

import java.util.ArrayList;

public class MoreGridAdapter extends BaseAdapter
{
	private LayoutInflater inflater = null;
	private ArrayList<MoreGridBO> items;

	/**
	 * The list is held by reference, so its size and contents when the grid draws decide what is
	 * shown.
	 */
	public MoreGridAdapter(Context context,ArrayList<MoreGridBO> items)
	{
		this.inflater = LayoutInflater.from(context);
		this.items = items;

	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		
		// Positions are plain list indexes; the grid only asks for 0 to getCount()-1.
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ImageTextViewHolder holder = null;
		// Only a freshly inflated cell needs its child views looked up; a recycled one already
		// carries its holder in the tag.
		if (convertView == null)
		{
			holder = new ImageTextViewHolder();
			convertView = inflater.inflate(R.layout.more_classes_griditem, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.more_grid_item_imageview);
			holder.label = (TextView) convertView.findViewById(R.id.more_grid_item_textview);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ImageTextViewHolder) convertView.getTag();
		}
		MoreGridBO item = items.get(position);
		
		holder.label.setText(item.getTitle());
		holder.icon.setImageResource(item.getImageResoureceID());

		return convertView;
	}
}
