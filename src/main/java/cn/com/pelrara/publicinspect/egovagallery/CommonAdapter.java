/*
 * Adapts a list of items to rows built from one layout. getView obtains a ViewHolderHelper for the
 * row, passes it with the item to the subclass's convert to fill in, and returns the helper's
 * view. A null datas list shows as zero rows.
 */
package cn.com.pelrara.publicinspect.egovagallery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over datas whose rows are layoutId views held by ViewHolderHelper; subclasses fill
 * a row in convert.
 */
public abstract class CommonAdapter<T> extends BaseAdapter
{
    protected Context context;
    protected List<T> datas;
    protected final int layoutId;

    public CommonAdapter(Context context, List<T> datas, int layoutId)
    {
        this.context = context;
        this.datas = datas;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount()
    {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public T getItem(int position)
    {
        // No null or range check here; getView only calls this with positions below getCount, so a
        // null datas never reaches it that way.
        return datas.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // The helper is obtained before convert, because convert fills the views this helper
        // holds. The view returned is the helper's view, not necessarily the convertView passed
        // in.
        ViewHolderHelper helper = ViewHolderHelper.get(context, convertView, parent, layoutId, position);
        convert(helper, getItem(position), position);
        return helper.getConvertView();
    }

    /**
     * Called once per getView with the item at that position; the subclass must set every view in
     * the row.
     */
    public abstract void convert(ViewHolderHelper helper, T item, int position);
}
