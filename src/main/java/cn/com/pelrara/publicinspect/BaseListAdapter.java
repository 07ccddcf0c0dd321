/*
 * Generic list adapter that keeps a List and numbers its elements. When a list is passed in or a
 * change is notified, every element that implements IIndex gets its 1-based position. Subclasses
 * supply getView and use the inflater, which the constructors build from the context.
 */
package cn.com.pelrara.publicinspect;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.itf.IIndex;
import cn.com.pelrara.publicinspect.util.CommonUtil;

import java.util.List;

/**
 * Adapter基类, 增加处理index机制的特性.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	protected Context context;

	protected LayoutInflater inflater; // 布局加载器

	protected List<T> dataList;

	public BaseListAdapter() {
	}

	public BaseListAdapter(Context context) {
		this();
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public BaseListAdapter(Context context, final List<T> dataList) {
		this(context);
		this.context = context;
		this.dataList = dataList;
		assignIndexes();
	}

	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	public Object getItem(int position) {
		// A null list gives a count of 0, so the list view does not call this method in that case.
		return dataList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public void setList(final List<T> dataList) {
		this.dataList = dataList;
		assignIndexes();
	}

	private void assignIndexes() {
		if (dataList != null) {
			for (int i = 0; i < dataList.size(); i++) {
				T t = dataList.get(i);
				if (t instanceof IIndex) {
					((IIndex) t).setIndex(i + 1);
				}
			}
		}
	}

	public void notifyDataSetChanged() {
		// Indexes are refreshed before the views redraw, so rows read their new numbers after an
		// insert or a removal.
		assignIndexes();
		super.notifyDataSetChanged();
	}

	public List<T> getList() {
		return dataList;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * 设置TextView文本
	 */
	protected void setTextViewText(TextView textView, String text) {
		CommonUtil.setTextViewText(textView, text);
	}

}
