/*
 * An adapter that renders each WorkProcessBO as a row showing its name. It keeps the caller's list
 * by reference, so in-place changes followed by notifyDataSetChanged appear without copying.
 * getCount and getItem read that list directly, so an adapter built without a list needs setData
 * before the view asks for rows.
 */
package cn.com.pelrara.publicinspect.workguide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.WorkProcessViewHolder;
import cn.com.pelrara.publicinspect.jinjiang.R;

import java.util.List;

/**
 * @类功能说明：专项办理指南-服务列表适配器
 */
public class WorkProcessListAdapter extends BaseAdapter {
	private List<WorkProcessBO> data;
	private Context context;

	public WorkProcessListAdapter()
	{
	}
	
	public WorkProcessListAdapter(Context _context)
	{
		this.context=_context;
	}
	
	public WorkProcessListAdapter(Context _context, List<WorkProcessBO> l)
	{
		this.context=_context;
		data=l;
	}
	
	public int getCount() {
		return data.size();
	}

	public WorkProcessBO getItem(int position) {
		return data.get(position);
	}

	public void setData(List<WorkProcessBO> d) {
		this.data=d;
	}
	
	public long getItemId(int position) {
		// Every row reports id 0, so row ids cannot tell items apart.
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		WorkProcessViewHolder viewHolder;
		// Inflates and caches the child views only for a new row; a recycled row gets its holder
		// back from the view's tag.
		if(convertView==null)
		{
			// Inflated with a null parent, so the item layout's root layout parameters are not
			// applied.
			convertView=LayoutInflater.from(context).inflate(R.layout.workguide_process_list_item, null);
			viewHolder=new WorkProcessViewHolder(this);
			viewHolder.nameView=(TextView)convertView.findViewById(R.id.name);
			viewHolder.contentView=(TextView)convertView.findViewById(R.id.address);
			viewHolder.timeView=(TextView)convertView.findViewById(R.id.tel);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder=(WorkProcessViewHolder)convertView.getTag();
		}
		WorkProcessBO bo=getItem(position);
		// Only the name is bound here, even though the holder also caches the content and time
		// views.
		viewHolder.nameView.setText(bo.getName());
		return convertView;
	}
}
