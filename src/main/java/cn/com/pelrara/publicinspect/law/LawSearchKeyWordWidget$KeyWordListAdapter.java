/*
 * Supplies keyword strings to the keyword list, one row per keyword. getView stores each keyword
 * as its text view's tag and sends clicks to the owning widget, which reads the tag and searches.
 * Row views are reused through a holder kept in the view's tag.
 */
package cn.com.pelrara.publicinspect.law;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.jinjiang.R;

import java.util.ArrayList;

public class LawSearchKeyWordWidget$KeyWordListAdapter extends BaseAdapter {
    final LawSearchKeyWordWidget widget;
    public Context context = null;
    public ArrayList<String> itemList = null;

    public LawSearchKeyWordWidget$KeyWordListAdapter(LawSearchKeyWordWidget widget, Context c, ArrayList list) {
        this.widget = widget;
        context = c;
        itemList = list;
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object getItem(int item) {
        return itemList.get(item);
    }

    @Override
    public long getItemId(int id) {
        // Item ids are just positions, so an id does not follow its keyword if the list changes.
        return id;
    }

    @Override
    public View getView(int index, View v, ViewGroup parent) {
        LawSearchKeyWordWidget$KeyWordListAdapter$ViewHolder holderView;
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.law_search_keyword_list_item, null);
            holderView = new LawSearchKeyWordWidget$KeyWordListAdapter$ViewHolder(this);
            holderView.textView = (TextView) v.findViewById(R.id.law_search_keyword_item);
            v.setTag(holderView);
        } else {
            holderView = (LawSearchKeyWordWidget$KeyWordListAdapter$ViewHolder) v.getTag();
        }

        // The keyword is set as the tag on every bind so a recycled row reports its current
        // keyword when tapped.
        holderView.textView.setTag(itemList.get(index));
        holderView.textView.setOnClickListener(widget);
        holderView.textView.setText(itemList.get(index));

        return v;
    }
}
