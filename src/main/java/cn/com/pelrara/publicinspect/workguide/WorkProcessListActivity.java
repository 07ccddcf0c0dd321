/*
 * A screen listing the services of one work-guide subtype in an XListView that supports
 * pull-to-refresh and load-more. onCreate reads the subtype from the "WorkGuideTypeBO" intent
 * extra, binds the adapter to the shared processList and starts the first load. Each load goes
 * through loadData, which cancels any running BaseAsyn before starting a new one with a
 * WorkProcessListLoader built on this activity. The static accessors at the end expose the list
 * view, the list, the subtype, the keyword, the page index, the adapter and the cancel button to
 * helpers given the activity. Search and refresh reset pageIndex to 0 and empty the list before
 * reloading.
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
import cn.com.pelrara.publicinspect.WorkProcessListLoader;
import cn.com.pelrara.publicinspect.WorkProcessListSearchWatcher;
import cn.com.pelrara.publicinspect.asyn.BaseAsyn;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.widget.XListView;
import cn.com.pelrara.publicinspect.widget.XListView.IXListViewListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @类功能说明：专项办理指南-服务列表
 */
public class WorkProcessListActivity extends BaseActivity implements
		View.OnClickListener, IXListViewListener {
	private static String logTag = "[WorkGuideProcessListActivity]";

	private Button backButton, searchButton;
	private ImageView cancelButton;
	private XListView listView;
	private EditText searchEdit;
	private TextView titleText;
	private WorkProcessListAdapter adapter;
	/**
	 * The adapter holds this same list instance, so it is cleared in place rather than replaced,
	 * and notifyDataSetChanged is enough to redraw.
	 */
	private List<WorkProcessBO> processList = new ArrayList<WorkProcessBO>();
	private BaseAsyn asyncTask;
	//查询条件
	private String keyword = "";
	/**
	 * Search and refresh reset this to 0; it is otherwise changed only through the static
	 * setPageIndex.
	 */
	private int pageIndex = 0;
	/**
	 * Kept when the intent has no extra, so getSubTypeName always has an object to read.
	 */
	private WorkGuideTypeBO guideType=new WorkGuideTypeBO();//分类

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.workguide_process_list_fragment);
		titleText = (TextView) findViewById(R.id.news_edit_text);
		backButton = (Button) findViewById(R.id.back);
		searchButton = (Button) findViewById(R.id.btn_search);
		cancelButton = (ImageView) findViewById(R.id.btn_cancel);
		searchEdit = (EditText) findViewById(R.id.tel_edit);
		listView = (XListView) findViewById(R.id.list);
		//从上一页获取分类信息
		Intent intent = getIntent();
		if (intent != null) {
			// The extra is optional; a missing or null value leaves the default subtype in place.
			Serializable s = intent.getSerializableExtra("WorkGuideTypeBO");
			if (s != null) {
				guideType = (WorkGuideTypeBO) s;
			}
		}
        // Load-more must be enabled and the listener set before startLoadMore triggers the first
        // onLoadMore.
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        //服务列表
        adapter = new WorkProcessListAdapter(this, processList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new  AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Position 0 is not a data row: only positions 1 to getCount() are accepted, and
				// one is subtracted, so tapping position 3 opens getItem(2).
				if(position>=1 && position<=getAdapter(WorkProcessListActivity.this).getCount()){
   		            WorkProcessBO bo=getAdapter(WorkProcessListActivity.this).getItem(position-1);
   		  			//进入办理流程
   		  			Intent intent=new Intent(WorkProcessListActivity.this,WorkProcessDetailActivity.class);
   		  			// Intent has no plain Object overload, so WorkProcessBO must stay Serializable
   		  			// or Parcelable for this call to compile.
   		  			intent.putExtra("WorkProcessBO", bo);
   		  			startActivity(intent);
				}
			}
		});
		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		titleText.setText(guideType.getSubTypeName());

		// The watcher receives the activity itself, so it can reach the state through the static
		// accessors.
		searchEdit.addTextChangedListener(new WorkProcessListSearchWatcher(this));
		//加载数据
		listView.startLoadMore();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onClick(View v) {
		// Any exception thrown while handling a click is caught and ignored, so a failing search
		// or exit leaves the screen as it was.
		try {
			switch (v.getId()) {
			case R.id.back:
				exitActivity();
				break;
			case R.id.btn_search:
				//搜索
				search();
				break;
			case R.id.btn_cancel:
				// Clearing the text and then calling search reloads the list with an empty
				// keyword.
				searchEdit.setText("");
				cancelButton.setVisibility(View.GONE);
				search();
				break;
			default:
				break;
			}
		} catch (Exception ex) {

		}
	}


	/**
	 * @Title: exitActivity
	 * @Description: 退出界面
	 */
	private void exitActivity() {
		// The list animations are stopped and the pending request cancelled before finishing, so
		// no load is left running for this screen.
		listView.stopRefresh();
		listView.stopLoadMore();
		cancelAsyncTask();
		this.finish();
	}

	/**
	 * @Title: search
	 * @Description: 按关键字搜索
	 */
	private void search() {
		// The trimmed keyword is stored in a field, where the loader can read it through
		// getKeyword.
		keyword = searchEdit.getText().toString().trim();
		pageIndex = 0;
		processList.clear();
		// Hands the adapter the same, now empty, list, so the old rows vanish before new data
		// arrives.
		adapter.setData(processList);
		adapter.notifyDataSetChanged();
		loadData();
	}

	/**
	 * @Title: cancelAsyncTask
	 * @Description: 取消异步请求
	 */
	private void cancelAsyncTask() {
		// An already-cancelled task is left alone and the field is not cleared in that case; after
		// a real cancel the field is set to null.
		if (null != asyncTask && !asyncTask.isCancelled()) {
			asyncTask.cancel(true);
			asyncTask = null;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed (returns true) and goes through exitActivity; other keys keep their
		// default handling.
		boolean result = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			exitActivity();
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}

	/**
	 * @Title: loadData
	 * @Description: 加载数据
	 */
	private void loadData() {
		// Cancelling first keeps at most one request in flight, so results from an older query
		// cannot arrive after a newer one.
		cancelAsyncTask();
		asyncTask = new BaseAsyn(this);
		WorkProcessListLoader loader = new WorkProcessListLoader(this);
		asyncTask.setOnAysnListener(loader);
		asyncTask.execute();
	}

	@Override
	public void onRefresh() {
		Logger.debug(logTag, "refresh");
		listView.stopRefresh();
		listView.stopLoadMore();
        // Cancels the task without clearing the field; cancelAsyncTask in loadData then skips it
        // because isCancelled is already true.
        if (asyncTask != null && !asyncTask.isCancelled()) {
           asyncTask.cancel(true);
        }
        pageIndex = 0;
        processList.clear();
        // Redraws the now-empty list before the first page is requested.
        adapter.notifyDataSetChanged();
        loadData();

	}

	@Override
	public void onLoadMore() {
		// Reuses the current keyword and pageIndex unchanged; any paging forward has to go through
		// setPageIndex.
		loadData();
	}


	public static XListView getListView(WorkProcessListActivity _processListActivity) {
		return _processListActivity.listView;
	}

	public static List getProcessList(WorkProcessListActivity _processListActivity) {
		return _processListActivity.processList;
	}

	public static WorkGuideTypeBO getGuideType(WorkProcessListActivity _processListActivity) {
		return _processListActivity.guideType;
	}

	public static int getPageIndex(WorkProcessListActivity _processListActivity) {
		return _processListActivity.pageIndex;
	}

	public static String getKeyword(WorkProcessListActivity _processListActivity) {
		return _processListActivity.keyword;
	}

	public static ImageView getCancelButton(WorkProcessListActivity _processListActivity) {
		return _processListActivity.cancelButton;
	}

	public static WorkProcessListAdapter getAdapter(WorkProcessListActivity _processListActivity) {
		return _processListActivity.adapter;
	}

	/**
	 * Returns the value it stored, so the call can be used inside an expression.
	 */
	public static int setPageIndex(WorkProcessListActivity _processListActivity, int i) {
		_processListActivity.pageIndex = i;
		return i;
	}
}
