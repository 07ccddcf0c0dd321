/*
 * Shows a keyword list, inflated from a layout, inside this layout. A tap on a keyword row becomes
 * a doSearch call with that row's keyword, and subclasses define the search. LawSearchActivity,
 * for example, relaunches itself with the keyword.
 */
package cn.com.pelrara.publicinspect.law;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.com.pelrara.publicinspect.jinjiang.R;

import java.util.ArrayList;

public abstract class LawSearchKeyWordWidget extends LinearLayout implements View.OnClickListener {
    private LinearLayout keyWordLayout = null;
    private Context context = null;
    private ListView keyWordListView = null;
    private LawSearchKeyWordWidget$KeyWordListAdapter keyWordAdapter = null;

    public LawSearchKeyWordWidget(Context context, ArrayList<String> list) {
        super(context);

        this.context = context;
        // Inflated without a parent and then added as a child, so this widget wraps the inflated
        // layout.
        keyWordLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.law_search_keyword, null);
        this.addView(keyWordLayout);
        keyWordListView = (ListView) keyWordLayout.findViewById(R.id.law_search_keyword_list);
        keyWordAdapter = new LawSearchKeyWordWidget$KeyWordListAdapter(this, this.context, list);
        keyWordListView.setAdapter(keyWordAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The tag holds the keyword string that the adapter set. Clicks on views with any
            // other id are ignored.
            case R.id.law_search_keyword_item:
                this.doSearch((String) v.getTag());
                break;
        }

    }

    public abstract void doSearch(String keyWord);
}
