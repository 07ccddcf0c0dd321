/*
 * Caches the name, number and icon views of one row in the telephone list adapter so that a
 * recycled row can be filled without new view lookups.
 */
package cn.com.pelrara.publicinspect;

import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.home.CGTelephoneActivity$MyAdapter;

//列表项 ViewHolder 类
public final class TelephoneViewHolder {
	public TextView nameText;
	public TextView numberText;
	public ImageView icon;
	final CGTelephoneActivity$MyAdapter adapter;

	public TelephoneViewHolder(CGTelephoneActivity$MyAdapter adapter) {
		this.adapter = adapter;
	}

}
