/*
 * Lists service types from the server in a paged XListView with keyword search, and opens
 * ServerSubListActivity for the type tapped. State is shared with ServerTypeListLoadListener and
 * ServerListSearchWatcher through the static accessors. startTask cancels the previous BaseAsyn
 * before starting another, so only one task is tracked. search resets startId to 0 and clears
 * serverTypeList in place, since the adapter holds that same list, before loading again.
 */
package cn.com.pelrara.publicinspect.serverprovider;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.ServerTypeListLoadListener;
import cn.com.pelrara.publicinspect.ServerListSearchWatcher;
import cn.com.pelrara.publicinspect.asyn.BaseAsyn;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.widget.XListView;
import cn.com.pelrara.publicinspect.widget.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务类型列表
 */
public class ServerListActivity extends BaseActivity implements View.OnClickListener,IXListViewListener {
	/**
	 * 日志TAG
	 */
	private static String logTag="[ServerListActivity]";
	/**
	 * 返回
	 */
	private Button backButton;
	/**
	 * 查询按钮
	 */
	private Button searchButton;
	/**
	 * 清除按钮
	 */
	private ImageView clearButton;
	/**
	 * 关键字输入框
	 */
	private EditText telEditText;
	/**
	 * 服务类型列表
	 */
	private XListView listView;
	
	/**
	 * 服务类型列表数据
	 */
	private List<ServerTypeBO> serverTypeList=new ArrayList<ServerTypeBO>();
	/**
	 * 服务类型列表适配器
	 */
	private ServerTypeListAdapter adapter;
	/**
	 * The one load task being tracked, or null.
	 */
	private BaseAsyn task;

	
	/**
	 * 查找关键字
	 */
	private String keyword="";
	
	/**
	 * 起始ID
	 */
	private int startId=0;
	/**
	 * 子种类ID
	 */
	private int subTypeId=0;
	
	/**
	 * These static accessors let ServerTypeListLoadListener and ServerListSearchWatcher reach this
	 * activity's private paging and search state.
	 */
	public static int setStartId(ServerListActivity serverListActivity,
			int i) {
		// Returns the value just stored.
		serverListActivity.startId=i;
		return i;
	}
	public static ServerTypeListAdapter getAdapter(ServerListActivity serverListActivity) {
		return serverListActivity.adapter;
	}
	public static ImageView getClearButton(ServerListActivity serverListActivity){
		return serverListActivity.clearButton;
	}
	public static String getKeyword(ServerListActivity serverListActivity){
		return serverListActivity.keyword;
	}
	public static int getStartId(ServerListActivity serverListActivity){
		return serverListActivity.startId;
	}
	/**
	 * Raw List of the same instance the adapter shows.
	 */
	public static List getServerTypeList(ServerListActivity serverListActivity){
		return serverListActivity.serverTypeList;
	}
	public static XListView getListView(ServerListActivity serverListActivity){
		return serverListActivity.listView;
	}
	public static int getSubTypeId(ServerListActivity serverListActivity){
		return serverListActivity.subTypeId;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.server_list_fragment);
		backButton=(Button)findViewById(R.id.back);
		searchButton=(Button)findViewById(R.id.btn_search);
		clearButton=(ImageView)findViewById(R.id.btn_cancel);
		telEditText=(EditText)findViewById(R.id.tel_edit);
		listView=(XListView)findViewById(R.id.list);
		listView.setPullLoadEnable(true);//上拉加载更多
		listView.setXListViewListener(this);//注册监听器
		adapter=new ServerTypeListAdapter(this,serverTypeList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 位置0为列表头，数据项从1开始
				if(position>=1&&position<=getAdapter(ServerListActivity.this).getCount()){
					ServerTypeBO item = getAdapter(ServerListActivity.this).getItem(position-1);
					
					
					Intent intent = new Intent(ServerListActivity.this,ServerSubListActivity.class);
					// The type travels under the key "ServerTypeBO", the same key
					// ServerItemListActivity reads for its type.
					intent.putExtra("ServerTypeBO", item);
					startActivity(intent);
				}
			}
		});
		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);

		telEditText.addTextChangedListener(new ServerListSearchWatcher(this));
		// Puts the list into its load-more state as soon as the screen opens.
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
		try
		{
			switch(v.getId()){
			case R.id.back:
				exit();
				break;
			case R.id.btn_cancel:
				// Clearing the box reruns search with an empty keyword from startId 0.
				this.telEditText.setText("");
				clearButton.setVisibility(View.GONE);
				search();
				break;
			case R.id.btn_search:
				search();
				break;
			default:
				break;			
			}

	   }catch(Exception e){}
	}
	private void exit(){
		listView.stopRefresh();
		listView.stopLoadMore();
		// Stops both list indicators and cancels the tracked task before the activity is finished.
		cancelTask();
		finish();
	}
	/**
	 * 查询
	 */
	private void search() {
		keyword=telEditText.getText().toString().trim();
		startId=0;
		// Cleared in place because the adapter holds this same list; setData points it back at the
		// same instance.
		serverTypeList.clear();
		adapter.setData(serverTypeList);
		adapter.notifyDataSetChanged();
		startTask();
	}
	
	/**
	 * 取消任务
	 */
	private void cancelTask(){
		// Any tracked task, including a running one, is stopped here and task is cleared.
		if(task!=null){
			task.cancel(true);
			task=null;
		}
	}
	/**
	 * 开始任务
	 */
	private void startTask(){
		// Cancelling first means a new search or page request drops the previous task rather than
		// running alongside it.
		cancelTask();
		task=new BaseAsyn(this);
		task.setOnAysnListener(new ServerTypeListLoadListener(this));
		task.execute();
	}

	@Override
	public void onRefresh() {
		Logger.debug(logTag,  "refresh");
		// Pull-to-refresh only ends both indicators and starts no task.
		listView.stopRefresh();
		listView.stopLoadMore();
		if(task!=null&&task.isCancelled()){
			task.cancel(true);
		}
	}
 
	/**
	 * 加载更多
	 */
	@Override
	public void onLoadMore() {
		// Each pull-up cancels any tracked task and starts a new one.
		startTask();
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            	// Back is consumed by returning true and routed through exit; other keys get
            	// default handling.
            	exit();
                break;
            default:
                ret = super.onKeyDown(keyCode, event);
                break;
        }
        return ret;
    }
}
