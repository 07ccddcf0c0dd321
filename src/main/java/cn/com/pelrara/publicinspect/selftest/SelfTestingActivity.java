/*
 * Runs the self tests in a background SelfTestTask and shows each test's result map as one list
 * row. onCreate sets the layout, tints the title bar by theme, wires the back button and starts
 * the task. The task reaches the activity's results list, progress bar and adapter through the
 * static accessors, since it lives in another package. SelfTestingAdapter renders each map as two
 * title texts (object and status) plus a table with one row per entry. onDestroy cancels the task
 * if it is still running.
 */
package cn.com.pelrara.publicinspect.selftest;

import android.app.ListActivity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.SelfTestTask;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.config.AppSetting;
import cn.com.pelrara.publicinspect.util.config.ThemeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Set;

/**
 * Runs the self tests and lists their results.
 */
public class SelfTestingActivity extends ListActivity
{
    /**
     * Each element is one testor's result map, read by the adapter by position and filled by
     * SelfTestTask through getResults.
     */
    private ArrayList<HashMap> results=new ArrayList<HashMap>();
    private SelfTestingAdapter adapter;
    private Handler handler=new Handler();
    private ProgressBar progressBar;
    private SelfTestTask selfTestTask;

    // Accessors used by SelfTestTask, which lives in another package.
    public static SelfTestingAdapter setAdapter(SelfTestingActivity activity, SelfTestingAdapter adapter)
    {
        // Stores the adapter on the activity so getAdapter returns it, and returns the same
        // instance.
        activity.adapter=adapter;
        return adapter;
    }

    public static ArrayList getResults(SelfTestingActivity activity)
    {
        // Returns the live list rather than a copy, so entries the task adds are what the adapter
        // shows.
        return activity.results;
    }

    public static ProgressBar getProgressBar(SelfTestingActivity activity)
    {
        return activity.progressBar;
    }

    public static SelfTestingAdapter getAdapter(SelfTestingActivity activity)
    {
        return activity.adapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selftesting_list);
        
        // Must follow setContentView, because it looks up the title view inside that layout.
        setTitleBackgroundColor();
        
        // Removes the dividers between result rows.
        getListView().setDivider(null);
        
        Button backButton=(Button)findViewById(R.id.backButton);
        backButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}});
        
        progressBar=(ProgressBar)findViewById(R.id.update_progress_bar);
        // The task receives this activity and a byte argument of 0; execute starts its background
        // work.
        selfTestTask=new SelfTestTask(this, (byte) 0);
        selfTestTask.execute();
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Cancels only a task that is still running and not already cancelled; cancel(true) also
        // allows its worker thread to be interrupted.
        if(selfTestTask!=null&&!selfTestTask.isCancelled()&&selfTestTask.getStatus().equals(AsyncTask.Status.RUNNING))
        {
            selfTestTask.cancel(true);
        }
    }

    public void setTitleBackgroundColor()
    {
        int index=0;
        // Rows of themeColorArr are indexed by the stored theme colour, and their first column
        // holds a colour resource id that is resolved below with getColor.
        index = ThemeUtils.themeColorArr[AppSetting.getThemeColor()][0];
        View tilteView=findViewById(R.id.page_title);
        // Layouts without a title view are left unchanged.
        if(tilteView!=null)
        {
            tilteView.setBackgroundColor(getResources().getColor(index));
        }
    }

    
    /**
     * Shows each test result as a table of its entries.
     */
    public class SelfTestingAdapter extends BaseAdapter 
    {
        /**
         * Used only to obtain the LayoutInflater for rows.
         */
        private Context context;
    
        public SelfTestingAdapter(Context context) 
        {   
            this.context = context;   
            
        }
    
        @Override
        public int getCount() 
        {
            // One list row per result map.
            return results.size();
        }
    
        @Override
        public Object getItem(int position) 
        {
            return results.get(position);
        }
    
        @Override
        public long getItemId(int position) 
        {
            return position;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) 
        {
     
            // Reuses a recycled row when one is given; otherwise it inflates a new one, passing
            // parent only for layout parameters.
            View view = convertView;   
            if(view == null)
            {      
                view = LayoutInflater.from(context).inflate(R.layout.selftesting_result_item, parent,false);   
            }   
            
            HashMap result=results.get(position);
            TextView tvTitle1=(TextView)view.findViewById(R.id.selftesting_result_item_tvTitle_1);
            TextView tvTitle2=(TextView)view.findViewById(R.id.selftesting_result_item_tvTitle_2);
            TableLayout contentTableLayout=(TableLayout)view.findViewById(R.id.selftesting_result_item_llytContent);
            tvTitle1.setText((CharSequence)result.get(Testor.OBJECT));
            tvTitle2.setText((CharSequence)result.get(Testor.STATUS));
            
            // Clears the table of a recycled view before refilling it; otherwise rows from the
            // previous map would remain.
            contentTableLayout.removeAllViews();
            // HashMap iteration order is not insertion order, so rows follow hash order except
            // where they are moved below.
            Set<Entry<String, String>> entrys=result.entrySet();
            Iterator<Entry<String, String>> iterator=entrys.iterator();
            
            while(iterator.hasNext())
            {
                Entry<String, String> entry=iterator.next();
                String key=entry.getKey();
                
                // The server address entry is never shown as a row.
                if(key.equalsIgnoreCase(Testor.SERVER_ADDRESS))
                {
                    continue;
                }

                TableRow row=(TableRow) LayoutInflater.from(context).inflate(R.layout.selftesting_result_table_row, null,false)   ;
                TextView tv_1=(TextView)row.findViewById(R.id.selftesting_result_row_tv1);
                TextView tv_2=(TextView)row.findViewById(R.id.selftesting_result_row_tv2);
                
                String value=entry.getValue();
                
                tv_1.setText(key+":");
                
                value=value.replace(":", ": ").replace(".", ". ");
                String text=value;
                
                if(key.equalsIgnoreCase(Testor.SERVER_ADDRESS))
                {
                    Logger.info("[SelfTestingActivity]", key+":"+value);
                    int index=value.lastIndexOf("/");
                    
                    if(index>=0&&index<value.length()-1)
                    {
                        text=value.substring(index+1,value.length());
                        if(text.contains("."))
                        {
                            text=value;
                        }
                        
                    }
                }
                tv_2.setText(text);

                // The object row is put first, inserted at position 0 when other rows already
                // exist.
                if (key.equalsIgnoreCase(Testor.OBJECT))
                {
                    if(contentTableLayout.getChildCount()>0)
                    {
                        contentTableLayout.addView(row,0);
                    }
                    else
                    {
                        contentTableLayout.addView(row);
                    }
                }
                else if (key.equalsIgnoreCase(Testor.STATUS))
                {
                    int size=contentTableLayout.getChildCount();
                    contentTableLayout.addView(row);
                }
                else
                {
                    // All other entries, the status row included, are appended in iteration order.
                    contentTableLayout.addView(row);
                }
                
            }
            
            return view;   
        }
    }
}
