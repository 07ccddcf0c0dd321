/*
 * Lists points of interest near the last known fix and returns the one the user taps. onCreate
 * asks the shared locate service on HomeActivity for a keyword search around that point and shows
 * a progress dialog. It then embeds the service's list layout and registers a receiver for the
 * search-finished broadcast. The receiver is given this activity, and getProgressDialog lets it
 * reach the dialog. A tap sets the result and finishes, and finish unregisters the receiver,
 * clears the service's click listener and removes the list view.
 */
package cn.com.pelrara.publicinspect.report;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.BaseActivity;
import cn.com.pelrara.publicinspect.LocationSearchFinishReceiver;
import cn.com.pelrara.publicinspect.home.HomeActivity;
import cn.com.pelrara.publicinspect.jinjiang.R;

import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * 该类是上报问题中我的位置中位置选择的Activity，用于获取当前位置的信息
 */
public class LocationActivity extends BaseActivity{
	/**广播接收器*/
	 private BroadcastReceiver searchReceiver;
	 /**进度条*/
	 private ProgressDialog progressDialog;
    /**适配器所处的容器View*/
    private ViewGroup container;
    
    /**
     * Static accessor so a receiver class can reach the dialog.
     */
    public static ProgressDialog getProgressDialog(LocationActivity activity)
    {
    	return activity.progressDialog;
    }
    
    private View mapListView;
   
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reportlocation);
		//根据当前的位置信息获取周边搜索点的信息，并将所得到的信息显示在界面上
		GeoPoint point = null;
		// Without any fix, the search is still sent with the point (-1, -1).
		if(HomeActivity.locateService.getLastLocation() == null)
		{
			point = new GeoPoint(-1,-1);
		}
		else
		{
			point = new GeoPoint((int)(HomeActivity.locateService.getLastLocation().getLatitude()*1E6),
					(int)(HomeActivity.locateService.getLastLocation().getLongitude()*1E6));
		}
		HomeActivity.locateService.requestSearch(new String[]{"美食","公司"},point, 5000);
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("请稍候...");
		progressDialog.setMessage("正在查询,请稍候...");
		progressDialog.show();
		buildTitle("选取位置", true,"");
		container = (ViewGroup)findViewById(R.id.location_view);
		HomeActivity.locateService.setOnListViewClick(itemClickListener);
		// The service's shared list layout is reset before it is fetched for this activity.
		HomeActivity.locateService.listLayout = null;
		mapListView = HomeActivity.locateService.getListLayout(this);
		container.addView(mapListView,new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		//注册广播
		IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.com.pelrara.publicinspect.generalsearch.searchfinish");
        searchReceiver = new LocationSearchFinishReceiver(this);
        registerReceiver(searchReceiver, intentFilter);
	}
	
	/**
	 * 建立Activity的title，title包含了"名称"部分
	 * 
	 * @param title
	 *            :名称
	 * @param showBack
	 *            : 是否显示后退按钮
	 * @param backTitle
	 *            : 后退按钮的标题
	 */
	public  void buildTitle( String title,boolean showBack,String backTitle) {
		TextView titleTextView = (TextView) findViewById(R.id.location_title_txt);
		Button btnBack = (Button) findViewById(R.id.location_title_back);
		titleTextView.setText(title);
		if (showBack) {
			btnBack.setVisibility(Button.VISIBLE);
			btnBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					LocationActivity.this.finish();
				}
			});
		}else{
			btnBack.setVisibility(Button.GONE);
		}
	}
	
	 @Override
	 public void finish() {
	        // Nulling the field after unregistering keeps a second finish call from unregistering
	        // twice.
	        if (searchReceiver != null) {
	            unregisterReceiver(searchReceiver);
	            searchReceiver = null;
	        }
	        HomeActivity.locateService.setOnListViewClick(null);
	        // Detaches the list view from this container, since a view can have only one parent.
	        container.removeView(mapListView);
	        super.finish();
	 }
	
	 @Override
	 public void onBackPressed()
	 {
		 // Closes the dialog before leaving so it does not outlive the screen.
		 if(progressDialog.isShowing())
			 progressDialog.dismiss();
		 super.onBackPressed();
	 }
	
	/**
	 * 列表中单项点击事件监听器
	 */
	private  AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			MKPoiInfo poiInfo = (MKPoiInfo)((ListView)parent).getItemAtPosition(position);
			Intent data = new Intent();
			// Coordinates go back as E6 integers, not as the degrees ChooseLocActivity returns
			// under the same keys.
			data.putExtra("latitude", poiInfo.pt.getLatitudeE6());
			data.putExtra("longtitude", poiInfo.pt.getLongitudeE6());
			data.putExtra("addressDesc", poiInfo.address);
			LocationActivity.this.setResult(Activity.RESULT_OK, data);
			LocationActivity.this.finish();
		}
	};	
	
}
