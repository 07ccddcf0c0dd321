/*
 * Shows a map screen with a slide-out menu of search categories and runs a nearby POI search for
 * the chosen category. onCreate builds the menu list and the map container inside a
 * MenuHorizontalScrollView. It reuses the map manager, search object and locator held by
 * HomeActivity's locate service, then starts a search for the item passed in the "key" extra. The
 * public static helpers give code outside the class access to private fields and to the result
 * display. handleSearchSelection reads poiItems, so setPoiItems must be called with the results
 * first. mapStatus and the pull button's label together track whether the result list or the map
 * is in front.
 */
package cn.com.pelrara.publicinspect.generalsearch;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.PoiDataFinishListener;
import cn.com.pelrara.publicinspect.SwitchCancelListener;
import cn.com.pelrara.publicinspect.SwitchItemOverlay;
import cn.com.pelrara.publicinspect.SwitchItemViewHolder;
import cn.com.pelrara.publicinspect.SwitchLocateFinishListener;
import cn.com.pelrara.publicinspect.SwitchMapViewListener;
import cn.com.pelrara.publicinspect.data.PublicPOIBO;
import cn.com.pelrara.publicinspect.generalsearch.GeneralSearchFragment.SearchItem;
import cn.com.pelrara.publicinspect.home.HomeActivity;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.widget.MenuHorizontalScrollView;
import cn.com.pelrara.publicinspect.widget.StepLoadListView;
import cn.com.pelrara.publicinspect.widget.callback.SizeCallBackForMenu;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class SwitchActivity extends BaseActivity implements OnClickListener {

	/**
	 * switchToStatus reads both the old and the new value to decide the pull button's state, and
	 * onClick only acts on the pull button in SEARCH_RES.
	 */
	public enum MapStatus{
		AUTO
		,SEARCH
		,SEARCH_RES
	}
	
	/**
	 * Feeds the side menu from a list of SearchItem, showing each item's name. getItemId returns 0
	 * for every row, so callers must read rows by position rather than by id.
	 */
	public static class MyItemListAdaptor extends BaseAdapter{

		protected Context context;

		private List<SearchItem> items;
		public MyItemListAdaptor(Context context, List<SearchItem> items) {
			super();
			this.context = context;
			this.items = items;
		}
		@Override
		public int getCount() {
			return items.size();
		}
		@Override
		public SearchItem getItem(int arg0) {
			return items.get(arg0);
		}
		@Override
		public long getItemId(int arg0) {
			return 0;
		}
		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			SwitchItemViewHolder holder;
			// The first time a row is built it is inflated and its views are cached in a holder
			// stored as the tag. Recycled rows skip the findViewById lookups.
			if (arg1==null) {
				holder = new SwitchItemViewHolder(this);
				LayoutInflater inflater = LayoutInflater.from(context);
				arg1 = inflater.inflate(R.layout.nearby_menu_item, null);
				holder.titleText = (TextView) arg1.findViewById(R.id.nearby_text);
				holder.icon = (ImageView) arg1.findViewById(R.id.nearby_icon);
				arg1.setTag(holder);
			}else{
				holder = (SwitchItemViewHolder) arg1.getTag();
			}
			holder.titleText.setText(this.getItem(arg0).getName());
			return arg1;
		}
	}
	
	private ViewGroup rootView;
	private TextView titleText;
	private Button backButton;
	private ListView menuList;
	MenuHorizontalScrollView menuScrollView;
	private MyItemListAdaptor menuAdapter;

	SearchItem selectedItem;
	
	/**
	 * Both values are sent to the search task as strings, for example "5000" and "50". They are
	 * static and not final, so changing them affects later searches in every instance.
	 */
	public static int SEARCH_RADIUS = 5000;
	public static int SEARCH_LIMIT = 50;
	/**
	 * startSearch can only run the task built for it, so a new instance is made before each search
	 * picked from the menu.
	 */
	NearBySearchAsyTask.LoadNearByPOIS searchTask;
	
	public MyMapView mapView;
	public StepLoadListView searchListView;
	public BDLocation myLocatoin;
	public LinearLayout mapPoiSimpleInfo;
	public LinearLayout searchListViewPanel;
	BaseItemedOverlay searchOverlay;
	private Drawable miniMarker;
	private Drawable midMarker;

	private View mapContainer;
	private TextView titleView;
	private Button backButtion;
	private ImageView zoomInButton,zoomOutButton;
	private ImageView locateButton;
	private View pullImgView;

	public LocateService locateService;
	
	private BMapManager bMapManager;
	protected MKSearch mMKSearch;
	private ProgressDialog progressDialog;
	
	
	private MKMapViewListener mapViewListener;
	private LocationOverlay locationOverlay;
	private LocationData locationData;
	public View poiSimpleInfo;
	private String logTag = "[SwitchActivity]";
	private MapStatus mapStatus = MapStatus.AUTO;

	protected boolean isFirstLoc = true;
	protected boolean isGetCurrentMap = false;
	/**
	 * Filled through setPoiItems and read by handleSearchSelection, showSearchOverlay and
	 * showSearchList. Each element is cast to PublicPOIBO there, so the results must be of that
	 * type.
	 */
	private List<OverlayItem> poiItems;
	/**
	 * Attached to the locate service in onCreate and onResume and detached in onPause, so location
	 * callbacks only reach this screen while it is in the foreground.
	 */
	private LocateService.ILocateFinish locateFinishListener = new SwitchLocateFinishListener(this);
	
	public static LocationData getLocationData(SwitchActivity activity){
		return activity.locationData;
	}
	
	/**
	 * Takes a raw List and returns the same list, so a caller can assign and use the results in
	 * one expression.
	 */
	public static List setPoiItems(SwitchActivity activity, List items){
		activity.poiItems = items;
		return items;
	}
	
	public static LocationOverlay getLocationOverlay(SwitchActivity activity){
		return activity.locationOverlay;
	}
	
	public static SearchItem getSelectedItem(SwitchActivity activity){
		return activity.selectedItem;
	}
	
	public static ProgressDialog getProgressDialog(SwitchActivity activity){
		return activity.progressDialog;
	}
	
	public static NearBySearchAsyTask.LoadNearByPOIS getSearchTask(SwitchActivity activity){
		return activity.searchTask;
	}
	
	public static String getLogTag(SwitchActivity activity){
		return activity.logTag;
	}
	
	/**
	 * Gives the item at index the mid marker, centres the map on it and shows its info panel, and
	 * gives every other item the mini marker. For example, with five items and index 2, items 0,
	 * 1, 3 and 4 get mini and item 2 gets mid. If index is out of range, all items go mini and the
	 * info panel is left as it was. The index is a list row position, so the overlay must hold
	 * poiItems in the same order as the result list.
	 */
	public static void selectItem(SwitchActivity activity , int index ,BaseItemedOverlay overlay){
		ArrayList<OverlayItem> items = overlay.getAllItem();
		OverlayItem overlayItem = null;
		for(int i=0;i<items.size();i++){
			overlayItem = items.get(i);
			if(i != index){
				overlayItem.setMarker(activity.miniMarker);
			}else{
				overlayItem.setMarker(activity.midMarker);
				activity.showPoiSimpleInfo(overlayItem);
				activity.mapView.getController().animateTo(overlayItem.getPoint());
			}
			overlay.updateItem(overlayItem);
		}
		activity.mapView.refresh();
	}
	
	/**
	 * Titles the map with the first four characters of the item's name. CG_ANJIAN and CG_JIGUAN
	 * both build the overlay and the list, and CG_JIGUAN also sets zoom 13. "ALL", in any case,
	 * only returns to AUTO, and any other key changes nothing more. The two codes are compared
	 * case-sensitively.
	 */
	public static void handleSearchSelection(SwitchActivity activity , SearchItem key){
		activity.buildTitle(key.getName().substring(0, 4), true, "");
		if(key.getSkey().equals("CG_ANJIAN")){
			activity.showSearchOverlay(key);
			activity.showSearchList(key);
		}else if(key.getSkey().equals("CG_JIGUAN")){
			activity.showSearchOverlay(key);
			activity.showSearchList(key);
			activity.mapView.getController().setZoom(13.0f);
		}else if(key.getSkey().equalsIgnoreCase("ALL")){
			activity.switchToStatus(MapStatus.AUTO);
			return;
		}else{
			return;
		}
		// Slides the result list in from the right (false means it starts 435 pixels to the
		// right).
		activity.getPanelIn(false, activity.searchListViewPanel);
		// Only the first result that has a point is highlighted and centred; the break stops the
		// loop there. Results with a null point are skipped. If none has a point, nothing is
		// highlighted but the map is still refreshed.
		for(OverlayItem item : activity.poiItems){
			GeoPoint geoPoint = item.getPoint();
			if(geoPoint==null)
				continue;
			item.setMarker(activity.midMarker);
			activity.searchOverlay.updateItem(item);
			activity.showPoiSimpleInfo(item);
			activity.mapView.getController().setCenter(item.getPoint());
			break;
		}
		activity.mapView.refresh();
	}
	
	
	/**
	 * Raises the view above its siblings, then slides it in over 300 ms from 435 pixels to the
	 * left (left true) or right. Fill-after keeps the view at its end position once the animation
	 * stops.
	 */
	public void getPanelIn(boolean left,View view){
		view.bringToFront();
        TranslateAnimation animation;
        if(left){
			animation = new TranslateAnimation(-435, 0, 0, 0);
			animation.setDuration(300);
			animation.setFillEnabled(true);
			animation.setFillAfter(true);
        }else{
        	animation = new TranslateAnimation(435, 0, 0, 0);
			animation.setDuration(300);
			animation.setFillEnabled(true);
			animation.setFillAfter(true);
        }
		view.startAnimation(animation);
		view.setVisibility(View.VISIBLE);
	} 
	
	/**
	 * Slides the view from its place to 435 pixels left or right over 300 ms and marks it GONE at
	 * the same moment.
	 */
	public void getPanelOut(boolean left,View view){
        TranslateAnimation animation;
        if(left){
    		animation = new TranslateAnimation(0, -435, 0, 0);
    		animation.setDuration(300);
        }else{
        	animation = new TranslateAnimation(0, 435, 0, 0);
    		animation.setDuration(300);
        }
		view.startAnimation(animation);
		view.setVisibility(View.GONE);		
	}
	
	
	/**
	 * Vertical counterpart of getPanelOut. down true moves the view 435 pixels downward, false
	 * moves it upward.
	 */
	public void getPanelDownOut(boolean down,View view){
		TranslateAnimation animation;
		if(down){
			animation = new TranslateAnimation(0, 0, 0, 435);
			animation.setDuration(300);
		}
	    else{
	    	animation = new TranslateAnimation(0, 0, 0, -435);
			animation.setDuration(300);
		}
		view.startAnimation(animation);
		view.setVisibility(View.GONE);
	}
	
	/**
	 * Vertical counterpart of getPanelIn. down true brings the view up from 435 pixels below,
	 * false brings it down from above.
	 */
	public void getPanelDownIn(boolean down,View view){
		TranslateAnimation animation;
		if(down){
			animation = new TranslateAnimation(0, 0, 435, 0);
			animation.setDuration(300);
		}
	    else{
	    	animation = new TranslateAnimation(0, 0, -435, 0);
			animation.setDuration(300);
		}
		view.startAnimation(animation);
		view.setVisibility(View.VISIBLE);
	}
	
	
	/**
	 * Each task gets its own PoiDataFinishListener bound to this activity and to the handler made
	 * on the UI thread in onCreate.
	 */
	private NearBySearchAsyTask.LoadNearByPOIS createSearchTask(Handler handler){
		return new NearBySearchAsyTask.LoadNearByPOIS(new PoiDataFinishListener(this,handler));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final Handler handler = new Handler();
		
		LayoutInflater inflater = LayoutInflater.from(this);
		rootView = (ViewGroup) inflater.inflate(R.layout.nearby_switch_menu, null);
		this.setContentView(rootView);
		
		Intent intent = this.getIntent();
		// The extra must be a SearchItem whose getKey() returns the List of SearchItem used as the
		// menu entries.
		selectedItem = (SearchItem) intent.getSerializableExtra("key");

		menuList = (ListView) rootView.findViewById(R.id.nearby_menu_list);
		
		menuAdapter = new MyItemListAdaptor(this, (List<SearchItem>) selectedItem.getKey());
		menuList.setAdapter(menuAdapter);


		menuScrollView = (MenuHorizontalScrollView) rootView.findViewById(R.id.nearvy_menu_hori_scroll_view);
		// Set before initViews is called further down, so the widened size is in place when the
		// views are laid out.
		menuScrollView.ENLARGE_WIDTH = 100;

		titleText = (TextView) rootView.findViewById(R.id.switch_title_txt);
		titleText.setText(intent.getStringExtra("titieName"));
		backButton = (Button) rootView.findViewById(R.id.switch_title_back);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		backButton.setVisibility(View.VISIBLE);
		
		// Map manager, search and location all come from the locate service Home binds.
		locateService = HomeActivity.locateService;
		bMapManager = locateService.getmBMapMan();
		mMKSearch = locateService.getmMKSearch();
		mapContainer = LayoutInflater.from(this).inflate(R.layout.mapfragment, null);
		mapView = (MyMapView) mapContainer.findViewById(R.id.map_view);
		zoomInButton = (ImageView) mapContainer.findViewById(R.id.map_zoomin);
        zoomOutButton = (ImageView) mapContainer.findViewById(R.id.map_zoomout);
        locateButton = (ImageView) mapContainer.findViewById(R.id.map_imgLocate);

		miniMarker = getResources().getDrawable(R.drawable.mini_marker);
		midMarker = getResources().getDrawable(R.drawable.mid_marker);
		searchListViewPanel = (LinearLayout) mapContainer.findViewById(R.id.map_search_list_panel);

		searchListView = (StepLoadListView) mapContainer.findViewById(R.id.map_poi_detail_info_listview);
		mapPoiSimpleInfo = (LinearLayout) mapContainer.findViewById(R.id.map_poi_simple_info);

		poiSimpleInfo = LayoutInflater.from(this).inflate(R.layout.map_poi_simple_info_panel, null);

		titleView = (TextView) mapContainer.findViewById(R.id.map_title_txt);
		backButtion = (Button) mapContainer.findViewById(R.id.map_title_back);
		
		// Must come after titleView and backButtion are looked up, since buildTitle writes to
		// both.
		buildTitle("\u5730\u56fe\u6d4f\u89c8", true, null);
		
        pullImgView = mapContainer.findViewById(R.id.pull_img);
        // Stays hidden until switchToStatus or setPullImgState shows it for a result state.
        pullImgView.setVisibility(View.GONE);
        pullImgView.setOnClickListener(this);
        
        // One listener serves all three map buttons, dispatching on the view id. Locate calls
        // requestLocClick(false).
        OnClickListener zoomClickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.map_zoomin:
					mapView.getController().zoomIn();
					break;
				case R.id.map_zoomout:
					mapView.getController().zoomOut();
					break;
				case R.id.map_imgLocate:
					requestLocClick(false);
					break;
				default:
					break;
				}
			}
		};
		zoomInButton.setOnClickListener(zoomClickListener);
		zoomOutButton.setOnClickListener(zoomClickListener);
		locateButton.setOnClickListener(zoomClickListener);
		
		mapViewListener = new SwitchMapViewListener(this);
		mapView.regMapViewListener(bMapManager, mapViewListener);
		mapView.getController().enableClick(true);
		mapView.getController().setCenter(SysConfig.getMapCenter());
		mapView.getController().setZoom(16);

		locationOverlay = new LocationOverlay(mapView);
		locationData = new LocationData();
		locationOverlay.setData(locationData);
		// Done before the overlay goes on the map, so fixes that arrive while the map is being set
		// up still reach this screen.
		locateService.locateFinish = this.locateFinishListener;
		locationOverlay.enableCompass();
		mapView.setLocOverlay(locationOverlay);
		mapView.updateMapView();
		
		View leftView = new View(this);
		leftView.setBackgroundColor(Color.TRANSPARENT);
		// The scroll view gets a transparent placeholder and the map container as its pages, with
		// menuList as the menu.
		final View[] children = new View[] { leftView, mapContainer };

		menuScrollView.initViews(children, new SizeCallBackForMenu(backButtion), menuList);

		// Toggles the menu. buildTitle replaces this listener whenever it is called with showBack
		// true.
		backButtion.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				menuScrollView.clickMenuBtn();
			}
		});


		menuScrollView.setMenuBtn(backButtion);
		menuScrollView.clickMenuBtn();
		
		// The first task is used by the startSearch call at the end of onCreate.
		searchTask = createSearchTask(handler);
		menuList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// selectedItem must be replaced before the new task is built and startSearch runs,
				// because startSearch picks its arguments from selectedItem.
				selectedItem = (SearchItem) arg0.getItemAtPosition(arg2);
				searchTask = createSearchTask(handler);
				startSearch();
			}
		});
		startSearch();
	}
	
	/**
	 * Toggles the menu, then starts the task with type list "1,2" for CG_ANJIAN or "3" for
	 * CG_JIGUAN. For CG_ANJIAN the arguments are {"1,2", "5000", "50", latE6, lonE6}. Any other
	 * key returns before the progress dialog, so no search runs and no dialog appears.
	 */
	final void startSearch(){
		menuScrollView.clickMenuBtn();
		if(selectedItem.getSkey().equals("CG_ANJIAN")){
			// Arguments are type list, radius, limit and the app's map centre (the first fix); the
			// search never uses the user's later location.
			searchTask.execute(new String[]{"1,2", ""+SEARCH_RADIUS, ""+SEARCH_LIMIT, ""+SysConfig.getMapCenter().getLatitudeE6(), ""+SysConfig.getMapCenter().getLongitudeE6()});
		}else if(selectedItem.getSkey().equals("CG_JIGUAN")){
			searchTask.execute(new String[]{"3", ""+SEARCH_RADIUS, ""+SEARCH_LIMIT, ""+SysConfig.getMapCenter().getLatitudeE6(), ""+SysConfig.getMapCenter().getLongitudeE6()});
		}else{
			return;
		}
		// The dialog is created once and reused for later searches. Cancelling it is handled by
		// SwitchCancelListener.
		if(progressDialog == null){
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle("\u8bf7\u7a0d\u5019...");
			progressDialog.setMessage("\u6b63\u5728\u67e5\u8be2,\u8bf7\u7a0d\u5019...");
			progressDialog.setOnCancelListener(new SwitchCancelListener(this));
		}
		progressDialog.show();
	}
	
	/**
	 * Hands the query straight to the shared MKSearch; results go to whichever listener that
	 * search object has registered.
	 */
	public void requestSearch(String key,GeoPoint geoPoint,int radius){
		mMKSearch.poiSearchNearBy(key, geoPoint, radius);
	}
	
	/**
	 * Asks for a new fix but reads getLastLocation immediately afterwards, so the check runs on
	 * the fix that was already cached. If no fix is cached, the map does not move.
	 */
	public void requestLocClick(boolean ignoreCurrentMapHasLocated) {
		locateService.requestLocation();
		myLocatoin = locateService.getLastLocation();
		if (myLocatoin != null){
			// Below loc type 162 the map pans to the app's map centre (the first fix), not the
			// reported position.
			if(myLocatoin.getLocType()<162){
				mapView.getController().animateTo(SysConfig.getMapCenter());
			}
		}
	}
	
	@Override
	public void onDestroy() {
		// The map is torn down before the superclass finishes destroying the activity.
		mapView.destroy();
		super.onDestroy();
	}
	@Override
	public void onPause() {
		mapView.onPause();
		// Detaches the locate callback while paused; onResume attaches it again before the map
		// resumes.
		locateService.locateFinish = null;
		super.onPause();
	}
	@Override
	public void onStop() {
		super.onStop();
	}
	@Override
	public void onResume() {
		locateService.locateFinish = this.locateFinishListener;
		mapView.onResume();
		super.onResume();
	}
	
	/**
	 * Passing no listener makes the back button toggle the menu. Each call with showBack true
	 * installs a new listener, replacing the one set in onCreate.
	 */
	public void buildTitle(String titel ,boolean showBack ,String backTxt){
		buildTitle(titel, showBack, backTxt, null);
	}
	
	public void buildTitle(String titel ,boolean showBack ,String backTxt ,OnClickListener backClick){
		titleView.setText(titel);
		if(showBack){
			backButtion.setVisibility(View.VISIBLE);
			backButtion.setText(backTxt);
			if(backClick!=null){
				backButtion.setOnClickListener(backClick);
			}else{
				backButtion.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						menuScrollView.clickMenuBtn();
					}
				});
			}			
		}else{
			backButtion.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Only the pull button is handled, and only in SEARCH_RES, where it swaps between the list and
	 * the map. If the list is showing, it slides out to the right, the info panel appears and the
	 * button goes to state 2. Otherwise the list slides in, the info panel is hidden and the
	 * button goes to state 0.
	 */
	public void onClick(View view) {
		
		Logger.info(logTag, "pull_img");
		switch (view.getId()) {
		
		case R.id.pull_img:
			if(mapStatus == MapStatus.AUTO){
				
			}else if(mapStatus == MapStatus.SEARCH_RES){
				
				if(searchListViewPanel.getVisibility() !=View.GONE){
					getPanelOut(false, searchListViewPanel);
					mapPoiSimpleInfo.setVisibility(View.VISIBLE);
					setPullImgState(2);
					mapView.refresh();
				}else{
					this.getPanelIn(false, searchListViewPanel);
					if(mapPoiSimpleInfo!=null)
						mapPoiSimpleInfo.setVisibility(View.GONE);
					setPullImgState(0);
				}
			}	
			break;

		default:
			break;	
		}
	}
	
	/**
	 * States 0, 1 and 2 each set a label and show and enable the button; any other number (100 is
	 * used by callers) hides it. The view looked up as pull_img must be a Button for these casts
	 * to work.
	 */
	public void setPullImgState(int status){
		Logger.info(logTag, "state:"+status);
		switch (status) {
		case 0:
			((Button)pullImgView).setText("\u5730\u56fe");
			pullImgView.setVisibility(View.VISIBLE);
			pullImgView.setEnabled(true);
			break;
		case 1:
			((Button)pullImgView).setText("\u641c\u7d22");
			pullImgView.setVisibility(View.VISIBLE);
			pullImgView.setEnabled(true);
			break;
		case 2:
			((Button)pullImgView).setText("\u5217\u8868");
			pullImgView.setVisibility(View.VISIBLE);
			pullImgView.setEnabled(true);
			break;
		default:
			pullImgView.setVisibility(View.GONE);
			break;
		}
	}
	
	/**
	 * Applies the state for leaving the old status first and then the state for the new one, so
	 * the last call wins. For example, going from SEARCH_RES to SEARCH_RES hides the button and
	 * then shows it in state 0. Moving to SEARCH keeps whatever the old status set. mapStatus is
	 * updated last.
	 */
	public void switchToStatus(MapStatus status){
		switch (mapStatus) {
		case SEARCH:
			setPullImgState(0);
			break;
		case SEARCH_RES:
			setPullImgState(100);
			break;
		default:
			break;
		}
		
		if(status == MapStatus.AUTO){
			setPullImgState(100);
		}else if(status == MapStatus.SEARCH_RES){
			setPullImgState(0);
		}
		mapStatus  = status;
	}
	
	/**
	 * Copies poiItems into a PublicPOIBO list for the adapter, in the same order as the overlay,
	 * so a row position matches an overlay index. CG_JIGUAN uses NearByCGJiguanAdapter; every
	 * other key uses NearbyCaseAdaptor.
	 */
	private void showSearchList(SearchItem key){
		List<PublicPOIBO> datas = new ArrayList<PublicPOIBO>();
		for(OverlayItem item : poiItems){
			datas.add((PublicPOIBO)item);
		}
		if(key.getSkey().equals("CG_JIGUAN")){
			NearByCGJiguanAdapter adaptor = new NearByCGJiguanAdapter(this);
			adaptor.setMdata(datas);
			searchListView.getListView().setAdapter(adaptor);
		}else{
			NearbyCaseAdaptor adaptor = new NearbyCaseAdaptor(this, datas);
			searchListView.getListView().setAdapter(adaptor);
		}
		searchListView.getListView().setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				ListView lv = (ListView) arg0;
				OverlayItem item = (OverlayItem) lv.getItemAtPosition(arg2);
				// Tapping a row slides the list out to the left, shows that result's info, sets
				// the pull button to state 2 and then highlights the row's position on the
				// overlay.
				getPanelOut(true, searchListViewPanel);
				showPoiSimpleInfo(item);
				setPullImgState(2);
				mapView.getController().animateTo(item.getPoint());
				selectItem(SwitchActivity.this, arg2, searchOverlay);
			}
		});
	}
	
	/**
	 * Removes the previous result overlay so only one set of markers is on the map, adds every
	 * result with the mini marker, and enters SEARCH_RES. It runs before showSearchList so
	 * searchOverlay exists by the time list rows use it.
	 */
	private void showSearchOverlay(SearchItem item){
		if(searchOverlay!=null){
			mapView.getOverlays().remove(searchOverlay);
		}
		searchOverlay = new SwitchItemOverlay(this,miniMarker,mapView,item);
		searchOverlay.addItem(poiItems);
		mapView.getOverlays().add(searchOverlay);
		switchToStatus(MapStatus.SEARCH_RES);
		mapView.refresh();
	}
	
	private void showPoiSimpleInfo(OverlayItem item){
		// poiSimpleInfo is one shared view. It must be detached from the container before it is
		// added again, because adding a view that already has a parent throws
		// IllegalStateException.
		mapPoiSimpleInfo.removeAllViews();
		TextView name = (TextView) poiSimpleInfo.findViewById(R.id.map_poi_simple_info_name);
		PublicPOIBO poi = (PublicPOIBO) item;
		name.setText(poi.getPOIName());
		TextView addr = (TextView) poiSimpleInfo.findViewById(R.id.map_poi_simple_info_addr);
		addr.setText(poi.getAddress());
		mapPoiSimpleInfo.addView(poiSimpleInfo);
		mapPoiSimpleInfo.setVisibility(View.VISIBLE);
		mapPoiSimpleInfo.bringToFront();
	}
}
