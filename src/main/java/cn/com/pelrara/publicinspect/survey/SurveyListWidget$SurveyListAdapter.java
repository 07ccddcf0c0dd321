/*
 * A list adapter serving SurveyBO entries from the list handed to its constructor.
 */
package cn.com.pelrara.publicinspect.survey;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class SurveyListWidget$SurveyListAdapter extends BaseAdapter
{

    final SurveyListWidget widget;
    /**
     * Kept by reference, not copied, so items the owner adds show up in the next getCount.
     */
    private List<SurveyBO> items;
    public Context mContext;

    public SurveyListWidget$SurveyListAdapter(SurveyListWidget owner, Context context, List list)
    {
        super();
        widget = owner;
        mContext = context;
        items = list;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The ID is just the position, so it changes when entries move.
        return (long)position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        return null;
    }
}
