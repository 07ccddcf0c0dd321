/*
 * Per-row view cache for the search list adapter. Its public view fields start null and must be
 * set before a row is bound. The creating adapter is kept in a final field.
 */
package cn.com.pelrara.publicinspect;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.law.LawSearchActivity;

public final class LawSearchViewHolder {

	public LawSearchViewHolder(LawSearchActivity.LawSearchAdapter lawsearchadapter) {
		adapter = lawsearchadapter;
	}

	public RelativeLayout itemLayout;
	public TextView titleView;
	public ImageView iconView;
	public TextView countView;
	public LinearLayout childLayout;
	final LawSearchActivity.LawSearchAdapter adapter;
}
