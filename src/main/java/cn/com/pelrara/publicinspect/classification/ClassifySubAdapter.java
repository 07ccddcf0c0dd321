/*
 * Supplies the rows of the sub-function list, binding each FuncBo's name and icon into a recycled
 * row view. It holds the caller's list by reference, so changes the owner makes to that list
 * appear after notifyDataSetChanged. The selection setters store their values and refresh the
 * list.
 */
package cn.com.pelrara.publicinspect.classification;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.FuncBo;
import cn.com.pelrara.publicinspect.ClassifySubItemHolder;
import cn.com.pelrara.publicinspect.jinjiang.R;

import java.util.ArrayList;

public class ClassifySubAdapter  extends BaseAdapter{

	private Context context;
	/**
	 * The same list object the caller passed in; the adapter neither copies nor modifies it.
	 */
	private ArrayList<FuncBo> funcs;
	
	public ClassifySubAdapter(Context ctx, ArrayList<FuncBo> lists)
	{
		this.context = ctx;
		this.funcs = lists;
	}
	
	@Override
	public int getCount()
	{
		// A null list reads as empty, giving zero rows.
		return (funcs == null) ? 0 : funcs.size();
	}

	@Override
	public Object getItem(int position)
	{
		return (funcs == null) ? null : funcs.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The row position doubles as its id.
		return position;
	}

	private boolean showLast = false;
	
	private int selectedFunc = -1;
	/**
	 * Stores both values and redraws; setSelectedFunc below sets only the index.
	 */
	public void setShowLast(boolean showLast, int selectedFunc) {
		this.showLast = showLast;
		this.selectedFunc = selectedFunc;
		this.notifyDataSetChanged();
	}
	
    public void setSelectedFunc(int selectedFunc) {
		this.selectedFunc = selectedFunc;
		this.notifyDataSetChanged();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ClassifySubItemHolder holder;
		// A new row is inflated once and its child views are cached in a holder stored as the tag;
		// recycled rows reuse that holder instead of calling findViewById again.
		if (convertView == null)
		{
			holder = new ClassifySubItemHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.classify_sub_item, parent, false);
			holder.textView = (TextView)convertView.findViewById(R.id.classify_sub_funcName);
			holder.imageView = (ImageView)convertView.findViewById(R.id.classify_sub_img);
			holder.rightView = (ViewGroup)convertView.findViewById(R.id.classify_right);
			convertView.setTag(holder);
		}
		else
			holder = (ClassifySubItemHolder)convertView.getTag();
		
		FuncBo item = funcs.get(position);
		holder.textView.setText(item.getFuncName());
		holder.imageView.setBackgroundResource(item.getDrawableID());
		// The color is set on every bind, so a recycled row always shows black text.
		holder.textView.setTextColor(Color.BLACK);
		return convertView;
	}
}
