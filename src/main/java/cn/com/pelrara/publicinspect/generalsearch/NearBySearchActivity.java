/*
 * Shows points of interest near the user, both as map markers and in a list. onCreate reads the
 * SearchItem passed under "key" and works out the current position as micro-degree strings. It
 * then starts an asynchronous nearby query and shows a cancellable progress dialog. setItems must
 * store the loaded overlay items before onSearchResult runs, because onSearchResult draws those
 * items, fills the list for some keys and highlights the first item that has a point.
 * highlightItem can later move the highlight, and both highlight paths set selectedPoi before
 * showing the info panel whose buttons read it.
 */
package cn.com.pelrara.publicinspect.generalsearch;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.NearBySearchFinishListener;
import cn.com.pelrara.publicinspect.NearBySearchItemOverlay;
import cn.com.pelrara.publicinspect.PoiLoadCancelListener;
import cn.com.pelrara.publicinspect.data.PublicPOIBO;
import cn.com.pelrara.publicinspect.generalsearch.GeneralSearchFragment.SearchItem;
import cn.com.pelrara.publicinspect.generalsearch.NearBySearchAsyTask.LoadNearByPOIS;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.sharedpref.SharedPrefTool;
import cn.com.pelrara.publicinspect.widget.StepLoadListView;

import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class NearBySearchActivity extends MapActivity {
	/**
	 * Replaced rather than reused on each showOverlay call; highlightItem takes its overlay as a
	 * parameter instead.
	 */
	private BaseItemedOverlay poiOverlay;
	private ProgressDialog progressDialog;
	/**
	 * Filled only through setItems; showOverlay and onSearchResult iterate it, so it must be set
	 * before either of them runs.
	 */
	private List<OverlayItem> items;
	/**
	 * The guide and detail click handlers read this when they fire, not when the panel is filled,
	 * so it must point at the item whose info is shown.
	 */
	PublicPOIBO selectedPoi;
	/**
	 * Marker for unselected items; midMarker marks the one selected item.
	 */
	private Drawable miniMarker;
	private Drawable midMarker;
	/**
	 * Sent as the third query argument, the result limit; it is public and mutable, so a change
	 * affects every later query.
	 */
	public static int SEARCH_LIMIT=50;
	private String logTag="[NearBySearchActivity]";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();  		
		// Without a SearchItem, the whole setup below is skipped and no query runs.
		SearchItem sItem= (SearchItem)intent.getSerializableExtra("key"); 

		if(sItem!=null){
			this.miniMarker = getResources().getDrawable(R.drawable.mini_marker);
			this.midMarker = getResources().getDrawable(R.drawable.mid_marker);
			this.searchListViewPanel=(LinearLayout) findViewById(R.id.map_search_list_panel);
			this.searchListView = (StepLoadListView) findViewById(R.id.map_poi_detail_info_listview);
			this.mapPoiSimpleInfo = (LinearLayout) findViewById(R.id.map_poi_simple_info);
			this.poiSimpleInfo = LayoutInflater.from(this).inflate(R.layout.map_poi_simple_info_panel, null);
			// Only names longer than three characters set a title, and only their first four
			// characters are used: "abcdef" gives "abcd".
			if(sItem.getName()!=null&&sItem.getName().length()>3)
			{
				super.buildTitle(sItem.getName().substring(0,4), 
						true,"");
			}
			// Created in onCreate, so it is bound to the main thread's looper; the finish listener
			// receives it together with the activity and the search item.
			Handler bushandler = new Handler();
			LoadNearByPOIS loadNearByPOIS = new NearBySearchAsyTask.LoadNearByPOIS(new NearBySearchFinishListener(this, bushandler,sItem));
			String curLat="";
			String curLon="";

	        //确定当前所在地的经纬度。
	        if (locateService != null && locateService.getLastLocation() != null) {
	        	// Coordinates are sent as integer micro-degrees in strings: 24.5 degrees becomes
	        	// 24500000, and the int cast drops any smaller fraction.
	        	curLat = "" + (int) (locateService.getLastLocation().getLatitude() * 1E6);
	        	curLon = "" + (int) (locateService.getLastLocation().getLongitude() * 1E6);
	        } else if (locateService != null) {
	            // Requests a fresh fix; if myLocatoin is still null afterwards, both coordinates
	            // are sent as empty strings.
	            requestLocClick(false);
	            if (myLocatoin != null) {
	            	curLat = "" + (int) (myLocatoin.getLatitude() * 1E6);
	            	curLon = "" + (int) (myLocatoin.getLongitude() * 1E6);
	            }
	        } else {
            	// Without a locate service, the stored city coordinates are used, or "-1" when
            	// none were saved.
            	curLat = SharedPrefTool.getValue("SP_LOCATE_CITY", "LOCATE_CITY_LATITUDE", "-1");
            	curLon = SharedPrefTool.getValue("SP_LOCATE_CITY", "LOCATE_CITY_LONGITUDE", "-1");
	        }
	        
	        //填充标注信息
	     	if(  TypeConvert.parseInt(""+ sItem.getKey(),0)>0)
			{
						// Arguments are, in order: type list, the fixed value "10000", result
						// limit, latitude and longitude. A positive numeric key is sent as the
						// type list itself.
						loadNearByPOIS.execute(""+sItem.getKey(),"10000", ""+SEARCH_LIMIT,curLat,curLon);	    
			}
	     	else if (NearBySearchListener.NEAR_ANJIAN.equalsIgnoreCase(sItem.getSkey()))
	     	{
						// Other keys map to fixed type lists: the case search asks for "1,2", the
						// office search for "3", and anything else sends an empty list.
						loadNearByPOIS.execute("1,2","10000",""+SEARCH_LIMIT,curLat,curLon);
	     	}
	     	else if (NearBySearchListener.NEAR_JIGUAN.equalsIgnoreCase(sItem.getSkey()))
	     	{
						loadNearByPOIS.execute("3","10000",""+SEARCH_LIMIT,curLat,curLon);
	     	}
	     	else
	     	{
						loadNearByPOIS.execute("","10000",""+SEARCH_LIMIT,curLat,curLon);
	     	}
	     	
	     	
		        // The dialog is built only once per instance; cancelling it hands the running task
		        // to PoiLoadCancelListener.
		        if (progressDialog == null) {
		            progressDialog = new ProgressDialog(this);
		        	progressDialog.setTitle("请稍候...");
		        	progressDialog.setMessage("正在查询,请稍候...");
		        	progressDialog.setOnCancelListener(new PoiLoadCancelListener(this, loadNearByPOIS));
		        }
		        progressDialog.show();
		}
	}

	
	/**
	 * Removing the previous overlay first keeps repeated searches from stacking marker layers. All
	 * items start with miniMarker, and a caller may override the SEARCH_RES status set here.
	 */
	private void showOverlay(SearchItem sItem) {

	    	if(this.poiOverlay!=null)
	    	{
	    		this.mapView.getOverlays().remove(this.poiOverlay);
	    	}
	    	
	    	this.poiOverlay=new NearBySearchItemOverlay(this, miniMarker, this.mapView,sItem);
	    	this.poiOverlay.addItem(this.items);
	        
	        this.mapView.getOverlays().add(this.poiOverlay);
	        
	        super.switchToStatus(MapStatus.SEARCH_RES);
			
			this.mapView.refresh();	
	}

	/**
	 * Reuses the one view inflated in onCreate; removeAllViews detaches it first, because Android
	 * refuses to add a view that already has a parent. Name and address come from item, but both
	 * click handlers use selectedPoi at click time.
	 */
	private void  showPoiSimpleInfo(final OverlayItem item){	    		
		this.mapPoiSimpleInfo.removeAllViews();
		TextView text = (TextView) this.poiSimpleInfo.findViewById(R.id.map_poi_simple_info_name);
		PublicPOIBO poi = (PublicPOIBO) item;
		text.setText(poi.getPOIName());
		text = (TextView) this.poiSimpleInfo.findViewById(R.id.map_poi_simple_info_addr);
		text.setText(poi.getAddress());
		TextView poiDetail = (TextView) this.poiSimpleInfo.findViewById(R.id.map_poi_detail_text);
		ImageView iv = (ImageView) this.poiSimpleInfo.findViewById(R.id.map_poi_simple_info_guide);
		iv.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						GeoPoint point = selectedPoi.getPoint();
						Intent intent = new Intent();
						intent.setClass(NearBySearchActivity.this, BusMapActivity.class);
						// The destination is passed as the point's micro-degree integers.
						intent.putExtra("endLat", point.getLatitudeE6());
						intent.putExtra("endLon", point.getLongitudeE6());
						startActivity(intent);
					}
				});
		poiDetail.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				PublicPOIBO poiBo=selectedPoi;
				Intent intent = new Intent();
				intent.setClass(NearBySearchActivity.this, PublicPOIDetailActivity.class);
				// Page type 0 with the parcelled POI; the list click handler in onSearchResult
				// builds the same intent.
				int pageType = 0; 
				intent.putExtra("pageType", pageType);
				Bundle bundle = new Bundle();
				bundle.putParcelable("publicPOIBO", poiBo);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		
		this.mapPoiSimpleInfo.addView(this.poiSimpleInfo);
		this.mapPoiSimpleInfo.setVisibility(View.VISIBLE );
		this.mapPoiSimpleInfo.bringToFront();
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * These static accessors give code outside the instance access to private fields; setItems
	 * returns the same list it stores.
	 */
	public static ProgressDialog getProgressDialog(NearBySearchActivity activity) {
		return activity.progressDialog;
	}

	public static List setItems(NearBySearchActivity activity, List items) {
		activity.items=items;
		return items;
	}

	public static String getLogTag(NearBySearchActivity activity) {
		return activity.logTag;
	}
	
    /**
     * Callback for delivering loaded overlay items.
     */
    static public interface IOnGetDataFinish {  
        abstract void onFinish(List<OverlayItem> items);  
    }

	/**
	 * Each item gets a marker and is pushed back with updateItem, and the map is refreshed once at
	 * the end. The item at position becomes selected, fills the info panel and is animated to; a
	 * position outside the list leaves every item small and the selection unchanged.
	 */
	public static void highlightItem(NearBySearchActivity activity, int position,BaseItemedOverlay poiOverlay) {
		ArrayList<OverlayItem> allI=poiOverlay.getAllItem();
		for(int i=0;i<allI.size();i++)
		{
			OverlayItem overlayItem =allI.get(i);
			if(i!=position)
			{
				 overlayItem.setMarker(activity.miniMarker);
			}
			else
			{
				overlayItem.setMarker(activity.midMarker);
				activity.selectedPoi=(PublicPOIBO) overlayItem;
				activity.showPoiSimpleInfo(overlayItem);
				//设置地图中心点
				activity.mapView.getController().animateTo(overlayItem.getPoint());
				
			}
			poiOverlay.updateItem(overlayItem);
		}
		activity.mapView.refresh();			
	}

	/**
	 * 定位搜索
	 * 对搜索结果做出反应
	 * @param activity, searchItem
	 */
	public static void onSearchResult(final NearBySearchActivity activity, final SearchItem searchItem) {
		// Only positive numeric skeys, "CG_JIGUAN", "CG_ANJIAN" and "ALL" get results drawn; any
		// other key returns here, so nothing is highlighted and the map is not refreshed.
		if(  TypeConvert.parseInt(searchItem.getSkey(),0)>0
				|| searchItem.getSkey().equalsIgnoreCase("CG_JIGUAN")
				|| searchItem.getSkey().equalsIgnoreCase("CG_ANJIAN"))
		{
				//在地图上添加结果标注
				activity.showOverlay(searchItem);   		
				//在listview中构建标注信息
				List<PublicPOIBO> listPOIBO=new ArrayList<PublicPOIBO>();
				// Each item is cast to PublicPOIBO, so the loaded items must be of that type.
				for (OverlayItem overlayItem : activity.items)
				{
					listPOIBO.add((PublicPOIBO)overlayItem);
				}
		       	         
				//刷新列表
				if(searchItem.getSkey().equalsIgnoreCase("CG_JIGUAN"))
				{
					// Office results and positive numeric keys share NearByCGJiguanAdapter; only
					// case results use NearbyCaseAdaptor.
					NearByCGJiguanAdapter adapter = new NearByCGJiguanAdapter(activity);
					adapter.setMdata(listPOIBO);
					activity.searchListView.getListView().setAdapter(adapter);
				}else if(searchItem.getSkey().equalsIgnoreCase("CG_ANJIAN"))
				{
					NearbyCaseAdaptor adapter = new NearbyCaseAdaptor(activity, listPOIBO);
					activity.searchListView.getListView().setAdapter(adapter);
				}else if(TypeConvert.parseInt(""+ searchItem.getSkey(),0)>0)
				{
					NearByCGJiguanAdapter adapter = new NearByCGJiguanAdapter(activity);
					adapter.setMdata(listPOIBO);
					activity.searchListView.getListView().setAdapter(adapter);
				}
				
				activity.searchListView.getListView().setOnItemClickListener(new OnItemClickListener() {
					public void onItemClick(AdapterView<?> adapterView, View v, int position, long arg3) {
						ListView lv=(ListView)adapterView;
						// The clicked row is read back from the list's adapter and opened in the
						// detail screen, without changing the map highlight.
						OverlayItem overlayItem =  (OverlayItem)lv.getItemAtPosition(position);
						
						PublicPOIBO poiBo = (PublicPOIBO) overlayItem;
						Intent intent = new Intent();
						intent.setClass(activity, PublicPOIDetailActivity.class);
						int pageType = 0; 
						intent.putExtra("pageType", pageType);
						Bundle bundle = new Bundle();
						bundle.putParcelable("publicPOIBO", poiBo);
						intent.putExtras(bundle);
						activity.startActivity(intent);

					}
				});
		}
		else if(searchItem.getSkey().equalsIgnoreCase("ALL"))
		{
			// "ALL" draws markers but sets no list adapter or click handler, and it switches to
			// AUTO after showOverlay has set SEARCH_RES.
			activity.showOverlay(searchItem);  
			activity.switchToStatus(MapStatus.AUTO);
		}
		else
			return;
		
    	//2.高亮显示第一个
    	for (OverlayItem overlayItem : activity.items)
		{
    		//选中对象没有坐标不能选中
			if(overlayItem.getPoint()==null)
				 continue;
			
			// The first item with a point is selected, and setCenter jumps there at once, unlike
			// animateTo in highlightItem. If no item has a point, nothing is selected and the map
			// is only refreshed.
			overlayItem.setMarker(activity.midMarker);
			PublicPOIBO selectedPoi=(PublicPOIBO) overlayItem; 
			activity.selectedPoi=selectedPoi;
			activity.poiOverlay.updateItem(overlayItem);
			activity.showPoiSimpleInfo(overlayItem);
			
			//设置地图中心点
			activity.mapView.getController().setCenter(overlayItem.getPoint());
			break;
		}
    	activity.mapView.refresh();
	}
}
