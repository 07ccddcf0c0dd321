/*
 * Shows the top-level list of work guide types in an XListView with load-more enabled, and lets
 * the user filter it by keyword. The activity owns the keyword, startId, the row list shared with
 * its adapter and the current BaseAsyn task. A WorkGuideListLoader and a
 * WorkGuideListSearchWatcher each get the activity and reach those fields through the public
 * static accessors. Searching or cancelling a search resets the state and starts a fresh load,
 * each load cancels the previous one, and tapping a row opens WorkGuideSubListActivity for that
 * type.
 */
package cn.com.pelrara.publicinspect.workguide;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.WorkGuideListLoader;
import cn.com.pelrara.publicinspect.WorkGuideListSearchWatcher;
import cn.com.pelrara.publicinspect.asyn.BaseAsyn;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.widget.XListView;
import cn.com.pelrara.publicinspect.widget.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

public class WorkGuideListActivity extends BaseActivity implements View.OnClickListener,IXListViewListener
{
	private static String TAG = "[WorkGuideListActivity]";
	private Button backButton;
	private Button searchButton;
	private EditText searchEdit;
	private ImageView cancelImage;
	private XListView listView;
	private WorkGuideTypeListAdapter adapter;
	/**
	 * The adapter holds this same list object, so it is cleared in place and never replaced; rows
	 * added to it appear once notifyDataSetChanged runs.
	 */
	private List<WorkGuideTypeBO> typeList = new ArrayList<WorkGuideTypeBO>();
	private BaseAsyn loadTask;
	private String keyword = "";
	private int startId = 0;
	private int pageCount = 0;
	private int typeLevel = 0;// this list shows main types
	
	/**
	 * Static setter for helper classes that are given the activity; it returns the value just
	 * stored.
	 */
	public static int setStartId(WorkGuideListActivity activity, int startId)
	  {
	    activity.startId = startId;
	    return activity.startId;
	  }

	  public static WorkGuideTypeListAdapter getAdapter(WorkGuideListActivity activity) {
	    return activity.adapter;
	  }

	  public static ImageView getCancelImage(WorkGuideListActivity activity) {
	    return activity.cancelImage;
	  }

	  public static String getKeyword(WorkGuideListActivity activity) {
	    return activity.keyword;
	  }

	  public static int getStartId(WorkGuideListActivity activity) {
	    return activity.startId;
	  }

	  /**
	   * Returns the live list the adapter shows, not a copy.
	   */
	  public static List getTypeList(WorkGuideListActivity activity) {
	    return activity.typeList;
	  }

	  public static XListView getListView(WorkGuideListActivity activity) {
	    return activity.listView;
	  }

	  public static int getPageCount(WorkGuideListActivity activity) {
	    return activity.pageCount;
	  }

	  public static int getTypeLevel(WorkGuideListActivity activity) {
	    return activity.typeLevel;
	  }

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.workguide_list_fragment);
		backButton = (Button)findViewById(R.id.back);
		searchButton = (Button)findViewById(R.id.btn_search);
		cancelImage=(ImageView)findViewById(R.id.btn_cancel);
		searchEdit = (EditText)findViewById(R.id.tel_edit);
		listView = (XListView)findViewById(R.id.list);
		
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this); 
		
		adapter = new WorkGuideTypeListAdapter(this,typeList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
	    {
	      public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	      {
	        // Position 0 is skipped and position minus one indexes the adapter, since the list
	        // view puts one row before the data. With three types, positions 1 to 3 map to items 0
	        // to 2, and any later position is ignored.
	        if (position > 0 && position <= WorkGuideListActivity.getAdapter(WorkGuideListActivity.this).getCount())
	        {
	          WorkGuideTypeBO bo = WorkGuideListActivity.getAdapter(
	            WorkGuideListActivity.this).getItem(position - 1);
	          Intent intent = new Intent(WorkGuideListActivity.this, 
	            WorkGuideSubListActivity.class);
	          // WorkGuideSubListActivity reads the type back under this same key.
	          intent.putExtra("WorkGuideTypeBO", bo);
	          WorkGuideListActivity.this.startActivity(intent);
	        }
	      }
	    });
		
		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		cancelImage.setOnClickListener(this);
		searchEdit.addTextChangedListener(new WorkGuideListSearchWatcher(this));
		
		listView.startLoadMore();
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		try{
			switch(v.getId())
			{
			case R.id.back:
				closeActivity();
				break;
			// Clearing the box also hides the cancel icon and reloads with an empty keyword.
			case R.id.btn_cancel:
				searchEdit.setText("");
				cancelImage.setVisibility(View.GONE);
				reloadList();
				break;
			case R.id.btn_search:
				reloadList();
				break;
			default:
				break;
			}
		}catch(Exception e)
		{
			
		}
	}
	
	/**
	 * Stops both list indicators and cancels the running load before finishing.
	 */
	private void closeActivity()
	{
		listView.stopRefresh();
		listView.stopLoadMore();
		cancelLoadTask();
		finish();
	}
	
	/**
	 * Trims the typed text, so "  road " becomes "road", then restarts from startId 0. The list is
	 * emptied before loading so old rows vanish before new ones arrive.
	 */
	private void reloadList() {
		keyword = searchEdit.getText().toString().trim();
		startId = 0;
		typeList.clear();
		adapter.setData(typeList);
		adapter.notifyDataSetChanged();
		startLoad();
	}
	
	private void cancelLoadTask() {
		// A task that is not yet cancelled is cancelled and dropped so its results are not
		// applied.
		if ((this.loadTask != null) && (!this.loadTask.isCancelled())) {
			this.loadTask.cancel(true);
			this.loadTask = null;
		}
	}

	/**
	 * Cancelling first keeps at most one load task referenced; each load uses a new BaseAsyn with
	 * a new WorkGuideListLoader.
	 */
	private void startLoad() {
		cancelLoadTask();

		this.loadTask = new BaseAsyn(WorkGuideListActivity.this);
		this.loadTask.setOnAysnListener(new WorkGuideListLoader(this));
		this.loadTask.execute();
	}

	/**
	 * A pull-to-refresh fetches nothing here; it only stops both list indicators.
	 */
	@Override
	public void onRefresh() {
		Logger.debug(TAG, "refresh");
		listView.stopRefresh();
		listView.stopLoadMore();
		if (this.loadTask != null && this.loadTask.isCancelled()) {
			this.loadTask.cancel(true);
		}
	}

	/**
	 * Each load-more starts a new load and leaves the keyword and startId fields unchanged.
	 */
	@Override
	public void onLoadMore() {
		startLoad();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back is handled by closeActivity and reported as consumed; other keys go to the default
		// handling.
		boolean r = true;
		
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
				closeActivity();
				break;
				
		
			default:
				r = super.onKeyDown(keyCode, event);
				break;
		}
		
		return r;
	}
}
