package cn.com.pelrara.publicinspect.law;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.LawViewHolder;
import cn.com.pelrara.publicinspect.jinjiang.R;

import java.util.List;

public class LawViewActivity$LawViewAdapter extends ArrayAdapter<LawItemBO>{
	final LawViewActivity activity;
	private List<LawItemBO> items = null;
	private int layoutResId = 0;
	private LayoutInflater inflater = null;
	public LawViewActivity$LawViewAdapter(LawViewActivity activity, Context context, int textViewResourceId, List<LawItemBO> objects) {
		super(context, textViewResourceId, objects);
		this.activity = activity;
		inflater = LayoutInflater.from(context);
		items = objects;
		layoutResId = textViewResourceId;
	}
	
	@Override
	public int getCount() {			
		return items.size();
	}
	
	public LawItemBO getItem(int position) {
		return items.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return Long.parseLong(items.get(position).getId());
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LawViewHolder holder = null;
		if(convertView == null){
			convertView = inflater.inflate(layoutResId, null);
			holder = new LawViewHolder(this);
			holder.textView = (TextView)convertView.findViewById(R.id.law_view_list_item_content);
			convertView.setTag(holder);
			activity.ruler.refreshRuler(activity.ruler.getDisplayList());
		}else{
			holder = (LawViewHolder)convertView.getTag();
		}		
		LawItemBO item = items.get(position);
		activity.ruler.setRulerStretchPos(position);
		
		holder.textView.setText(item.getName());
		holder.textView.setOnClickListener(activity);
		return convertView;
	}
}
