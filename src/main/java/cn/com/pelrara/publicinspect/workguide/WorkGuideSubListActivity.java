/*
 * Shows the guide types under one main type, which is chosen on the previous list and received as
 * a WorkGuideTypeBO Intent extra; its main type name becomes the title. It follows the main list's
 * pattern: the activity holds the keyword, startId, the row list shared with its adapter and one
 * BaseAsyn task. A WorkGuideSubListLoader and a WorkGuideSubListSearchWatcher reach that state
 * through static accessors, including getTypeBO for the parent type. Search and cancel reset and
 * reload, and tapping a row opens WorkProcessListActivity.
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
import android.widget.TextView;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.WorkGuideSubListLoader;
import cn.com.pelrara.publicinspect.WorkGuideSubListSearchWatcher;
import cn.com.pelrara.publicinspect.asyn.BaseAsyn;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.widget.XListView;
import cn.com.pelrara.publicinspect.widget.XListView.IXListViewListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WorkGuideSubListActivity extends BaseActivity implements View.OnClickListener,IXListViewListener
{
	private static String TAG = "[WorkGuideListActivity]";
	private Button backButton;
	private Button searchButton;
	private EditText searchEdit;
	private ImageView cancelImage;
	private TextView titleView;
	private XListView listView;
	private WorkGuideTypeListAdapter adapter;
	private List<WorkGuideTypeBO> typeList = new ArrayList<WorkGuideTypeBO>();
	private BaseAsyn loadTask;
	private String keyword = "";
	private int startId = 0;
	private int pageCount = 0;
	/**
	 * Starts as an empty instance so the title line has an object even when no extra arrives; an
	 * extra, when present, replaces it.
	 */
	private WorkGuideTypeBO typeBO= new WorkGuideTypeBO();
	
	public static int setStartId(WorkGuideSubListActivity activity, int startId)
	  {
	    activity.startId = startId;
	    return activity.startId;
	  }

	 public static WorkGuideTypeListAdapter getAdapter(WorkGuideSubListActivity activity)
	  {
	    return activity.adapter;
	  }

	 public static ImageView getCancelImage(WorkGuideSubListActivity activity)
	  {
	    return activity.cancelImage;
	  }

	 public static String getKeyword(WorkGuideSubListActivity activity)
	  {
	    return activity.keyword;
	  }

	 public static int getStartId(WorkGuideSubListActivity activity)
	  {
	    return activity.startId;
	  }
	 
	  /**
	   * Gives helper classes the parent type this screen was opened for.
	   */
	  public static WorkGuideTypeBO getTypeBO(WorkGuideSubListActivity activity)
	  {
	    return activity.typeBO;
	  }

	  public static List getTypeList(WorkGuideSubListActivity activity)
	  {
	    return activity.typeList;
	  }

	  public static XListView getListView(WorkGuideSubListActivity activity)
	  {
	    return activity.listView;
	  }
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.workguide_list_fragment);
		titleView=(TextView)findViewById(R.id.news_edit_text);
		backButton = (Button)findViewById(R.id.back);
		searchButton = (Button)findViewById(R.id.btn_search);
		cancelImage=(ImageView)findViewById(R.id.btn_cancel);
		searchEdit = (EditText)findViewById(R.id.tel_edit);
		listView = (XListView)findViewById(R.id.list);
		
		Intent intent = getIntent();
		if (intent != null){
			// This key is written by WorkGuideListActivity; a missing or null extra keeps the
			// empty default.
			Serializable type = intent.getSerializableExtra("WorkGuideTypeBO");
			if (type != null)
				typeBO = (WorkGuideTypeBO)type;
		}
		
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this); 
		
		adapter = new WorkGuideTypeListAdapter(this,typeList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
	    {
	      public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	      {
	        // Same offset as the main list: position 1 is the first item, and position 0 and
	        // positions past the item count are ignored.
	        if (position > 0 && position <= WorkGuideSubListActivity.getAdapter(WorkGuideSubListActivity.this).getCount())
	        {
	          WorkGuideTypeBO bo = WorkGuideSubListActivity.getAdapter(
	            WorkGuideSubListActivity.this).getItem(position - 1);
	          Intent intent = new Intent(WorkGuideSubListActivity.this, 
	            WorkProcessListActivity.class);
	          // The tapped type is passed on under the same key.
	          intent.putExtra("WorkGuideTypeBO", bo);
	          WorkGuideSubListActivity.this.startActivity(intent);
	        }
	        
	      }
	    });
		
		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		cancelImage.setOnClickListener(this);
		// Set after the extra is read, so the title shows the parent's main type name.
		titleView.setText(typeBO.getMainTypeName());
		searchEdit.addTextChangedListener(new WorkGuideSubListSearchWatcher(this));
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
			// Clears the search text, hides the cancel icon and reloads the list without a
			// keyword.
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
	
	private void closeActivity()
	{
		listView.stopRefresh();
		listView.stopLoadMore();
		cancelLoadTask();
		finish();
	}
	
	/**
	 * Resets paging and the shared list in place, then loads with the trimmed search text.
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
		// A task that is not yet cancelled is cancelled and released so its results are not
		// applied.
		if ((this.loadTask != null) && (!this.loadTask.isCancelled())) {
			this.loadTask.cancel(true);
			this.loadTask = null;
		}
	}

	/**
	 * Only one load task is held: the old one is cancelled before the new BaseAsyn and
	 * WorkGuideSubListLoader are made.
	 */
	private void startLoad() {
		cancelLoadTask();
		this.loadTask = new BaseAsyn(WorkGuideSubListActivity.this);
		this.loadTask.setOnAysnListener(new WorkGuideSubListLoader(this));
		this.loadTask.execute();
	}

	/**
	 * Pull-to-refresh only stops the indicators; it starts no load.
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
	 * Load-more keeps the current keyword and startId; only reloadList resets them.
	 */
	@Override
	public void onLoadMore() {
		startLoad();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean r = true;
		
		switch (keyCode)
		{
			// Back closes through closeActivity, so the running load is cancelled, and the key is
			// reported as handled.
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
