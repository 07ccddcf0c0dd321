/*
 * Shows a paged, searchable list of service-provider sub-types belonging to the main type passed
 * in the launching intent, and opens an item screen when one is tapped. onCreate binds the views,
 * backs the adapter with the shared typeList and calls startLoadMore on the list view. The
 * onLoadMore callback then runs loadData, which replaces loadTask with a BaseAsyn driven by a
 * ServerSubListLoadListener. The static accessors let that listener and ServerSubListSearchWatcher
 * reach keyword, page, typeList, the adapter and the views. A search resets page to 0 and empties
 * typeList before loading again.
 */
package cn.com.pelrara.publicinspect.serverprovider;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.ServerSubListLoadListener;
import cn.com.pelrara.publicinspect.ServerSubListSearchWatcher;
import cn.com.pelrara.publicinspect.asyn.BaseAsyn;
import cn.com.pelrara.publicinspect.convenienceservice.ServicePOIItemListActivity;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.widget.XListView;
import cn.com.pelrara.publicinspect.widget.XListView.IXListViewListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 服务商子类列表画面，显示服务商的子大类的列表
 * 
 */
public class ServerSubListActivity extends BaseActivity implements
		OnClickListener, IXListViewListener {
	private static String logTag = "[WorkGuideListActivity]";
	private TextView mainTypeText;
	private Button backButton;
	private Button searchButton;
	private ImageView cancelButton;
	private EditText searchEditText;
	private XListView listView;

	/**
	 * The same list instance is handed to the adapter, so clearing it here empties the visible
	 * list once notifyDataSetChanged runs; the load listener reaches it through getTypeList.
	 */
	private List<ServerTypeBO> typeList = new ArrayList<ServerTypeBO>();
	private ServerTypeListAdapter adapter;
	/**
	 * Trimmed search text, empty until a search runs; the load listener reads it via getKeyword.
	 */
	private String keyword = "";
	/**
	 * Set back to 0 by startSearch; any other change comes only through setPage.
	 */
	private int page = 0;
	private int counter = 0;
	private ServerTypeBO selectedType = new ServerTypeBO();
	private BaseAsyn loadTask;

	public static int setPage(ServerSubListActivity a, int i) {
		a.page = i;
		return i;
	}
	public static ServerTypeListAdapter getAdapter(ServerSubListActivity a) {
		return a.adapter;
	}
	public static ImageView getCancelButton(ServerSubListActivity a) {
		return a.cancelButton;
	}
	public static String getKeyword(ServerSubListActivity a) {
		return a.keyword;
	}
	public static int getPage(ServerSubListActivity a) {
		return a.page;
	}
	public static ServerTypeBO getSelectedType(ServerSubListActivity a) {
		return a.selectedType;
	}
	public static List getTypeList(ServerSubListActivity a) {
		return a.typeList;
	}
	public static XListView getListView(ServerSubListActivity a) {
		return a.listView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.server_list_fragment);
		mainTypeText = (TextView) this.findViewById(R.id.news_edit_text);
		backButton = (Button) this.findViewById(R.id.back);
		searchButton = (Button) this.findViewById(R.id.btn_search);
		cancelButton = (ImageView) this.findViewById(R.id.btn_cancel);
		searchEditText = (EditText) this.findViewById(R.id.tel_edit);
		listView = (XListView) this.findViewById(R.id.list);

		Intent intent = this.getIntent();
		if (intent != null) {
			// Read under the same key that the item click uses when passing a type on to the next
			// screen.
			Serializable object = intent.getSerializableExtra("ServerTypeBO");
			if (object != null) {
				selectedType = ((ServerTypeBO) object);
			}
		}
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);

		adapter = new ServerTypeListAdapter(this, typeList);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// List positions are offset by one from adapter indices: position 1 opens item 0,
				// while position 0 and any position above the item count are ignored.
				if (position > 0 && position <= adapter.getCount()) {
					ServerTypeBO bo = adapter.getItem(position - 1);
					Intent activity;
					// A server_mode of 1 opens the POI list screen; any other value opens
					// ServerItemListActivity.
					if (ServerConstance.server_mode == 1) {
						activity = new Intent(ServerSubListActivity.this,
								ServicePOIItemListActivity.class);
					} else
						activity = new Intent(ServerSubListActivity.this,
								ServerItemListActivity.class);
					activity.putExtra("ServerTypeBO", bo);
					startActivity(activity);
				}
			}
		});

		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		mainTypeText.setText(selectedType.getMainTypeName());

		searchEditText.addTextChangedListener(new ServerSubListSearchWatcher(
				this));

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
	public void onClick(View view) {
		try {
			switch (view.getId()) {
			case R.id.back:
				closePage();
				break;
			case R.id.btn_search:
				startSearch();
				break;
			case R.id.btn_cancel:
				// Clearing the text and rerunning the search reloads from page 0 with an empty
				// keyword.
				searchEditText.setText("");
				cancelButton.setVisibility(View.GONE);
				startSearch();
				break;
			default:
				break;
			}
		} catch (Exception e) {
		}
	}

	private void closePage() {
		// Stops both list indicators and cancels the pending load before the page goes away.
		listView.stopRefresh();
		listView.stopLoadMore();
		this.cancelLoadTask();
		this.finish();
	}

	private void startSearch() {
		// Order matters: the keyword is captured, page is reset, and the list is emptied and
		// redrawn before loadData, so the new load starts from page 0 with an empty list.
		keyword = searchEditText.getText().toString().trim();
		page = 0;
		typeList.clear();
		adapter.setData(typeList);
		adapter.notifyDataSetChanged();
		this.loadData();
	}

	private void cancelLoadTask() {
		// Stops a task that is not yet cancelled, so loadData never leaves an old task running
		// when it replaces the reference.
		if (loadTask != null && !loadTask.isCancelled()) {
			loadTask.cancel(true);
			// The reference is dropped only when this call cancels the task; an already cancelled
			// task stays referenced until loadData replaces it.
			loadTask = null;
		}
	}

	private void loadData() {
		// Cancelling first keeps a single tracked load at a time.
		cancelLoadTask();
		loadTask = new BaseAsyn(this);
		loadTask.setOnAysnListener(new ServerSubListLoadListener(this));
		loadTask.execute();
	}

	@Override
	public void onRefresh() {
		Logger.debug(logTag, "refresh");
		// A pull-to-refresh only stops both indicators; it starts no new load.
		listView.stopRefresh();
		listView.stopLoadMore();
		if (loadTask != null && loadTask.isCancelled()) {
			loadTask.cancel(true);
		}
	}

	@Override
	public void onLoadMore() {
		this.loadData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bool;
		switch (keyCode) {
		// Back is routed through closePage so the running load is cancelled, and returning true
		// consumes the key; other keys keep their default handling.
		case KeyEvent.KEYCODE_BACK:
			this.closePage();
			bool = true;
			break;
		default:
			bool = super.onKeyDown(keyCode, event);
		}
		return bool;
	}

}
