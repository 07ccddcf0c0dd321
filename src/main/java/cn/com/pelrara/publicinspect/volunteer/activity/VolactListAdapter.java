/*
 * Binds a list of VolActBO items to rows of volact_list_item, showing name, address, time range,
 * sign-up deadline, joined count against limit, likes and comment count. Each row's looked-up
 * views are cached in a VolactItemHolder stored as the row's tag, so recycled rows skip the
 * lookups. When clicks are enabled, tapping a row starts a VolActClickTask for that row's item.
 */
package cn.com.pelrara.publicinspect.volunteer.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.VolActClickTask;
import cn.com.pelrara.publicinspect.VolactItemHolder;
import cn.com.pelrara.publicinspect.jinjiang.R;

import java.util.ArrayList;

public class VolactListAdapter extends BaseAdapter {
	/**
	 * Never null: the constructors and setListData replace it only with a non-null list.
	 */
	private ArrayList<VolActBO> items = new ArrayList<VolActBO>();
	private Context context;
	private boolean clickable;
	AsyncTask<Void, Void, VolActBO> task;

	/**
	 * Static accessor giving code outside the class the adapter's context.
	 */
	public static Context getContext(VolactListAdapter adapter) {
		return adapter.context;
	}
	
	public VolactListAdapter(Context context) {
		super();
		this.context = context;
	}
	/**
	 * Adopts the caller's list by reference, so later changes to that list show after the next
	 * notify; a null list keeps the empty default.
	 */
	public VolactListAdapter(Context context,ArrayList<VolActBO> volActs) {
		super();
		this.context = context;
		if (volActs != null){
			this.items = volActs;
		}
	}

	/**
	 * Clears the current list before adopting the new one. This also empties the caller's earlier
	 * list, passing the list already held leaves the adapter empty, and passing null leaves it
	 * empty too.
	 */
	public void setListData(ArrayList<VolActBO> volActs){
		this.items.clear();
		if (volActs != null){
			this.items = volActs;
		}
    }
	/**
	 * Affects only rows bound after the call; rows already bound keep whatever listener they had.
	 */
	public void setIsClick(boolean isClick){
		clickable = isClick;
    }
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public VolActBO getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the activity id as the row id; a position past the end returns 0 instead of
		// throwing.
		return items.size() > position ? items.get(position).getVolActID() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout linearLayout;
		VolactItemHolder volactItemHolder;
		// A new row is inflated once and its views are looked up into the holder; a recycled row
		// reads the holder back from its tag.
		if (convertView == null) {
			linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.volact_list_item, null);
			volactItemHolder = new VolactItemHolder(this);
			volactItemHolder.nameView = (TextView) linearLayout.findViewById(R.id.volact_item_name);
			volactItemHolder.addressView = (TextView) linearLayout.findViewById(R.id.volact_item_address);
			volactItemHolder.timeView = (TextView) linearLayout.findViewById(R.id.volact_item_time);
			volactItemHolder.activityTimeView = (TextView) linearLayout.findViewById(R.id.volact_item_activitytime);
			volactItemHolder.joinNumView = (TextView) linearLayout.findViewById(R.id.volact_item_joinnum);
			volactItemHolder.likeView = (TextView) linearLayout.findViewById(R.id.volact_item_like);
			volactItemHolder.commNumView= (TextView) linearLayout.findViewById(R.id.volact_item_commnum);
			linearLayout.setTag(volactItemHolder);
			convertView = linearLayout;
		}else{
			volactItemHolder = (VolactItemHolder) convertView.getTag();
		}
		
		final VolActBO bo = items.get(position);
		volactItemHolder.nameView.setText(bo.getVolActName());
		volactItemHolder.addressView.setText("地址：" + bo.getAddress());
		volactItemHolder.timeView.setText("活动时间："+ bo.getStartTime() + "至" + bo.getEndTime());
		volactItemHolder.activityTimeView.setText("报名截至：" + bo.getActivityTime());
		
		String peopleNum; //参与人数
		// Same rule as the detail screen: a limit of zero or less shows as unlimited, e.g.
		// "报名人数：3/无限制".
		if (bo.getPeopleNum() <= 0){
			peopleNum = "无限制";
		}else{
			peopleNum = bo.getPeopleNum() + "";
		}
		volactItemHolder.joinNumView.setText("报名人数："+ bo.getJoinPeopleNum() + "/" + peopleNum);
		volactItemHolder.likeView.setText(bo.getLikeNum() + "");
		volactItemHolder.commNumView.setText(bo.getCommNum() + "");
		
		// Each bind installs a new listener capturing this row's item, so a recycled row opens the
		// item it now shows. When clicks are disabled nothing is set or cleared here.
		if(clickable){
        	convertView.setOnClickListener(new View.OnClickListener() {
    			@Override
    			public void onClick(View v) {
    	        	// Only the most recently started click task is kept in the field.
    	        	task = new VolActClickTask(VolactListAdapter.this, bo);
    	        	task.execute();
    			}
    		});
        }

		return convertView;
	}
	

}
