/*
 * Feeds a list of FuncBo items into a list view, recycling row views through a holder stored as
 * each view's tag. Two pieces of state, showLast and selectedPosition, change only through setters
 * that call notifyDataSetChanged, so every visible row is rebuilt. showLast swaps the full row
 * (image, name, description) for a compact name-only tag. selectedPosition picks which tag is
 * drawn black instead of gray.
 */
package cn.com.pelrara.publicinspect.classification;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.FuncBo;
import cn.com.pelrara.publicinspect.ClassifyMainViewHolder;
import cn.com.pelrara.publicinspect.jinjiang.R;

import java.util.ArrayList;

/**
 * 分类列表Adapter
 */
public class ClassifyMainAdapter extends BaseAdapter {

	private ArrayList<FuncBo> funcs;
	private Context context;
	/**
	 * When true, rows show only the name tag; when false, rows show the image, name and
	 * description.
	 */
	private boolean showLast = false;
	/**
	 * A value of -1 means no row is highlighted, because getView only matches non-negative values.
	 */
	private int selectedPosition = -1;
	private AnimationSet animationSet;

	public ClassifyMainAdapter(Context context, ArrayList<FuncBo> funcs) {
		super();
		this.context = context;
		this.funcs = funcs;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view requests no rows.
		return funcs == null ? 0 : funcs.size();
	}

	@Override
	public Object getItem(int position) {
		return funcs == null ? null : funcs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setShowLast(boolean showLast, int selectedPosition){
		this.showLast = showLast;
		this.selectedPosition = selectedPosition;
		this.notifyDataSetChanged();
	}

	public void setSelectedFunc(int selectedPosition){
		this.selectedPosition = selectedPosition;
		this.notifyDataSetChanged();
	}

	public void setAnimationSet(AnimationSet set){
		this.animationSet = set;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ClassifyMainViewHolder holder;
		View cv = convertView;
		// On the first use of a row, inflate the layout once and cache its four child views in a
		// holder tag, so recycled views skip findViewById.
		if(cv == null){
			holder = new ClassifyMainViewHolder(this);
			cv = LayoutInflater.from(context).inflate(R.layout.classify_main_item, parent, false);
			holder.img = (ImageView)cv.findViewById(R.id.classify_main_img);
			holder.funcName = (TextView)cv.findViewById(R.id.classify_main_funcName);
			holder.desc = (TextView)cv.findViewById(R.id.classify_main_desc);
			holder.funcNameTag = (TextView)cv.findViewById(R.id.classify_main_funcName_tag);
			cv.setTag(holder);
		}else{
			holder = (ClassifyMainViewHolder)cv.getTag();
		}

		// Every bound field is rewritten on each call, because a recycled view still carries the
		// previous row's image, text and color.
		FuncBo func = funcs.get(position);
		holder.img.setImageResource(func.getDrawableID());
		holder.funcName.setText(func.getFuncName());
		holder.desc.setText(func.getDesc());
		holder.funcNameTag.setText(func.getFuncName());
		// With selectedPosition 2, row 2's tag is black and rows 0, 1 and 3 are gray; with -1,
		// every row is gray.
		if(selectedPosition >= 0 && selectedPosition == position){
			holder.funcNameTag.setTextColor(Color.BLACK);
		}else{
			holder.funcNameTag.setTextColor(Color.GRAY);
		}


		// Both branches set visibility explicitly, because a recycled view may still hold the
		// other mode's visibility.
		if(showLast){
			holder.img.setVisibility(View.GONE);
			holder.funcName.setVisibility(View.GONE);
			holder.desc.setVisibility(View.GONE);
			holder.funcNameTag.setVisibility(View.VISIBLE);
		}else{
			holder.img.setVisibility(View.VISIBLE);
			holder.funcName.setVisibility(View.VISIBLE);
			holder.desc.setVisibility(View.VISIBLE);
			holder.funcNameTag.setVisibility(View.GONE);
		}

		return cv;
	}

}
