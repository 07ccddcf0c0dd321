/*
 * Per-row view cache for LawActivity's tree adapter, holding the name text, arrow icon and child
 * layout. These public fields are null until set.
 */
package cn.com.pelrara.publicinspect;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.law.LawActivity;

public final class LawTreeViewHolder {

	public LawTreeViewHolder(LawActivity.TreeViewAdapter treeViewAdapter) {
		adapter = treeViewAdapter;
	}

	public TextView nameView;
	public ImageView arrowView;
	public LinearLayout childLayout;
	final LawActivity.TreeViewAdapter adapter;
}
