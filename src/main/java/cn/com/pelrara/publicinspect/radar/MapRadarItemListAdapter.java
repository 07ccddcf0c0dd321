/*
 * Lays a flat list of radar items out as grid rows for a list view, with a fixed number of cells
 * per row. getCount turns the item count into a row count, and getView fills the cells of one row
 * layout by finding each cell's views through ids built from a name prefix plus the slot index.
 * Cells past the end of the list are blanked. A click on a filled cell passes that item's flat
 * list index to the activity's gotoMapRadarItem.
 */
package cn.com.pelrara.publicinspect.radar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.jinjiang.R;

import java.util.List;

/**
 * @description <p>
 * 	雷达列表item适配器</p>
 */
public class MapRadarItemListAdapter extends BaseAdapter {
	private Context context;
	private List<MapRadarActivity.MapRadarItem> items;
	/**
	 * Only used to derive itemsPerRow: four width units per row divided by the width of one item.
	 */
	private final float radarItemWidth = (float) 1.0;// 每个item所占的宽
	private final float radarItemHeight = (float) 0.5;// 每个item所占的高
	private final String logTag = "[MapRadarItemListAdapter]";// log-tag
	
	/**
	 * Evaluates to 4 / 1.0 = 4, so the row layout needs views with the suffixes 0 to 3.
	 */
	private final int itemsPerRow = (int)( 4 / radarItemWidth);
	MapRadarActivity activity;
	@Override
	public int getCount() {
		// Ceiling division so a partial last row still counts, e.g. 9 items give (9 + 3) / 4 = 3
		// rows.
		return (items.size() + itemsPerRow - 1) / itemsPerRow;
	}

	public MapRadarItemListAdapter(Context context, List<MapRadarActivity.MapRadarItem> items, MapRadarActivity activity) {
		this.context = context;
		this.items = items;
		this.activity = activity;
	}

	@Override
	public Object getItem(int position) {
		// Returns the row index itself, not an item from the list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is; the loop below rewrites the text, icon and badges of
		// each of its cells.
		if (convertView == null) {
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.map_radar_list_item, parent, false);
		}
		for (int index = 0; index < itemsPerRow; index++) {
			// Ids are looked up by name at runtime, e.g. slot 2 resolves "map_radar_item_name2",
			// so the layout's id names must follow these prefixes.
			int itemIconLayoutId = context.getResources().getIdentifier("map_radar_item" + index, "id", context.getPackageName());
			int itemNameId = context.getResources().getIdentifier("map_radar_item_name" + index, "id", context.getPackageName());
			int itemNoId = context.getResources().getIdentifier("map_radar_item_no" + index, "id", context.getPackageName());
			int itemIconId = context.getResources().getIdentifier("map_radar_item_icon" + index, "id", context.getPackageName());
			int itemImageSelectId = context.getResources().getIdentifier("map_radar_item_cat_light" + index, "id", context.getPackageName());
			final TextView tvItemName = (TextView) convertView.findViewById(itemNameId);
			final TextView tvItemNo = (TextView) convertView.findViewById(itemNoId);
			final ImageView imgItem = (ImageView) convertView.findViewById(itemIconId);
			final ImageView imgItemSelect = (ImageView) convertView.findViewById(itemImageSelectId);
			
			RelativeLayout itemIconLayout = (RelativeLayout) convertView.findViewById(itemIconLayoutId);
			// Maps row and slot to a flat list index, e.g. row 2, slot 1 gives 2 * 4 + 1 = 9.
			final int itemIndex = position * itemsPerRow + index;
			// 如果列表过长，不能整行的话那么填补上空的格子
			if (itemIndex < items.size()) {
				MapRadarActivity.MapRadarItem item = items.get(itemIndex);
				tvItemName.setText(item.getItemName());
				imgItem.setImageResource(item.getItemDrawableID());
				// 如果数量为0则无需显示数量标识
				int itemNum = item.getItemNum();
				// A count of zero or less hides the badge and disables the cell; a positive count
				// is shown and the cell is enabled.
				if (itemNum <= 0) {
					
					tvItemNo.setVisibility(View.GONE);
					setItemState(itemIconLayout, tvItemNo, false);
					itemIconLayout.setEnabled(false);
				} else {
					tvItemNo.setText(String.valueOf(itemNum));
					tvItemNo.setVisibility(View.VISIBLE);
					setItemState(itemIconLayout, tvItemNo, true);
				}
				if(items.get(itemIndex).isImgSelect()){
					imgItemSelect.setVisibility(View.VISIBLE);
				} else {
					imgItemSelect.setVisibility(View.GONE);
				}
				// 为雷达图item设置背景图片
				itemIconLayout
						.setBackgroundResource(R.drawable.map_radar_item_bg);
				// The listener captures the flat index, so the activity gets a position in items,
				// not the row position.
				itemIconLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						activity.gotoMapRadarItem(itemIndex);
					}
				});
				itemIconLayout.setClickable(true);
			} else {
				tvItemName.setText("");
				imgItem.setImageDrawable(null);
				tvItemNo.setVisibility(View.GONE);
				imgItemSelect.setVisibility(View.GONE);
				// Setting a do-nothing listener replaces any listener that a recycled row carried
				// over from a filled cell.
				itemIconLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {// 否则只是做出按下去
													// 的效果，没什么用，也不触发，什么都不做
					}
				});
			}
		}
		return convertView;
	}
	
	/**
	 * @description 设置item的状态为可交互或不可交互 <br />
	 * @param itemIconLayout ： itemIconLayout图标所在的容器<br />
	 * @param tvItemNo ： tvItemNo数量标识控件<br />
	 * @param interact ： 是否可交互，传true则表示为可交互状态，传false则表示为不可交互
	 */
	private static void setItemState(RelativeLayout itemIconLayout, TextView tvItemNo, boolean interact){
		// The disabled path also hides the count badge, so callers need not hide it separately.
		if (interact) {
			itemIconLayout.setEnabled(true);
		} else {
			itemIconLayout.setEnabled(false);
			tvItemNo.setVisibility(View.GONE);
		}
	}
	
}
