/*
 * Lists volunteer activities for the type id and status passed in the intent, titled from the
 * intent or a default. The first page is fetched by LoadVolActsTask and later pages through the
 * VolactListLoadListener set on the list view; both receive this activity. Static accessors expose
 * its private fields (adapter, activity list, loading bar, failure text, list view, filter values)
 * to code outside the class.
 */
package cn.com.pelrara.publicinspect.volunteer.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.LoadVolActsTask;
import cn.com.pelrara.publicinspect.PublicInspectApp;
import cn.com.pelrara.publicinspect.VolactListLoadListener;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.widget.ProgressBarWithText;
import cn.com.pelrara.publicinspect.widget.StepLoadListView;

import java.util.ArrayList;
import java.util.Hashtable;

public class VolactListActivity extends BaseActivity{
	private Button backButton;
	private TextView titleView;
	private ViewGroup topLayout;
	
	private VolactListAdapter adapter;
	private ProgressBarWithText loadingBar;
	private TextView failView;
	
	private StepLoadListView listView;
	private String TAG = "[VolactListActivity]";
	
	private ArrayList<VolActBO> volActs = new ArrayList<VolActBO>();
	private String title = null;
	private String volTypeId;
	private int status;
	/**
	 * Kept so onDestroy can cancel the initial load; later loads started through the listener are
	 * not held here.
	 */
	private AsyncTask<Void, Void, Hashtable<String,Object>> loadTask;

	/**
	 * Returns its argument so a caller can store and use the adapter in one expression.
	 */
	public static VolactListAdapter setAdapter(VolactListActivity activity, VolactListAdapter adapter) {
		activity.adapter = adapter;
		return adapter;
	}

	/**
	 * Returns the live list, not a copy, so callers that add to it change what the activity holds.
	 */
	public static ArrayList getVolActs(VolactListActivity activity) {
		return activity.volActs;
	}

	/**
	 * Replaces the list reference; an adapter already holding the old list keeps that list until
	 * it is given the new one.
	 */
	public static ArrayList setVolActs(VolactListActivity activity, ArrayList volActs) {
		activity.volActs = volActs;
		return volActs;
	}

	public static VolactListAdapter getAdapter(VolactListActivity activity) {
		return activity.adapter;
	}

	public static String getTag(VolactListActivity activity) {
		return activity.TAG;
	}

	public static int getStatus(VolactListActivity activity) {
		return activity.status;
	}

	public static String getVolTypeId(VolactListActivity activity) {
		return activity.volTypeId;
	}

	public static ProgressBarWithText getLoadingBar(VolactListActivity activity) {
		return activity.loadingBar;
	}

	public static TextView getFailView(VolactListActivity activity) {
		return activity.failView;
	}

	public static StepLoadListView getStepLoadListView(VolactListActivity activity) {
		return activity.listView;
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.newslistfragment);
        
        backButton = (Button) findViewById(R.id.info_news_backButton);
		titleView = (TextView) findViewById(R.id.news_edit_text);
        loadingBar = (ProgressBarWithText) findViewById(R.id.news_list_data_overtimepross);
        topLayout = (ViewGroup) findViewById(R.id.news_list_top);
        failView = (TextView) findViewById(R.id.news_load_data_fail);
        listView = (StepLoadListView) findViewById(R.id.news_list_listview);
        // A fully transparent divider, so the 1 dp divider height acts only as spacing between
        // rows.
        listView.getListView().setDivider(new ColorDrawable(0));
        listView.getListView().setDividerHeight(PublicInspectApp.dip2px(1));
        
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        volTypeId = intent.getStringExtra("volTypeID");
        // Absent extras give a null type id and status -1.
        status = intent.getIntExtra("status", -1);
        // A null or empty title falls back to "志愿活动".
        if (title != null && ("").equals(title) == false){
        	titleView.setText(title);
        }else{
        	titleView.setText("志愿活动");
        }
        
        // The listener is installed before the first load starts, so later pages are handled once
        // the first page arrives.
        listView.setStepLoadEvents(new VolactListLoadListener(this));
        loadTask = new LoadVolActsTask(this);
        loadTask.execute();
        
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				VolactListActivity.this.finish();
			}
		});
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(loadTask!=null){
			// A cancelled AsyncTask calls onCancelled instead of onPostExecute, so the initial
			// load does not reach views of a destroyed activity.
			loadTask.cancel(true);
			loadTask = null;
		}
	}
	
	@Override
	public void onResume() {
		// Adds nothing to the base behaviour; the list is not reloaded on return.
		super.onResume();
	}
	
}
