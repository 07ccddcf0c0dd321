/*
 * Supplies a list with a single row whose view holds a MoreGridView showing all of gridItems. Each
 * getView call inflates a new row, builds a MoreGridAdapter over the same list and attaches a
 * GridItemClickListner that gets the activity, the stored position and the list, so taps on grid
 * cells are handled there.
 */
package cn.com.pelrara.publicinspect.home;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.com.pelrara.publicinspect.home.Model.MoreGridBO;
import cn.com.pelrara.publicinspect.jinjiang.R;

import java.util.ArrayList;

/**
 * 只有一行的适配器，该行用网格展示全部分类项
 */
public class MoreListContentAdapter extends BaseAdapter{
	private ArrayList<MoreGridBO> gridItems;
	private LayoutInflater layoutInflater = null;
	private Activity activity;
	/**
	 * Stays -1 when the two-argument constructor is used; it is only handed on to
	 * GridItemClickListner.
	 */
	private int position = -1;
	public MoreListContentAdapter(Activity activity,ArrayList<MoreGridBO> gridItems){
		this.layoutInflater = LayoutInflater.from(activity);
		this.gridItems=gridItems;
		this.activity=activity;
	}
	public MoreListContentAdapter(Activity activity,int position,ArrayList<MoreGridBO> gridItems){
		this.layoutInflater = LayoutInflater.from(activity);
		this.position=position;
		this.gridItems=gridItems;
		this.activity=activity;
	}
	@Override
	public int getCount() {
		// Fixed at one row whatever the size of gridItems, so the row still appears when the list
		// is empty.
		return 1;
	}

	@Override
	public Object getItem(int paramInt) {
		// The only row is 0, which maps to the first grid item, so an empty gridItems makes this
		// throw.
		return gridItems.get(paramInt);
	}

	@Override
	public long getItemId(int paramInt) {
		return 0;
	}

	@Override
	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		           // The recycled view is ignored and a new row is inflated on each call, so the
		           // grid adapter and listener are rebuilt every time.
		           paramView = layoutInflater.inflate(R.layout.more_classes_listitem, null);
		   MoreGridView moreGridView = (MoreGridView)paramView.findViewById(R.id.motr_classes_listview_gridview);
		   MoreGridAdapter moreGridAdapter = new MoreGridAdapter(activity,gridItems);
		   GridItemClickListner gridItemClickListner=new GridItemClickListner(activity, position, gridItems);
		   moreGridView.setAdapter(moreGridAdapter);
		   moreGridView.setOnItemClickListener(gridItemClickListner);
		   return paramView;
	}

}
