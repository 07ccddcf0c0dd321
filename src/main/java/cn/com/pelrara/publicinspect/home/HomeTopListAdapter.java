/*
 * Supplies the rows of a ranking list: each row shows a one-based rank, the user's name cut to its
 * first character plus asterisks, and the user's current mark, all written into one TextView. The
 * rows come from a UserBO list that stays null until setmData is called, and getCount treats null
 * as zero rows, so the list is empty until data is set.
 */
package cn.com.pelrara.publicinspect.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.HomeTopViewHolder;
import cn.com.pelrara.publicinspect.jinjiang.R;

import java.util.ArrayList;

public class HomeTopListAdapter	extends BaseAdapter 
{
	public ArrayList<UserBO> getmData() {
		return data;
	}

	private ArrayList<UserBO> data;
	/**
	 * The list is kept by reference, not copied, so later changes to it show up on the next
	 * redraw.
	 */
	public void setmData(ArrayList<UserBO> mData) {
		this.data = mData;
	}

	protected Context context;
	
	public HomeTopListAdapter(Context context) 
	{
		this.context = context;
		this.data=null;
	}
	
    @Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}
    
    @Override
	public UserBO getItem(int position) {
    	UserBO item = null;
		if (position < getCount())
		{
			item = data.get(position);
		}
		return item;
	}
    
    @Override
	public long getItemId(int position) {
		return position;
	}
    
	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// Without a context no layout can be inflated, so no row view is returned.
		if (context == null) return null;
		
		HomeTopViewHolder holder = null;
		if (convertView == null)
		{
			holder = new HomeTopViewHolder(this);
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.home_paihanglist_item, null);
			holder.nameText = (TextView)convertView.findViewById(R.id.home_paihang_name);
			holder.countText = (TextView)convertView.findViewById(R.id.home_paihang_mark);
			// 8 is View.GONE, so the mark view takes no space; the mark is appended to the name
			// text instead.
			holder.countText.setVisibility(8);
			convertView.setTag(holder);
		}
		else
		{
			holder = (HomeTopViewHolder)convertView.getTag();
		}
		UserBO item = getItem(position);
		
		// Names under three characters keep the first character plus one asterisk, longer ones
		// plus two. For example, position 0 with a five-character name gives "[1]", four spaces,
		// the first character, "**", six spaces, then the mark. The short branch pads with eight
		// spaces instead of six.
		if (item.userName.length() <3) {
			holder.nameText.setText("["+ (position+1) + "]" + "    " +item.userName.substring(0, 1) + "*" + "        " + item.getCurMark() );
		}
		else {
			holder.nameText.setText("["+ (position+1) + "]" +"    "  + item.userName.substring(0, 1) + "**" + "      " + item.getCurMark());
		}
		
		return convertView;
	}
}
