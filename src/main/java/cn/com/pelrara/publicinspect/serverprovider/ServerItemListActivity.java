/*
 * Shows the services of one type chosen earlier, paging them from the server into an XListView
 * with keyword search. onCreate reads a ServerTypeBO from the "ServerTypeBO" intent extra and
 * wires the adapter to the shared serverList. Loading runs through a BaseAsyn task whose
 * ServerListLoadListener reaches this activity's state through the static accessors. A new search,
 * or clearing the box, resets startId to 0 and empties the list before a fresh task starts.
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
import android.widget.TextView;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.ServerItemListSearchWatcher;
import cn.com.pelrara.publicinspect.ServerListLoadListener;
import cn.com.pelrara.publicinspect.asyn.BaseAsyn;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.widget.XListView;
import cn.com.pelrara.publicinspect.widget.XListView.IXListViewListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 服务项列表
 */
public class ServerItemListActivity extends BaseActivity implements View.OnClickListener,IXListViewListener {
	/**
	 * 日志TAG
	 */
	private static String logTag="[WorkGuideProcessListActivity]";
	/**
	 * 标题栏
	 */
	private TextView titleText;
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
	 * 服务列表
	 */
	private XListView listView;
	
	/**
	 * 服务列表数据
	 */
	private List<ServerBO> serverList=new ArrayList<ServerBO>();
	/**
	 * 服务列表适配器
	 */
	private ServerItemListAdapter adapter;
	/**
	 * The one load task being tracked, or null; startTask replaces it and cancelTask clears it.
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
	 * 服务类别
	 */
	private ServerTypeBO serverType=new ServerTypeBO();
	/**
	 * These static accessors expose private fields to the load listener and search watcher, which
	 * are handed this activity; setStartId returns the value it stores.
	 */
	public static int setStartId(ServerItemListActivity serverItemListActivity,
			int i) {
		serverItemListActivity.startId=i;
		return i;
	}
	public static ImageView getClearButton(ServerItemListActivity serverItemListActivity){
		return serverItemListActivity.clearButton;
	}
	public static String getKeyword(ServerItemListActivity serverItemListActivity){
		return serverItemListActivity.keyword;
	}
	public static int getStartId(ServerItemListActivity serverItemListActivity){
		return serverItemListActivity.startId;
	}
	public static ServerTypeBO getServerType(ServerItemListActivity serverItemListActivity){
		return serverItemListActivity.serverType;
	}
	/**
	 * Returns, as a raw List, the very list the adapter displays, so changes made through it show
	 * after notifyDataSetChanged.
	 */
	public static List getServerList(ServerItemListActivity serverItemListActivity){
		return serverItemListActivity.serverList;
	}
	public static ServerItemListAdapter getAdapter(ServerItemListActivity serverItemListActivity){
		return serverItemListActivity.adapter;
	}
	public static XListView getListView(ServerItemListActivity serverItemListActivity){
		return serverItemListActivity.listView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.server_item_list_fragment);
		titleText=(TextView)findViewById(R.id.news_edit_text);
		backButton=(Button)findViewById(R.id.back);
		searchButton=(Button)findViewById(R.id.btn_search);
		clearButton=(ImageView)findViewById(R.id.btn_cancel);
		telEditText=(EditText)findViewById(R.id.tel_edit);
		listView=(XListView)findViewById(R.id.list);
		Intent intent=getIntent();
		if(intent!=null){
			Serializable serviceObject= intent.getSerializableExtra("ServerTypeBO");
			if(serviceObject!=null){
				// Without the extra, the blank ServerTypeBO from the field initialiser stays, and
				// the title below uses that object's sub-type name.
				serverType=(ServerTypeBO)serviceObject;
			}
		}
		
		listView.setPullLoadEnable(true);//上拉加载更多
		listView.setXListViewListener(this);//注册监听器
		adapter=new ServerItemListAdapter(this,serverList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		titleText.setText(serverType.getSubTypeName());

		telEditText.addTextChangedListener(new ServerItemListSearchWatcher(this));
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
				// Clearing the box and then searching reloads from startId 0 with an empty
				// keyword.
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
		// The tracked task is cancelled before the activity is finished.
		cancelTask();
		finish();
	}
	/**
	 * 查询
	 */
	private void search() {
		keyword=telEditText.getText().toString().trim();
		startId=0;
		// The list is cleared in place rather than replaced, because the adapter holds this same
		// instance; setData then points the adapter back at it.
		serverList.clear();
		adapter.setData(serverList);
		adapter.notifyDataSetChanged();
		startTask();
	}
	
	/**
	 * 取消任务
	 */
	private void cancelTask(){
		// Any tracked task, including a running one, is cancelled here and task is cleared.
		if(task!=null){
			task.cancel(true);
			task=null;
		}
	}
	/**
	 * 开始任务
	 */
	private void startTask(){
		// Cancelling first means a new search or page request drops the previous task instead of
		// running beside it.
		cancelTask();
		task=new BaseAsyn(this);
		task.setOnAysnListener(new ServerListLoadListener(this));
		task.execute();
	}

	@Override
	public void onRefresh() {
		Logger.debug(logTag,  "refresh");
		// Pull-to-refresh only ends both list indicators; no new task is started here.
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
            	// Back is consumed by returning true and goes through exit, so the task is
            	// cancelled before finishing; other keys keep their default handling.
            	exit();
                break;
            default:
                ret = super.onKeyDown(keyCode, event);
                break;
        }
        return ret;
    }
}
