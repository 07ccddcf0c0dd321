/*
 * Flattens several titled sections into one list, with headers drawn by a MoreListHeaderApater.
 * Each section takes one header row followed by the rows of its MoreListContentAdapter. Every
 * position method walks the sections in insertion order, subtracting each section's size (item
 * count plus one) until the position falls inside one. Headers and sections are added together
 * through addSection, which keeps the header index and the section index in step.
 */
package cn.com.pelrara.publicinspect.home;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;

import cn.com.pelrara.publicinspect.home.Model.MoreListBo;
import cn.com.pelrara.publicinspect.jinjiang.R;

import java.util.LinkedHashMap;
import java.util.Map;

public class MoreListAdapter extends BaseAdapter {
	 /**
	  * LinkedHashMap keeps sections in the order added. A second section with the same title
	  * replaces the first one's adapter in place, while another header is still appended.
	  */
	 public final Map<String, MoreListContentAdapter> sections = new LinkedHashMap<String, MoreListContentAdapter>();
	 public final MoreListHeaderApater headers;
	 public final static int TYPE_SECTION_HEADER = 0;
	 
	 public MoreListAdapter(Activity activity) {
		  headers = new MoreListHeaderApater(activity,R.layout.more_list_item_section_header);
	 }
	 
	 public void addSection( MoreListBo header,MoreListContentAdapter section) {
		  headers.add( header);
		  sections.put(header.getTitle(), section);
	 }
	 
	 /**
	  * Example: sections of 3 and 7 items fill positions 0 to 3 and 4 to 11. For position 5, the
	  * first section (size 4) leaves 1, which lands on the second section's item 0. Header
	  * positions return the section's title.
	  */
	 public Object getItem(int position) {
		  for (Object section : this.sections.keySet()) {
		   Adapter adapter = sections.get(section);
		   int size = adapter.getCount() + 1;
		   
		   if (position == 0) return (section);
		   if (position < size) return (adapter.getItem(position - 1));
		   
		   // otherwise jump into next section
		   position -= size;
		  }
		  return (null);
	 }
	 
	 /**
	  * For sections of 3 and 7 items this gives 4 + 8 = 12 rows.
	  */
	 public int getCount() {
		  // total together all sections, plus one for each section header
		  int total = 0;
		  for (Adapter adapter : this.sections.values())
		   total += adapter.getCount() + 1;
		  return total;
	 }
	 
	 /**
	  * Headers are type 0. An item's type is 1, plus the view-type counts of earlier sections,
	  * plus its own adapter's type. A position past the end gives -1.
	  */
	 @Override
	 public int getItemViewType(int position) {
		  int type = 1;
		  for (Object section : this.sections.keySet()) {
		   Adapter adapter = sections.get(section);
		   int size = adapter.getCount() + 1;
		   
		   if (position == 0) return (TYPE_SECTION_HEADER);
		   if (position < size) return (type + adapter.getItemViewType(position - 1));
		   
		   // otherwise jump into next section
		   position -= size;
		   type += adapter.getViewTypeCount();
		  }
		  return -1;
	 }
	 
	 public boolean areAllItemsSelectable() {
		  return false;
	 }
	 
	 /**
	  * Header rows cannot be clicked or selected.
	  */
	 @Override
	 public boolean isEnabled(int position) {
		  return (getItemViewType(position) != TYPE_SECTION_HEADER);
	 }
	 
	 /**
	  * sectionnum counts the sections already passed, so it indexes the matching header. For item
	  * rows, it is also the position handed to that section's adapter.
	  */
	 @Override
	 public View getView(int position, View convertView, ViewGroup parent) {
		  int sectionnum = 0;
		  for (Object section : this.sections.keySet()) {
		   MoreListContentAdapter adapter = sections.get(section);
		   int size = adapter.getCount() + 1;
		   
		   if (position == 0) return (headers.getView(sectionnum, convertView, parent));
		   if (position < size) return (adapter.getView(sectionnum,convertView, parent));
		   
		   // otherwise jump into next section
		   position -= size;
		   sectionnum++;
		  }
		  return null;
	 }

	@Override
	public long getItemId(int position) {
		return position;
	}
	
}
