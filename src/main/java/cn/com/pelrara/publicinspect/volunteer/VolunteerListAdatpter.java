/*
 * Adapter that shows a list of UserBO rows: rows of type 2 appear as group headers, and other rows
 * appear as people with a name, a default icon and, when the adapter is built as selectable, a
 * checkbox. Checked people are kept in selectedSet rather than in the recycled views, so getView
 * rebuilds each checkbox from the set before it attaches a fresh listener. selectCounts records
 * repeat checks of a person already in the set, so that removal waits for the last uncheck. People
 * found in originalList, or else in originalIdList, are shown checked and locked. Callers read the
 * choice back through getSelectPersonList or getSelectList, and onSelect fires after every
 * checkbox change.
 */
package cn.com.pelrara.publicinspect.volunteer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.ContactItemViewHolder;
import cn.com.pelrara.publicinspect.home.UserBO;
import cn.com.pelrara.publicinspect.jinjiang.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class VolunteerListAdatpter extends BaseAdapter {

	/**
	 * 上下文
	 */
	private Context context;
	
	/**
	 * 数据源
	 */
	private List<UserBO> dataList;
	
	/**
	 * 原先已经选中的值,以防在这次选择中被删掉
	 */
	private ArrayList<UserBO> originalList;
	
	
	/**
	 * 原先已经选中的ID值,以防在这次选择中被删掉
	 */
	private ArrayList<String> originalIdList;
	
	/**
	 * 已经选择项集合
	 */
	HashSet<UserBO> selectedSet = new HashSet<UserBO>();
	
	/**
	 * 是否可选
	 */
	private boolean selectable = false;
	
	/**
	 * 选人时，存储该选人的选中次数
	 */
	HashMap<String, Integer> selectCounts = new HashMap<String, Integer>();
	
	/**
	 * 回调事件监听
	 */
	OnSelectListener selectListener;

	/**
	 * 重载构造函数
	 * @param context
	 */
	public VolunteerListAdatpter(Context context) {
		super();
		this.context = context;
	}
	
	/**
	 * 重载构造函数
	 * @param context
	 * @param dataList
	 */
	public VolunteerListAdatpter(Context context, List<UserBO> dataList) {
		super();
		this.context = context;
		// The list is held by reference, so the caller's later edits appear after
		// notifyDataSetChanged.
		this.dataList = dataList;
	}
	
	/**
	 * 重载构造函数，是否可选
	 * @param context
	 * @param dataList
	 * @param selectable
	 */
	public VolunteerListAdatpter(Context context, List<UserBO> dataList,
			boolean selectable) {
		// Delegates to the two-argument constructor; the other constructors leave selectable
		// false, which hides every checkbox.
		this(context, dataList);
		this.selectable = selectable;
	}
	
	/**
	 * 设置原始list的值
	 * @param originalList
	 */
	public void setOriginalList(ArrayList<UserBO> originalList){
		// When this list is set, getView searches only it and ignores originalIdList.
		this.originalList = originalList;
	}
	
	/**
	 * 设置已经选中过的ID
	 * @param originalIdList
	 */
	public void setOriginalIDList(ArrayList<String> originalIdList){
		this.originalIdList = originalIdList;
	}
	
	/**
	 * 重置数据源
	 */
	public void setMdata(List<UserBO> data){
		// Only swaps the reference; the caller still needs notifyDataSetChanged to redraw.
		dataList = data;
	}
	
	@Override
	public int getCount() {
		// Needs dataList to be set first; the one-argument constructor leaves it null until
		// setMdata is called.
		return this.dataList.size();
	}

	@Override
	public UserBO getItem(int position) {
		return this.dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every position reports the id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final UserBO currentPerson = getItem(position);
		
		ContactItemViewHolder holder;
		// A view is inflated only when the list offers none to recycle, and the holder is stored
		// as its tag so that recycled views skip the lookups.
		if(null == convertView){
			convertView = LayoutInflater.from(context).inflate(R.layout.volunteer_list_item, null);
			holder = new ContactItemViewHolder();
			holder.icon = (ImageView)convertView.findViewById(R.id.contact_list_item_icon);
			holder.name = (TextView)convertView.findViewById(R.id.contact_list_item_name);
			holder.info = (TextView)convertView.findViewById(R.id.contact_list_item_info);
			holder.select = (CheckBox)convertView.findViewById(R.id.contact_list_item_select);
			holder.flag = (TextView) convertView.findViewById(R.id.contact_search_listitem_flag);
			holder.infoLayout = convertView.findViewById(R.id.contact_search_listitem_info);
			holder.info.setVisibility(View.GONE);
			convertView.setTag(holder);
		}else{
			holder = (ContactItemViewHolder)convertView.getTag();
		}
		
		// Type 2 marks a group header: only its title shows, the click listener is cleared and the
		// background is transparent, while the other branch restores visibility and background
		// when a view is reused.
		if(currentPerson.getType()==2){//组信息
			holder.flag.setVisibility(View.VISIBLE);
			holder.infoLayout.setVisibility(View.GONE);
			holder.flag.setText(currentPerson.getUserName());
			convertView.setOnClickListener(null);
			convertView.setBackgroundColor(context.getResources().getColor(R.color.g_transparent));
			
		}else{//用户信息
			holder.flag.setVisibility(View.GONE);
			holder.infoLayout.setVisibility(View.VISIBLE);
			convertView.setBackgroundResource(R.drawable.g_list_item);
			
			if(!selectable){
				holder.select.setVisibility(View.GONE);
				holder.select.setOnCheckedChangeListener(null);
			}else{
				holder.select.setVisibility(View.VISIBLE);
				//先移除监听，防止setChecked(boolean)时触发回调
				holder.select.setOnCheckedChangeListener(null);
				// Sets the box from selectedSet because a recycled view still shows the state of
				// the row it last held.
				if(selectedSet.contains(currentPerson)){
					holder.select.setChecked(true);
				}else{
					holder.select.setChecked(false);
				}
				
				holder.select.setOnCheckedChangeListener(new OnCheckedChangeListener(){
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean vis) {
						// Checking a person already in selectedSet (equal by UserBO's equals and
						// hashCode) only raises the count for that ID's string form. Example:
						// checking the same person in two rows leaves one set entry and a count of
						// 1; the first uncheck lowers the count to 0, and the second removes the
						// entry.
						if(vis){
							boolean bol = selectedSet.add(currentPerson);
							if(!bol){
								Integer count = selectCounts.get(""+currentPerson.getUserID());
								if(count==null){
									selectCounts.put(""+currentPerson.getUserID(), 1);
								}else{
									selectCounts.put(""+currentPerson.getUserID(), count+1);
								}
							}
						}else{
							Integer count = selectCounts.get(""+currentPerson.getUserID());
							if(count==null) count = 0;
							if(count==0){
								selectedSet.remove(currentPerson);
							}else{
								selectCounts.put(""+currentPerson.getUserID(), count-1);
							}
						}
						// Fires after every change, whether the set or only a count was touched.
						if(selectListener!=null){
							selectListener.onSelect();
						}
					}
				});
				
				//判断是否是原始中的选项
				boolean mark = false;
				// originalList takes precedence; originalIdList is searched only when originalList
				// is null, matching the user ID in string form.
				if(originalList!=null){
					for(int i = 0;i<originalList.size();i++){
						if(originalList.get(i).getUserID()==currentPerson.getUserID()){
							mark = true;
							break;
						}
					}
				}else if(originalIdList!=null){
					for(int i=0;i<originalIdList.size();i++){
						if(originalIdList.get(i).equals(""+currentPerson.getUserID())){
							mark = true;
							break;
						}
					}
				}
				// The listener is already attached, so if the box was unchecked this call runs
				// onCheckedChanged, which adds the person to selectedSet and fires onSelect; an
				// original person therefore joins the selection on first bind and cannot be
				// unchecked.
				if(mark){
					holder.select.setChecked(true);
					holder.select.setEnabled(false);
				}else{
					// Re-enables the box, since a recycled view may come from a locked original
					// row.
					holder.select.setEnabled(true);
				}
			}
			holder.name.setText(currentPerson.getUserName());
			// Every user row gets the default icon, replacing whatever image a recycled view held.
			holder.icon.setImageResource(R.drawable.g_default_contact);
			holder.icon.setTag(null);
			holder.info.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	/**
	 * 回调方法
	 * 
	 * @param selectListener
	 */
	public void setOnSelectListener(OnSelectListener selectListener){
		this.selectListener = selectListener;
	}
	
	public ArrayList<UserBO> getSelectPersonList(){
		//已经被选中的人员列表
		ArrayList<UserBO> selectList = new ArrayList<UserBO>(selectedSet);
		return selectList;
	}
	
	public ArrayList<UserBO> getSelectList() {
		if(this.selectedSet == null) {
			return null;
		}
		ArrayList<UserBO> results = new ArrayList<UserBO>();
		Iterator<UserBO> itor = this.selectedSet.iterator();
		while(itor.hasNext()) {
			UserBO item = itor.next();
			results.add(item);
		}
		
		return results;
	}
	
	public void clearSelectList() {
		if(this.selectedSet == null) {
			return;
		}
		// Counts are cleared together with the set, so no leftover count delays a later removal.
		this.selectedSet.clear();
		this.selectCounts.clear();
	}

	/**
	 * 回调
	 *
	 */
	public interface OnSelectListener{
		/**
		 * Carries no data; the listener reads the selection back from the adapter.
		 */
		public void onSelect();
	}
}
