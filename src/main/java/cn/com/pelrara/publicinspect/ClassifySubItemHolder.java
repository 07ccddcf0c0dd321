/*
 * Caches the text, image and right-side container views of one category sub-list row for
 * ClassifySubAdapter to rebind.
 */
package cn.com.pelrara.publicinspect;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.classification.ClassifySubAdapter;

/**
 * 分类子列表项视图维护者
 */
public final class ClassifySubItemHolder {
	final ClassifySubAdapter adapter;
	public ClassifySubItemHolder(ClassifySubAdapter adapter){
		this.adapter = adapter;
	}
	public TextView textView;
	public ImageView imageView;
	public ViewGroup rightView;
}
