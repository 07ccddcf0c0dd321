/*
 * Caches the name and address views of one row in the POI location list; the code that builds the
 * row assigns both.
 */
package cn.com.pelrara.publicinspect;

import android.widget.TextView;

import cn.com.pelrara.publicinspect.generalsearch.POILocationAdapter;

public final class PoiLocationViewHolder {
	final POILocationAdapter adapter;
	public TextView nameText;
	public TextView addressText;

	public PoiLocationViewHolder(POILocationAdapter adapter) {
		this.adapter = adapter;
	}

}
