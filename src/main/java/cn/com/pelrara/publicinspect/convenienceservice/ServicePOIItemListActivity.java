/*
 * Screen listing the service points of one sub type, nearest first, with paging and a keyword
 * search. onCreate reads the ServerTypeBO from the Intent, takes the position from
 * HomeActivity.locateService or from saved preferences, sets up the XListView and starts the first
 * load. Each load is a BaseAsyn task driven by a POIListAsynListener built with this activity. The
 * static accessors expose keyword, paging start, type, position, list, adapter, list view and
 * clear button to such outside code. At most one task exists at a time, and tapping a row or the
 * map button passes a copy of the loaded points to ServicePOIMapActivity.
 */
package cn.com.pelrara.publicinspect.convenienceservice;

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
import cn.com.pelrara.publicinspect.POIListAsynListener;
import cn.com.pelrara.publicinspect.SearchTextWatcher;
import cn.com.pelrara.publicinspect.asyn.BaseAsyn;
import cn.com.pelrara.publicinspect.generalsearch.LocateService;
import cn.com.pelrara.publicinspect.home.HomeActivity;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.serverprovider.ServerTypeBO;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.sharedpref.SharedPrefTool;
import cn.com.pelrara.publicinspect.widget.XListView;
import cn.com.pelrara.publicinspect.widget.XListView.IXListViewListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 便民服务点列表：按服务子类和关键字分页列出离当前位置最近的服务点，可在地图上查看。
 */
public class ServicePOIItemListActivity extends BaseActivity implements View.OnClickListener, IXListViewListener {
	private static String logTag = "[ServicePOIItemListActivity]";
	private Button backButton;
	private Button searchButton;
	private Button mapButton;
	private ImageView cancelButton;
	private EditText searchEdit;
	private XListView listView;
	/**
	 * The adapter holds this same list object, so clearing or adding here changes what the list
	 * shows after notifyDataSetChanged.
	 */
	private List<ServicePOIBO> poiList = new ArrayList<ServicePOIBO>();
	private ServicePOIItemListAdapter adapter;
	/**
	 * The current load, null before the first start and after cancelTask.
	 */
	private BaseAsyn task;
	/**
	 * Stays empty until a search is made.
	 */
	private String keyword = "";
	/**
	 * Sent as the paging start; search resets it to 0, and outside code updates it through
	 * setStartIndex.
	 */
	private int startIndex = 0;
	/**
	 * A default empty type, replaced when the Intent carries one, so getSubTypeName is always
	 * called on a non-null object.
	 */
	private ServerTypeBO serverType = new ServerTypeBO();
	// current position in millionths of a degree, "-1" when none is known
	private String latitude;
	private String longitude;

	/**
	 * Returns the new value, so a caller can assign and use it in one expression.
	 */
	public static int setStartIndex(ServicePOIItemListActivity activity, int i) {
		activity.startIndex = i;
		return i;
	}
	public static int getStartIndex(ServicePOIItemListActivity activity) {
		return activity.startIndex;
	}
	public static String getKeyword(ServicePOIItemListActivity activity) {
		return activity.keyword;
	}
	public static ServerTypeBO getServerType(ServicePOIItemListActivity activity) {
		return activity.serverType;
	}
	public static String getLatitude2(ServicePOIItemListActivity activity) {
		return activity.latitude;
	}
	public static String getLongitude2(ServicePOIItemListActivity activity) {
		return activity.longitude;
	}
	public static List getPoiList(ServicePOIItemListActivity activity) {
		return activity.poiList;
	}
	public static ServicePOIItemListAdapter getAdapter(ServicePOIItemListActivity activity) {
		return activity.adapter;
	}
	public static XListView getListView(ServicePOIItemListActivity activity) {
		return activity.listView;
	}
	public static ImageView getCancelButton(ServicePOIItemListActivity activity) {
		return activity.cancelButton;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.server_item_list_fragment);
		TextView titleText = (TextView) findViewById(R.id.news_edit_text);
		backButton = (Button) findViewById(R.id.back);
		searchButton = (Button) findViewById(R.id.btn_search);
		mapButton = (Button) findViewById(R.id.map);
		cancelButton = (ImageView) findViewById(R.id.btn_cancel);
		searchEdit = (EditText) findViewById(R.id.tel_edit);
		listView = (XListView) findViewById(R.id.list);
		Serializable type = getIntent().getSerializableExtra("ServerTypeBO");
		if (type != null)
			serverType = (ServerTypeBO) type;
		LocateService locateService = HomeActivity.locateService;
		if (locateService != null && locateService.getLastLocation() != null) {
			// Degrees times 1E6, truncated toward zero, e.g. 24.5 becomes "24500000".
			latitude = "" + (int) (locateService.getLastLocation().getLatitude() * 1E6);
			longitude = "" + (int) (locateService.getLastLocation().getLongitude() * 1E6);
		} else {
			// Without a live fix, the position comes from the SP_LOCATE_CITY preferences.
			latitude = SharedPrefTool.getValue("SP_LOCATE_CITY", "LOCATE_CITY_LATITUDE", "-1");
			longitude = SharedPrefTool.getValue("SP_LOCATE_CITY", "LOCATE_CITY_LONGITUDE", "-1");
		}

		// Enabling pull-to-load lets the list view call onLoadMore, which starts the next page.
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		// The adapter gets the same poiList object, not a copy.
		adapter = new ServicePOIItemListAdapter(this, poiList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// Subtracting 1 maps a row to its poiList index, e.g. tapping position 3 shows the
			// third loaded point, index 2. Positions past getCount, such as the footer, are
			// ignored.
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// the list header takes position 0
				if (position >= 1 && position <= adapter.getCount())
					showMap(position - 1);
			}
		});
		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		mapButton.setVisibility(View.VISIBLE);
		mapButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		titleText.setText(serverType.getSubTypeName());
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		// Hands the first load to the list view while the keyword is still empty and startIndex is
		// still 0.
		listView.startLoadMore();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			exit();
			break;
		case R.id.btn_cancel:
			// Clearing the box and searching again returns to the unfiltered list from the first
			// page.
			searchEdit.setText("");
			cancelButton.setVisibility(View.GONE);
			search();
			break;
		case R.id.btn_search:
			search();
			break;
		case R.id.map:
			showMap(-1);
			break;
		default:
			break;
		}
	}

	/**
	 * 在地图上显示已加载的服务点，selected 为要突出的一项（-1 为不选）
	 */
	private void showMap(int selected) {
		Intent intent = new Intent(this, ServicePOIMapActivity.class);
		// A new ArrayList is put in the Intent, so the map gets a snapshot and later loads here do
		// not change it.
		intent.putExtra("poiList", new ArrayList<ServicePOIBO>(poiList));
		intent.putExtra("selected", selected);
		intent.putExtra("title", serverType.getSubTypeName());
		startActivity(intent);
	}

	private void exit() {
		// Stops the list view's header and footer indicators before the task is cancelled and the
		// screen closes.
		listView.stopRefresh();
		listView.stopLoadMore();
		cancelTask();
		finish();
	}

	private void search() {
		// trim drops surrounding spaces, so a box of only spaces searches with an empty keyword.
		keyword = searchEdit.getText().toString().trim();
		startIndex = 0;
		// The list is cleared in place, setData points the adapter at that same object, and notify
		// shows the empty list until the new page arrives.
		poiList.clear();
		adapter.setData(poiList);
		adapter.notifyDataSetChanged();
		startTask();
	}

	private void cancelTask() {
		// An already-cancelled task is skipped; a finished one still gets cancel, which then
		// returns false.
		if (task != null && !task.isCancelled()) {
			task.cancel(true);
			task = null;
		}
	}

	private void startTask() {
		// Cancelling first keeps at most one task alive, so results from an older page or keyword
		// are not applied after a new load starts.
		cancelTask();
		task = new BaseAsyn(this);
		task.setOnAysnListener(new POIListAsynListener(this));
		task.execute();
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh reloads nothing here; it only logs and stops both indicators.
		Logger.debug(logTag, "refresh");
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public void onLoadMore() {
		// Each page is a new task that uses the current keyword and startIndex.
		startTask();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through exit, so a running load is cancelled before the screen finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
