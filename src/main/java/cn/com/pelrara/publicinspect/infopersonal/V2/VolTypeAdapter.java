/*
 * Lists volunteer service types with check icons and lets the user choose which ones to apply for.
 * Three parallel arrays (names, keys and counts) are indexed by list position. Each key looks up
 * an original status in the record's volunteer map, which this adapter only reads. Taps change a
 * separate newStatusMap, seeded from the non-empty original statuses, and callers read the edited
 * selection back with getNewStatusMap.
 */
package cn.com.pelrara.publicinspect.infopersonal.V2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.VolTypeViewHolder;

import java.util.HashMap;

public  class VolTypeAdapter extends BaseAdapter {

	
	private String[] names;
	private String[] counts;
	private Activity activity;
	String[] keys;
	/**
	 * Original status for each key, taken from the record; this adapter never writes to it.
	 */
	HashMap<String, String> volInfoMap;
	/**
	 * Edited status for each key; a key that is missing or mapped to STATUS_NOTAPPLY shows as
	 * unchecked.
	 */
	HashMap<String, String> newStatusMap;
	
	public VolTypeAdapter(Activity activity, InfoPersonalBO bo, String[] names, String[] keys, String[] counts  )
	{
		this.activity = activity;
		this.names = names;
		this.keys = keys;
		this.counts = counts;
		this.volInfoMap = bo.getVolInfoMap();
		this.newStatusMap = new HashMap<String, String>();
		fillNewStatusMap();
		 
	}
	/**
	 * Only keys with a non-null, non-empty status are copied, so a key with no status stays absent
	 * and reads as unchecked.
	 */
	private void fillNewStatusMap()
	{
		// 复制已有的非空状态
		for (int i= 0; i < keys.length; i++)
		{
			String status = this.volInfoMap.get(keys[i]);
			if (null != status && !status.equals(""))
				this.newStatusMap.put(keys[i], status);
		}
		
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup p3)
	{
		VolTypeViewHolder holder;
		// A recycled row reuses the holder stored in its tag, so every view property below must be
		// set again for each position.
		if (convertView == null)
		{
			convertView = LinearLayout.inflate(activity, R.layout.g_list_dir_item, null);

			holder = new VolTypeViewHolder(this);
			holder.avatar = (ImageView)convertView.findViewById(R.id.id_dir_item_image);
			holder.nameText = (TextView)convertView.findViewById(R.id.id_dir_item_name);
			holder.detailText = (TextView) convertView.findViewById(R.id.id_dir_item_count);
			holder.statusText = (TextView) convertView.findViewById(R.id.id_dir_path);
			holder.statusIcon = (ImageView) convertView.findViewById(R.id.id_mark);
			
			convertView.setTag(holder);
		}
		else
			 holder = (VolTypeViewHolder)convertView.getTag();
		// 没有图片
		holder.avatar.setVisibility(View.GONE); 
		holder.nameText.setVisibility(View.VISIBLE);
		holder.nameText.setText(names[position]);
		holder.detailText.setText(counts[position]);
		holder.detailText.setTextColor(0xffadadad);
		holder.statusText.setVisibility(View.GONE);
		// A row whose original status is "1" is locked: its icon is made non-clickable and its
		// listeners are cleared further down.
		boolean enableClick = true;
		// 原状态为"1"时不可点选
		String status = "";
		status = this.volInfoMap.get(this.keys[position]);
		if (null != status && "1".equals(status) )
			enableClick= false;
		
		holder.statusIcon.setClickable(enableClick);
		status = this.volInfoMap.get(this.keys[position]);
		// Statuses other than empty or not-apply add a review label after the name; a status that
		// matches none of the three constants keeps the plain name. The icon chosen in the else
		// branch is replaced just below, because the check image depends only on newStatusMap.
		if (null  != status && !"".equals(status) && !status.equals(InfoPersonalBO.STATUS_NOTAPPLY))
		{
			// 在名称后显示审核状态
			if (InfoPersonalBO.STATUS_PASS.equals(status))
			{
				holder.nameText.setText(names[position]+"(审核通过)");
			}
			else if (InfoPersonalBO.STATUS_NOPASS.equals(status))
			{
				holder.nameText.setText(names[position]+"(审核未通过)");
			}
			else if (InfoPersonalBO.STATUS_APPLY.equals(status))
			{
				holder.nameText.setText(names[position]+"(审核中)");
			}
		}
		else
			holder.statusIcon.setImageResource(R.drawable.btn_check_off);
				
		// 按新状态显示选中图标
		String strStatus = this.newStatusMap.get(this.keys[position]);
		if (null  != strStatus && !"".equals(strStatus) && !strStatus.equals(InfoPersonalBO.STATUS_NOTAPPLY))
		{
			holder.statusIcon.setImageResource(R.drawable.btn_check_on);
		}
		else
			holder.statusIcon.setImageResource(R.drawable.btn_check_off);
		
		// 可点选时，点击切换选中状态
		if (enableClick)
		{
			final VolTypeViewHolder holderRef = holder; 
			// One listener serves both the row and the icon, so tapping either one toggles the
			// same entry in newStatusMap.
			View.OnClickListener onClick = new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// 拟修改当前服务类型（选中或取消）
					String status = VolTypeAdapter.this.newStatusMap.get(VolTypeAdapter.this.keys[position]);
					// 如果原来状态不是“不申请”
					if (null  != status && !"".equals(status) && !status.equals(InfoPersonalBO.STATUS_NOTAPPLY))
					{
						holderRef.statusIcon.setImageResource(R.drawable.btn_check_off);
						// Unchecking stores STATUS_NOTAPPLY instead of removing the key.
						VolTypeAdapter.this.newStatusMap.put(VolTypeAdapter.this.keys[position], InfoPersonalBO.STATUS_NOTAPPLY);
					}
					else
					{
						// Re-checking restores the original status, so an item already approved or
						// under review keeps that state. Only an item with no status or a
						// not-apply status becomes STATUS_APPLY.
						String oldStatus = VolTypeAdapter.this.volInfoMap.get(VolTypeAdapter.this.keys[position]);
						// 原状态为空或不申请时设为申请
						if (null == oldStatus || oldStatus.equals("") || oldStatus.equals(InfoPersonalBO.STATUS_NOTAPPLY))
							oldStatus = InfoPersonalBO.STATUS_APPLY;
						
						VolTypeAdapter.this.newStatusMap.put(VolTypeAdapter.this.keys[position], oldStatus);
						holderRef.statusIcon.setImageResource(R.drawable.btn_check_on);
					}
				}
			};
			convertView.setOnClickListener(onClick);
			holder.statusIcon.setOnClickListener(onClick);
		}
		else
		{
			// The listeners must be cleared here because a recycled view may still hold a listener
			// from an unlocked row.
			convertView.setOnClickListener(null);
			holder.statusIcon.setOnClickListener(null);
		}	
		return convertView;
	}

	@Override
	public int getCount() {
		// A null names array gives an empty list. The keys and counts arrays must be at least as
		// long as names, since getView indexes all three by the same position.
		return names==null?0:names.length;
	}

	@Override
	public Object getItem(int pos) {
		return names[pos];
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}
	
	public HashMap<String, String>  getNewStatusMap()
	{
	
		// This returns the live map, so later taps still change what the caller holds.
		return this.newStatusMap;
	}
}
