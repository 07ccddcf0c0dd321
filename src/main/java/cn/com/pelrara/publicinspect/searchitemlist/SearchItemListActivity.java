/*
 * Shows the search items passed in the launching Intent as a list of their names, and opens the
 * tapped item's link in a browser. onCreate reads the serializable "list" extra and builds one
 * title per item in the same order. The click listener uses the clicked position to index back
 * into that same list, so the titles array and the list must stay aligned. With no items the
 * activity finishes at once.
 */
package cn.com.pelrara.publicinspect.searchitemlist;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.ContentBO;
import cn.com.pelrara.publicinspect.generalsearch.GeneralSearchFragment.SearchItem;
import cn.com.pelrara.publicinspect.jinjiang.R;

import java.util.ArrayList;
import java.util.List;

public class SearchItemListActivity extends BaseActivity
{
    /**
     * Replaced in onCreate by the list from the Intent; the click handler reads it by position.
     */
    List<SearchItem> searchItems = new ArrayList<SearchItem>();
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // Unchecked cast: the extra must be a serialized List of SearchItem, or absent, which
        // gives null.
        searchItems = (List<SearchItem>)this.getIntent().getSerializableExtra("list");
        
        if (searchItems != null && searchItems.size() > 0)
        {
            String[] titles=new String[searchItems.size()];
            for(int i=0;i<searchItems.size();i++)
            {
                titles[i] = searchItems.get(i).getName();
            }
            
            ListView listView=new ListView(this);
            listView.setBackgroundColor(Color.WHITE);
            listView.setCacheColorHint(0);
            
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.search_list_item_textview, titles);
            listView.setAdapter(arrayAdapter);
            listView.setOnItemClickListener(new OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                        int pos, long id)
                {
                    SearchItem searchItem=searchItems.get(pos);
                    
                    // The item's key is expected to be a ContentBO whose content value holds the
                    // URL; surrounding whitespace is trimmed first.
                    String url= ((ContentBO)searchItem.getKey()).getContentvalue().trim();
                    if(!url.startsWith("http://") && !url.startsWith("https://"))
                    {
                        url="http://"+url;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url)); 
                    startActivity(intent); 
                }
            });
            setContentView(listView);
        }
        else
        {
            // Nothing to show, so the activity closes without ever setting a content view.
            finish();
        }
    }
}
