/*
 * Caches the TextView of one SearchItemsAdapter row, together with the adapter that made it.
 */
package cn.com.pelrara.publicinspect;

import android.widget.TextView;

import cn.com.pelrara.publicinspect.generalsearch.GeneralSearchFragment.SearchItemsAdapter;

/**
 * SearchItemsAdapter条目的ViewHolder
 */
public final class SearchItemViewHolder {
    public TextView textView;
	final SearchItemsAdapter adapter;

	public SearchItemViewHolder(SearchItemsAdapter adapter) {
		this.adapter = adapter;
	}
}
