/*
 * Turns a list of WorkGuideTypeBO into rows of the guide type lists. It inflates the row layout
 * once per view and reuses it through a holder kept in the view's tag.
 */
package cn.com.pelrara.publicinspect.workguide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.WorkGuideTypeViewHolder;
import cn.com.pelrara.publicinspect.jinjiang.R;

import java.util.List;

public class WorkGuideTypeListAdapter extends BaseAdapter{


	private Context context;
	/**
	 * Held by reference, not copied, so the activity's in-place changes show after
	 * notifyDataSetChanged. With the first two constructors it stays null until setData is called.
	 */
	private List<WorkGuideTypeBO> data;
	
	public WorkGuideTypeListAdapter()
	{
		
	}
	
	public WorkGuideTypeListAdapter(Context context)
	{
		this.context = context;
	}
	
	public WorkGuideTypeListAdapter(Context context, List<WorkGuideTypeBO> data)
	{
		this.context = context;
		this.data = data;
	}
	
	@Override
	public int getCount()
	{
		return data.size();
	}

	@Override
	public WorkGuideTypeBO getItem(int position)
	{
		return data.get(position);
	}
	
	public void setData(List<WorkGuideTypeBO> news){
		this.data = news;
	}

	/**
	 * Every row reports id 0; the activities identify the tapped row by position instead.
	 */
	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View v = convertView;
		WorkGuideTypeViewHolder holder;
		
		if ( null == v )
		{
			v = LayoutInflater.from(context).inflate(R.layout.workguide_type_list_item, null);
			
			// Only nameView is filled below; the other two views are just looked up for the
			// holder.
			holder = new WorkGuideTypeViewHolder(this);
			holder.nameView = (TextView)v.findViewById(R.id.name);
			holder.contentView = (TextView)v.findViewById(R.id.address);
			holder.timeView = (TextView)v.findViewById(R.id.tel);
			
			v.setTag(holder);
		}
		else
			holder = (WorkGuideTypeViewHolder)v.getTag();
		
		WorkGuideTypeBO bo = getItem(position);
		
		// A row with typeID 0 shows its main type name and any other typeID shows its sub type
		// name, so a row parsed with TID 5 shows its SN value.
		if (bo.getTypeID() ==0){
			holder.nameView.setText(bo.getMainTypeName());
		}else{
			holder.nameView.setText(bo.getSubTypeName());
		}
		
		
		
		return v;
	}

}
