/*
 * Caches one category row's views so the adapter can rebind them without new lookups; funcNameTag
 * belongs to the tag-only form of the row.
 */
package cn.com.pelrara.publicinspect;

import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.classification.ClassifyMainAdapter;

/**
 * 分类主列表项视图维护者: the full row (icon, name, description) and the tag-only row.
 */
public final class ClassifyMainViewHolder {
	final ClassifyMainAdapter adapter;
	public ClassifyMainViewHolder(ClassifyMainAdapter adapter){
		this.adapter = adapter;
	}
	public ImageView img;
	public TextView funcName;
	public TextView desc;
	public TextView funcNameTag;
}
