/*
 * Binds a list of ParkDetailBO records to list rows. Each row shows the record's name, counts,
 * rate, address and phone, and gets a title icon chosen by keywords found in the name. getView
 * reuses a recycled row when one is given and fills it from the record at that position. It also
 * makes the row's top area open MapActivity with that record's coordinates.
 */
package cn.com.pelrara.publicinspect.service;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.generalsearch.MapActivity;
import cn.com.pelrara.publicinspect.jinjiang.R;

import java.util.List;

public class ParkListAdapter extends BaseAdapter {
	Context context;
	private List<ParkDetailBO> parkList;
	private LayoutInflater inflater;
    /**
     * Keyword lists checked against the park name; a category matches when any one of its strings
     * occurs anywhere in the name.
     */
    public static final String[] School = {"学校","小学","中学","高中","大学","学院"};
    public static final String[] Market = {"商场","商厦","购物"};
    public static final String[] Hospital = {"医院"};
    public static final String[] Cinema = {"影院","剧院"};
    public static final String[] House = {"小区","家园","社区"};
    public static final String[] Restroom = {"饭店","酒店"};
    public static final String[] Sport = {"体育","运动","足球","篮球"};
    public static final String[] Park = {"公园","花园"};

	public ParkListAdapter(Context ctx,List<ParkDetailBO> pList) {
		this.context = ctx;
		this.parkList = pList;
	}
	
	private boolean hasNoItems() {
		return parkList == null || parkList.isEmpty();
	}

	@Override
	public int getCount() {
		return hasNoItems() ? 0 : parkList.size();
	}

	@Override
	public Object getItem(int position) {
		return hasNoItems()? null: parkList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View row, ViewGroup parent) {
		if (hasNoItems()) {
			return null;
		}
		final ParkDetailBO park = parkList.get(position);
		if (inflater == null) {
			inflater = LayoutInflater.from(context);
		}
		// A recycled row is reused as is, and every field and the click listener below are
		// overwritten, so nothing from the row's earlier item stays visible.
		if (row == null) {
			row = inflater.inflate(R.layout.park_item, null);
		}
		ViewGroup topDiv = (ViewGroup) row.findViewById(R.id.park_top);
		TextView tvTitle = (TextView) row.findViewById(R.id.tvTitle);
		TextView tv1 = (TextView) row.findViewById(R.id.tvText1);
		TextView tv2 = (TextView) row.findViewById(R.id.tvText2);
		TextView tv3 = (TextView) row.findViewById(R.id.tvText3);
		TextView tv4 = (TextView) row.findViewById(R.id.tvText4);
		TextView tv5 = (TextView) row.findViewById(R.id.tvText5);

		tvTitle.setText(park.getParkName());
		// Must follow the setText above, because the icon is chosen from the text already in the
		// view.
		setParkNameIcon(tvTitle);
		tv1.setText(Integer.toString(park.getTotalCount()));
		// Negative free-space counts are shown as 0, e.g. -3 displays 0 while 12 displays 12.
		tv2.setText(Integer.toString(park.getSpaceCount() > 0 ? park.getSpaceCount() : 0));
		tv3.setText(park.getRateInfo());
		tv4.setText(park.getAddress());
		tv5.setText(park.getConsultTel());
		
		// park is final so the listener captures this row's record, and setting it replaces the
		// listener left by the row's earlier item.
		topDiv.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		        Intent intent = new Intent(context, MapActivity.class);
		        intent.putExtra("coordinateX", park.getCoordinateX());
		        intent.putExtra("coordinateY", park.getCoordinateY());
		        context.startActivity(intent);
		    }
		});
		row.setTag(park);
		return row;
	}

	/**
	 * Categories are tried in a fixed order and the first match wins, so a name holding both a
	 * Market and a School keyword gets the market icon. With no match the default icon stays. The
	 * drawable goes on the left of the text only.
	 */
	public static void setParkNameIcon(TextView text){
	    String parkName = text.getText().toString();
	    int resourceId = R.drawable.park_default;
	    if (containesAny(Market,parkName))
	        resourceId = R.drawable.park_market;
	    else if (containesAny(Hospital,parkName))
	        resourceId = R.drawable.park_hospital;
	    else if (containesAny(School,parkName))
	        resourceId = R.drawable.park_school;
	    else if (containesAny(Cinema,parkName))
	        resourceId = R.drawable.park_cinema;
	    else if (containesAny(House,parkName))
	        resourceId = R.drawable.park_house;
	    else if (containesAny(Restroom,parkName))
	        resourceId = R.drawable.park_restroom;
	    else if (containesAny(Sport,parkName))
	        resourceId = R.drawable.park_sport;
	    else if (containesAny(Park,parkName))
	        resourceId = R.drawable.park_park;
	    text.setCompoundDrawablesWithIntrinsicBounds(resourceId, 0, 0, 0);
	}
	
	/**
	 * Returns true as soon as one sample string occurs inside to; an empty sample array gives
	 * false.
	 */
	private static boolean containesAny(String[] sample, String to){
	    boolean result = false;
	    for (String item : sample) {
	        if (to.contains(item)){
	            result = true;
	            break;
	        }
	    }
	    return result;
	}
}
