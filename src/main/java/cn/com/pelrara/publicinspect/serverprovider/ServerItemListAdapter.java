/*
 * Binds ServerBO records to list rows, recycling row views through a holder kept in each view's
 * tag. The activity passes in its own list, so the adapter sees changes to it once
 * notifyDataSetChanged is called. getCount and getItem read that list directly.
 */
package cn.com.pelrara.publicinspect.serverprovider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.ServerItemViewHolder;
import cn.com.pelrara.publicinspect.jinjiang.R;

import java.util.List;

public class ServerItemListAdapter extends BaseAdapter {
	private Context context;
	private List<ServerBO> items;
	
	public ServerItemListAdapter() {}
	
	public ServerItemListAdapter(Context context) {
		this.context = context;
	}
	
	public ServerItemListAdapter(Context context, List<ServerBO> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public ServerBO getItem(int position) {
		return items.get(position);
	}
	
	public void setData(List<ServerBO> items) {
		this.items = items;
	}

	@Override
	public long getItemId(int position) {
		// Every position reports ID 0.
		return 0;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ServerItemViewHolder holder;
		
		// A new row view is inflated only when none is offered for reuse; its three TextViews are
		// looked up once and stored in the holder.
		if(convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.server_item_list_item, null);
			holder = new ServerItemViewHolder(this);
			
			holder.firstTextView = (TextView) convertView.findViewById(R.id.name);
			holder.secondTextView = (TextView) convertView.findViewById(R.id.address);
			holder.thirdTextView = (TextView) convertView.findViewById(R.id.content);
			convertView.setTag(holder);
		} else {
			holder=(ServerItemViewHolder) convertView.getTag();
		}
		
		ServerBO item = getItem(position);
		
		// Name and address are not checked, so a null value appears as the text null after the
		// label.
		holder.firstTextView.setText("名称:"+item.getName());
		holder.secondTextView.setText("地址:"+item.getAddress());
		String str="";
		str+="联系人:";
		// Each of the four parts shows its value, or 暂无 when null or empty; for example, no
		// contact name and a contact tel of 123 give 联系人:暂无 followed by 手机号:123.
		if(item.getContactPersonName()!=null&&!"".equalsIgnoreCase(item.getContactPersonName())){
			str+=item.getContactPersonName();
		}else{
			str+="暂无";
		}
		str+="    手机号:";
		if(item.getContactPersonTel()!=null&&!"".equalsIgnoreCase(item.getContactPersonTel())){
			str+=item.getContactPersonTel();
		}else{
			str+="暂无";
		}
		str+="    电话:";
		if(item.getTel()!=null&&!"".equalsIgnoreCase(item.getTel())){
			str+=item.getTel();
		}else{
			str+="暂无";
		}
		str+="    服务信息:";
		if(item.getContent()!=null&&!"".equalsIgnoreCase(item.getContent())){
			str+=item.getContent();
		}else{
			str+="暂无";
		}
		
		holder.thirdTextView.setText(str);
		return convertView;
	}

}
