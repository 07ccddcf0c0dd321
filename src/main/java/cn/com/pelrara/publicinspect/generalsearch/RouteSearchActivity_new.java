/*
 * Screen for choosing the start and end of a route before it hands both points to BusMapActivity.
 * Each end can be filled from the map chooser (request code 2 for the start, 3 for the end) or
 * from the current location, and the edit box that has focus decides which end is filled. The
 * coordinates live in startPlan and endPlan, while the edit boxes only show labels. Location
 * results arrive through the static LocateService.locateFinish callback, which this screen
 * installs in onCreate and again in onResume.
 */
package cn.com.pelrara.publicinspect.generalsearch;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.RouteLocateFinishListener;
import cn.com.pelrara.publicinspect.generalsearch.LocateService.ILocateFinish;
import cn.com.pelrara.publicinspect.home.HomeActivity;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.report.ChooseLocActivity;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class RouteSearchActivity_new extends Activity implements OnClickListener {
	private static final String simpleName = RouteSearchActivity_new.class.getSimpleName();

	/** 标题 */
	private TextView titleView;

	/** 起点输入框 */
	private EditText startPointEdit;

	/** 终点输入框 */
	private EditText endPointEdit;

	/** 互换起终点按钮 */
	private ImageButton transButton;

	/** 地图选取地点按钮 */
	private Button mapPointButton;

	/** 我的位置按钮 */
	private Button myLocButton;

	/** 收藏按钮 */
	private Button favButton;

	/** 公交搜索按钮 */
	private Button searchButton;

	private ProgressDialog progressDialog;

	/** 消息通信 */
	private BroadcastReceiver receiver = null;

	private MKSearch routeSearch = null;

	// 起点
	private MKPlanNode startPlan = new MKPlanNode();
	// 终点
	private MKPlanNode endPlan = new MKPlanNode();

	/**
	 * Borrowed from HomeActivity's static field in onCreate, so HomeActivity must have set it
	 * before this screen opens.
	 */
	public LocateService locateService;
	public BMapManager mBMapMan;
	protected MKSearch mMKSearch;

	/** 定位结果 */
	public BDLocation myLocatoin;

	/** 是否等待定位 */
	private boolean waitingLocation = false;

	private String startName = "宜春";
	private String endName = "宜春";

	/** activity title */
	private String title = null;

	public static final String KEY_GEOPOINT = "geoPoint";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The map manager and search object are both read from this service, so a null service
		// fails here at startup.
		locateService = HomeActivity.locateService;
		mBMapMan = locateService.getmBMapMan();
		mMKSearch = locateService.getmMKSearch();
		// 获取传入参数
		Intent argumentIntent = getIntent();
		if (argumentIntent != null) {
			title = argumentIntent.getStringExtra("title");
		}

		// Android only accepts a window feature request before setContentView, so this order must
		// stay.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.route_search);

		/** 构造控件 */
		titleView = (TextView) findViewById(R.id.routesearch_title);
		startPointEdit = (EditText) findViewById(R.id.startPoint);
		endPointEdit = (EditText) findViewById(R.id.endPoint);
		transButton = (ImageButton) findViewById(R.id.bTrans);
		mapPointButton = (Button) findViewById(R.id.bMapPoint);
		myLocButton = (Button) findViewById(R.id.bMyLoc);
		favButton = (Button) findViewById(R.id.bFav);
		searchButton = (Button) findViewById(R.id.bSearch);

		/** 设置监听器 */
		transButton.setOnClickListener(this);
		mapPointButton.setOnClickListener(this);
		myLocButton.setOnClickListener(this);
		favButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);

		Button backButton = (Button) findViewById(R.id.routesearch_back);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		/** 设置标题 */
		if (title != null && !"".equals(title)) {
			titleView.setText(title);
		}

		// A static hook has room for one listener, so whichever screen registered last receives
		// the location results.
		LocateService.locateFinish = locateFinish;
	}

	public ILocateFinish locateFinish = new RouteLocateFinishListener(this);

	// 确定位置
	public void finishLocation() {
		// 再次判断是否已经定位成功
		if (myLocatoin.getLatitude() > 0 && myLocatoin.getLongitude() > 0) {
			// 如果输入框获取到焦点并且内容为空 或者 在等待定位时 设置为我的位置
			if (startPointEdit.isFocused() && (waitingLocation || "".equals(startPointEdit.getText().toString()))) {
				// The start box takes priority when focused, and it is overwritten only while a My
				// Location request is pending or when the box is empty.
				startPointEdit.setText("我的位置");
				// GeoPoint takes micro-degrees, so a latitude of 27.8 becomes 27800000, and the
				// cast drops any fraction.
				startPlan.pt = new GeoPoint((int) (myLocatoin.getLatitude() * 1e6), (int) (myLocatoin.getLongitude() * 1e6));
			} else if (endPointEdit.isFocused() && (waitingLocation || "".equals(endPointEdit.getText().toString()))) {
				endPointEdit.setText("我的位置");
				endPlan.pt = new GeoPoint((int) (myLocatoin.getLatitude() * 1e6), (int) (myLocatoin.getLongitude() * 1e6));
			}
			// The flag is cleared only after a fix with positive latitude and longitude, so an
			// invalid fix keeps the request pending.
			waitingLocation = false;
		}
	}

	@Override
	protected void onDestroy() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Registering again here takes the shared location hook back from any screen that replaced it
	 * while this one was hidden.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		LocateService.locateFinish = locateFinish;
	}

	public void goBack(View v) {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/** 互换起终点按钮 */
		case R.id.bTrans:
			// Labels and plan nodes are swapped together, so each label stays with its
			// coordinates.
			Editable transTmp = startPointEdit.getText();
			startPointEdit.setText(endPointEdit.getText());
			endPointEdit.setText(transTmp);
			MKPlanNode planTmp = startPlan;
			startPlan = endPlan;
			endPlan = planTmp;
			break;
		case R.id.bMapPoint:
			Intent mapPointIntent = new Intent(this, ChooseLocActivity.class);
			// If neither box has focus, no chooser opens and the click does nothing.
			if (startPointEdit.isFocused()) {
				startActivityForResult(mapPointIntent, 2);
			} else if (endPointEdit.isFocused()) {
				startActivityForResult(mapPointIntent, 3);
			}
			break;
		case R.id.bMyLoc:
			// Setting this flag lets finishLocation overwrite a focused box even if it already
			// holds text.
			waitingLocation = true;
			Intent locIntent = new Intent(this, LocateService.class);
			startService(locIntent);
			Toast.makeText(this, "正在定位……", Toast.LENGTH_SHORT).show();
			break;
		case R.id.bSearch:
			String start = startPointEdit.getText().toString();

			// Only the stored coordinates are checked, not the typed text, so a point counts as
			// chosen only once its latitude is above zero.
			if (startPlan.pt == null || startPlan.pt.getLatitudeE6() <= 0) {
				Toast.makeText(this, "请从地图中选择起点", Toast.LENGTH_SHORT).show();
				return;
			}
			if (endPlan.pt == null || endPlan.pt.getLatitudeE6() <= 0) {
				Toast.makeText(this, "请从地图中选择终点", Toast.LENGTH_SHORT).show();
				return;
			}
			// The coordinates go as micro-degree integers, for example 27800000 for 27.8.
			Intent cacuIntent = new Intent(this, BusMapActivity.class);
			cacuIntent.putExtra("startLat", startPlan.pt.getLatitudeE6());
			cacuIntent.putExtra("startLon", startPlan.pt.getLongitudeE6());
			cacuIntent.putExtra("endLat", endPlan.pt.getLatitudeE6());
			cacuIntent.putExtra("endLon", endPlan.pt.getLongitudeE6());
			startActivity(cacuIntent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int request, int result, Intent data) {
		// 根据上面发送过去的请求码来区别
		switch (request) {
		/** 选择设定位置返回页面 */
		case 2:
		case 3:
			// A cancelled chooser or one with no data leaves both points unchanged.
			if (result == RESULT_OK && data != null) {
				Bundle b = data.getExtras();
				// Missing keys fall back to 0, which fails the positive check below, so the
				// previous point is kept.
				double latitude = b.getDouble("latitude", 0);
				double longitude = b.getDouble("longtitude", 0);
				String addressDesc = b.getString("addressDesc");
				if (latitude > 0 && longitude > 0) {
					// A result of 27.8 and 115.4 becomes GeoPoint(27800000, 115400000).
					GeoPoint point = new GeoPoint((int) (latitude * 1E6), (int) (longitude * 1E6));
					if (request == 2) {
						startPointEdit.setText(addressDesc);
						startPlan.pt = point;
						startPlan.name = addressDesc;
					} else {
						endPointEdit.setText(addressDesc);
						endPlan.pt = point;
						endPlan.name = addressDesc;
					}
				}
			}
		default:
			break;
		}
	}
}
