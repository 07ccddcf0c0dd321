/*
 * Runs the home screen. onCreate binds the locate, update and basic-data services and registers
 * receivers for service, city, report, message and package broadcasts. It also builds a banner, a
 * four-column feature grid and three paged case lists inside a scrollable layout. Helper
 * listeners, receivers and tasks each get this activity and reach its views and lists through the
 * public static accessors near the end, so those accessors are the state they share. onResume
 * refreshes the unread badge, starts the IM push service once after login and refreshes every case
 * list. onDestroy reverses the bindings and registrations, and finish stops the IM and polling
 * services.
 */
package cn.com.pelrara.publicinspect.home;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Debug;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.BasicDataService;
import cn.com.pelrara.publicinspect.BasicDataServiceConnection;
import cn.com.pelrara.publicinspect.BannerClickListener;
import cn.com.pelrara.publicinspect.BannerLoadTask;
import cn.com.pelrara.publicinspect.ButtonTouchAreaEnlarger;
import cn.com.pelrara.publicinspect.ButtonTouchAreaExpander;
import cn.com.pelrara.publicinspect.CityChangeReceiver;
import cn.com.pelrara.publicinspect.HomeBroadcastReceiver;
import cn.com.pelrara.publicinspect.HomePagerChangeListener;
import cn.com.pelrara.publicinspect.HomePagerScrollListener;
import cn.com.pelrara.publicinspect.LocateServiceConnection;
import cn.com.pelrara.publicinspect.OpenMessageListCallback;
import cn.com.pelrara.publicinspect.PackageChangeReceiver;
import cn.com.pelrara.publicinspect.PublicInspectApp;
import cn.com.pelrara.publicinspect.ScrollableContainerUpdater;
import cn.com.pelrara.publicinspect.UpdateServiceConnection;
import cn.com.pelrara.publicinspect.emotion.EmotionUtil;
import cn.com.pelrara.publicinspect.generalsearch.LocateService;
import cn.com.pelrara.publicinspect.home.Adapter.MyFragmentPagerAdapter;
import cn.com.pelrara.publicinspect.home.Model.BannerImageSource;
import cn.com.pelrara.publicinspect.home.fragment.HomeCaseFragment;
import cn.com.pelrara.publicinspect.home.fragment.ScrollAbleFragment;
import cn.com.pelrara.publicinspect.im.IMPushService;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalLoginActivity;
import cn.com.pelrara.publicinspect.infopersonal.V2.InfoPersonActivity;
import cn.com.pelrara.publicinspect.infopersonal.V2.message.MessageDAO;
import cn.com.pelrara.publicinspect.infopersonal.V2.message.PollingService;
import cn.com.pelrara.publicinspect.infopersonal.V2.message.PollingUtils;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.report.ReportDAO;
import cn.com.pelrara.publicinspect.update.UpdateService;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.StringUtils;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.widget.ProgressBarWithText;
import cn.com.pelrara.publicinspect.widget.XGridView;

import com.astuetz.PagerSlidingTabStrip;
import com.blankj.utilcode.utils.EmptyUtils;
import com.scrollablelayout.ScrollableLayout;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class HomeActivity extends FragmentActivity {
	private static final String TAG = "[HomeActivity]";
	/**
	 * Static, so it outlives a single instance: onCreate resets it to false, onResume sets it true
	 * after starting IMPushService, and finish reads it to decide whether to stop that service.
	 */
	private static boolean imInitialized = false;
	public static String LOGIN_SUCCESS="did_login_success";
	
	private ViewPager viewPager;
	public List<ScrollAbleFragment> fragments;
	public MyFragmentPagerAdapter pagerAdapter;
	public PagerSlidingTabStrip tabs;
	public BasicDataService basicDataService;
	public static LocateService locateService;
	public static UpdateService updateService;
	/**
	 * Each connection is built with this activity and kept in a field because unbindService in
	 * onDestroy must receive the same object that was bound; unbinding a connection that is not
	 * bound throws IllegalArgumentException.
	 */
	private ServiceConnection basicDataConnection = new BasicDataServiceConnection(this);
	private ServiceConnection locateConnection = new LocateServiceConnection(this);
	private ServiceConnection updateConnection = new UpdateServiceConnection(this);
	List<XGridViewBO> gridItems;
	private XGridView gridView;
	private XGridViewAdapter gridAdapter;
	/**
	 * Index into fragments of the visible tab, written through setCurrentPage; the city-text and
	 * back-home clicks use it to pick which list to scroll to the top.
	 */
	int currentPage = 0;
	/**
	 * At 0 the back-home click opens city selection; at any other value it restores the header
	 * (scrolls to top, shows city text, arrow and person button) and sets it back to 0.
	 */
	int mode=0;
	private ScrollableLayout scrollableLayout;
	private BroadcastReceiver cityChangeReceiver;
	private Button personButton;
	private Button messageButton;
	private LinearLayout newMessageTip;
	private TextView newMessageTipText;
	public ArrayList<UserBO> lstTop;
	private BroadcastReceiver basicDataReceiver;
	private BroadcastReceiver packageReceiver;
	private View backHomeView;
	private TextView cityText;
	ImageView cityArrow;

	public static boolean isExit=false;
	
	private TextView titleLeftText;

	private ProgressBarWithText progressBar;
	private TextView loadFailText;

	private Banner banner;
	private ArrayList<String> bannerTitles;
	private ArrayList<BannerImageSource> bannerImages;
	private BannerLoadTask newsLoadTask;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_activity);

		SysConfig.isPelraraData=false;

		PublicInspectApp.getInstance().addActivity(this);
		// Reset here so that, for this instance, the first onResume with a logged-in user starts
		// the IM push service.
		HomeActivity.imInitialized = false;
		
		// Created before bindBannerImages hands bannerImages to the banner, and before the static
		// getters can expose either list to other code.
		bannerTitles = new ArrayList<String>();
		bannerImages = new ArrayList<BannerImageSource>();
		
		Intent intent = new Intent();
		intent.setClass(HomeActivity.this, LocateService.class);
		// BIND_AUTO_CREATE creates the service if needed; the binding lasts until the matching
		// unbindService in onDestroy.
		bindService(intent, locateConnection, BIND_AUTO_CREATE);
		
		Intent intent1 = new Intent();
		intent1.setClass(HomeActivity.this, UpdateService.class);
		bindService(intent1, updateConnection, BIND_AUTO_CREATE);
		
		Intent intent2 = new Intent();
		intent2.setClass(HomeActivity.this, BasicDataService.class);
		// Started as well as bound, so the basic-data service is not tied to this binding alone;
		// onDestroy must both unbind and stop it for it to end.
		startService(intent2);
		bindService(intent2, basicDataConnection, BIND_AUTO_CREATE);
		
		IntentFilter filter = new IntentFilter();
		// A single receiver handles all of these actions, covering service stage and login ends,
		// update notices, city choice, report results and new-message polling.
		filter.addAction("cn.com.pelrara.publicinspect.BasicDataService.STAGE_CHANGE");
		filter.addAction("cn.com.pelrara.publicinspect.BasicDataService.INITIAL_END");
		filter.addAction("cn.com.pelrara.publicinspect.BasicDataService.LOGIN_END");
		filter.addAction("cn.com.pelrara.mobileinspector.update.UPDATE_HAS_APKITEM");
		filter.addAction("cn.com.pelrara.mobileinspector.update.UPDATE_UPDATE_LISTITEMS");
		filter.addAction("cn.com.pelrara.publicinspect.home.ChooseCityActivity.cityend");
		filter.addAction(ReportDAO.BROADCAST_REPORT_RESULT);
		filter.addAction("cn.com.pelrara.publicinspect.infopersonal.V2.message.PollingService.ACTION_NEW_MESSAGE");
		basicDataReceiver = new HomeBroadcastReceiver(this);
		this.registerReceiver(basicDataReceiver, filter);

		IntentFilter filterPack = new IntentFilter();
		filterPack.addAction(Intent.ACTION_PACKAGE_ADDED);
		filterPack.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filterPack.addAction(Intent.ACTION_PACKAGE_REPLACED);
		// Package broadcasts carry a package: URI, and a filter without this data scheme would not
		// match them.
		filterPack.addDataScheme("package");
		packageReceiver = new PackageChangeReceiver(this);
		this.registerReceiver(packageReceiver, filterPack);
		
		banner = (Banner) findViewById(R.id.home_banner);
		banner.setBannerStyle(1);
		banner.setDelayTime(3000);
		banner.isAutoPlay(true);
		
		progressBar = (ProgressBarWithText)findViewById(R.id.v2_home_progress);
		loadFailText = (TextView)findViewById(R.id.v2_news_load_data_fail);
		backHomeView = findViewById(R.id.v2_btn_back_home);
		cityText=(TextView)findViewById(R.id.v2_home_city_text);
		this.cityArrow = (ImageView)findViewById(R.id.v2_home_city_arrow);
		titleLeftText = (TextView)findViewById(R.id.home_title_lefttextview);
		if (cityText != null) {
			this.cityText.setText("回首页");
			// Scrolls the current tab's list to the top, then the outer layout; a ListView needs
			// setSelection(0) because scrollTo does not move its rows.
			this.cityText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					View view = fragments.get(currentPage).getScrollableView();
					if (view instanceof ListView) {
						((ListView) view).setSelection(0);
					} else {
						view.scrollTo(0, 0);
					}
					getScrollableLayout(HomeActivity.this).scrollTo(0, 0);
				}
			});
		}
		personButton=(Button) findViewById(R.id.v2_home_person);
		messageButton=(Button) findViewById(R.id.v2_home_message);
		newMessageTip=(LinearLayout) findViewById(R.id.v2_home_new_message_tip);
		newMessageTipText=(TextView) findViewById(R.id.v2_home_new_message_tip_txt);

		// Posted so the runnables run after the buttons are attached and laid out, not during
		// onCreate.
		messageButton.post(new ButtonTouchAreaExpander(this));
		personButton.post(new ButtonTouchAreaEnlarger(this));

		IntentFilter filterCity = new IntentFilter();
		filterCity.addAction("cn.com.pelrara.publicinspect.home.ChooseCityActivity.cityend");
		cityChangeReceiver = new CityChangeReceiver(this);
		// Registered apart from basicDataReceiver even though both filters include the city-end
		// action, so each of the two receivers gets that broadcast.
		HomeActivity.this.registerReceiver(cityChangeReceiver, filterCity);


		
		// The task is kept in newsLoadTask so onDestroy can cancel it while it is still running.
		startNewsTask();
		
		if (personButton!=null) {
			personButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
		
				  	InfoPersonalDAO infoPersonalDAO = new InfoPersonalDAO();
					InfoPersonalBO infoPersonalBo=InfoPersonalDAO.queryCurinfoPersonal();
					
				  	// A non-empty phone number on the current personal record counts as logged in;
				  	// otherwise a login prompt is shown and the login screen is started for a
				  	// result with request code 3.
				  	if( (null != infoPersonalBo.getTelPhone())&&(!"".equalsIgnoreCase(infoPersonalBo.getTelPhone())) ) {
				        Intent intent = new Intent(HomeActivity.this, InfoPersonActivity.class);
					  HomeActivity.this.startActivity(intent);
				  	}
				  	else {
				      Toast msgToastLogin=Toast.makeText(HomeActivity.this, "请先登录！", Toast.LENGTH_SHORT);
				      msgToastLogin.show();
	  				  Intent intent = new Intent(HomeActivity.this, InfoPersonalLoginActivity.class);
	  				  HomeActivity.this.startActivityForResult(intent, 3);
				  	}
					
				}
			});
		}
	
		if (messageButton!=null) {
			messageButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v){
					InfoPersonalDAO infoPersonalDAO = new InfoPersonalDAO();
					InfoPersonalBO infoPersonalBo=InfoPersonalDAO.queryCurinfoPersonal();
					// Hands the login check to UserTools, passing a callback built on this
					// activity.
					UserTools.isShowLogin(infoPersonalBo, HomeActivity.this,new OpenMessageListCallback(HomeActivity.this));
				}
			});
		}
	
		if(banner != null) {
			banner.setOnBannerClickListener(new BannerClickListener(this));
		}
		
		// The arrow next to the city is shown only when SysConfig.isForOther is false, the same
		// rule the back-home click applies.
		if (SysConfig.isForOther()) {
			this.cityArrow.setVisibility(View.GONE);
		}
		else {
			this.cityArrow.setVisibility(View.VISIBLE);
		}
		
		if (backHomeView != null) {		
			backHomeView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// In mode 0 the click opens ChooseCityActivity, and does nothing when
					// SysConfig.isForOther is true.
					if (mode == 0) {
						if(!SysConfig.isForOther()) {
							final Intent intent = new Intent(HomeActivity.this, ChooseCityActivity.class);
							HomeActivity.this.startActivity(intent);
						}
					} else {
						// Resets the inner list, the outer layout and its flag3 before showing the
						// header widgets again, so the header comes back at the top of the page.
						View view = fragments.get(currentPage).getScrollableView();
						view.scrollTo(0, 0);
						getScrollableLayout(HomeActivity.this).scrollTo(0, 0);
						getScrollableLayout(HomeActivity.this).flag3 = false;
						mode = 0;
						getCityText(HomeActivity.this).setVisibility(View.VISIBLE);
						if (SysConfig.isForOther()) {
							HomeActivity.this.cityArrow.setVisibility(View.GONE);
						}
						else {
							HomeActivity.this.cityArrow.setVisibility(View.VISIBLE);
							HomeActivity.this.cityArrow.setImageDrawable(getResources().getDrawable(R.drawable.setting_open_white));
						}

						getPersonButton(HomeActivity.this).setVisibility(View.VISIBLE);
					}
				}
			});
		}

		// Binds the still-empty bannerImages list now; refreshBanner binds it again once it has
		// been filled.
		bindBannerImages();

		gridView = (XGridView) findViewById(R.id.home_grid_view);
		// Each item carries a name, a numeric type ID and an icon; list order is display order, so
		// the twelve items fill three rows of four columns.
		gridItems = new ArrayList<>();
		XGridViewBO xGridViewBO = new XGridViewBO();
		xGridViewBO.setItemName("我要上报");
		xGridViewBO.setItemTypeID(1);
		xGridViewBO.setItemDrawable(R.drawable.v2_home_report);
		gridItems.add(xGridViewBO);

		xGridViewBO = new XGridViewBO();
		xGridViewBO.setItemName("市民义务处置");
		xGridViewBO.setItemTypeID(21);
		xGridViewBO.setItemDrawable(R.drawable.home_btn_self_deal);
		gridItems.add(xGridViewBO);

		xGridViewBO = new XGridViewBO();
		xGridViewBO.setItemName("地图查询");
		xGridViewBO.setItemTypeID(10);
		xGridViewBO.setItemDrawable(R.drawable.home_btn_map_normal);
		gridItems.add(xGridViewBO);

		xGridViewBO = new XGridViewBO();
		xGridViewBO.setItemName("晋江城管家");
		xGridViewBO.setItemTypeID(12);
		xGridViewBO.setItemDrawable(R.drawable.v2_home_volmg);
		gridItems.add(xGridViewBO);

		xGridViewBO = new XGridViewBO();
		xGridViewBO.setItemName("身边城事");
		xGridViewBO.setItemTypeID(17);
		xGridViewBO.setItemDrawable(R.drawable.v2_more_xinwen);
		gridItems.add(xGridViewBO);

		xGridViewBO = new XGridViewBO();
		xGridViewBO.setItemName("八闽晋江");
		xGridViewBO.setItemTypeID(20);
		xGridViewBO.setItemDrawable(R.drawable.v2_more_mycase);
		gridItems.add(xGridViewBO);

		xGridViewBO = new XGridViewBO();
		xGridViewBO.setItemName("快速拨号");
		xGridViewBO.setItemTypeID(4);
		xGridViewBO.setItemDrawable(R.drawable.v2_home_tel);
		gridItems.add(xGridViewBO);

		xGridViewBO = new XGridViewBO();
		xGridViewBO.setItemName("法律法规");
		xGridViewBO.setItemTypeID(11);
		xGridViewBO.setItemDrawable(R.drawable.v2_more_file);
		gridItems.add(xGridViewBO);

		xGridViewBO = new XGridViewBO();
		xGridViewBO.setItemName("周边雷达");
		xGridViewBO.setItemTypeID(14);
		xGridViewBO.setItemDrawable(R.drawable.v2_home_radar);
		gridItems.add(xGridViewBO);

		xGridViewBO = new XGridViewBO();
		xGridViewBO.setItemName("积分排行");
		xGridViewBO.setItemTypeID(13);
		xGridViewBO.setItemDrawable(R.drawable.v2_score_rank);
		gridItems.add(xGridViewBO);

		xGridViewBO = new XGridViewBO();
		xGridViewBO.setItemName("公众调查");
		xGridViewBO.setItemTypeID(16);
		xGridViewBO.setItemDrawable(R.drawable.v2_more_surveys);
		gridItems.add(xGridViewBO);

		xGridViewBO = new XGridViewBO();
		xGridViewBO.setItemName("我的案件");
		xGridViewBO.setItemTypeID(18);
		xGridViewBO.setItemDrawable(R.drawable.v2_more_mycase);
		gridItems.add(xGridViewBO);

		// The adapter gets the filled list, so any item must be added above this line to appear.
		gridAdapter = new XGridViewAdapter(this, gridItems);
		gridView.setAdapter(gridAdapter);
		gridView.setNumColumns(4);
		

		// Fragment i gets argument "i", matching the i-th tab title below, so fragments index, tab
		// position and currentPage all line up.
		fragments = new ArrayList<>();
		Bundle bundle = HomeCaseFragment.getBundleWithExtendIn("0");
		Bundle bundle1 = HomeCaseFragment.getBundleWithExtendIn("1");
		Bundle bundle2 = HomeCaseFragment.getBundleWithExtendIn("2");
		HomeCaseFragment fragment = (HomeCaseFragment) Fragment.instantiate(this,
				HomeCaseFragment.class.getName(), bundle);
		HomeCaseFragment fragment1 = (HomeCaseFragment) Fragment.instantiate(this,
				HomeCaseFragment.class.getName(), bundle1);
		HomeCaseFragment fragment2 = (HomeCaseFragment) Fragment.instantiate(this,
				HomeCaseFragment.class.getName(), bundle2);
		fragments.add(fragment);
		fragments.add(fragment1);
		fragments.add(fragment2);


		tabs = (PagerSlidingTabStrip) findViewById(R.id.v2_home_tabs);
		tabs.setShouldExpand(true);
		viewPager = (ViewPager) findViewById(R.id.v2_home_viewPager);

		List<String> tiles = new ArrayList<String>();
		tiles.add("所有今日案件");
		tiles.add("所有在办案件");
		tiles.add("所有办结案件");
		pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(),
				fragments, tiles);
		viewPager.setAdapter(pagerAdapter);
		// A limit equal to the page count (3) keeps every page alive, so getScrollableView and
		// RefreshView in onResume can reach all three fragments.
		viewPager.setOffscreenPageLimit(fragments.size());
		tabs.setViewPager(viewPager);
		tabs.setTabPaddingLeftRight(0);
		// The tab strip receives page changes from the pager and passes them on to this listener,
		// while addOnPageChangeListener registers a second listener directly on the pager.
		tabs.setOnPageChangeListener(new HomePagerChangeListener(this));
		viewPager.addOnPageChangeListener(new HomePagerScrollListener(this));

		scrollableLayout = (ScrollableLayout) findViewById(R.id.sl_root);
		// Posted so the container update runs after the layout has been attached.
		scrollableLayout.post(new ScrollableContainerUpdater(this));

		Logger.debug(TAG, "开始消息轮询服务PollingService");
		// Started with an interval value of 30; finish stops it with the same class and action
		// string, which must match for the stop to find it.
		PollingUtils.startPollingService(this, 30,
				PollingService.class, "cn.com.pelrara.publicinspect.infopersonal.V2.message.PollingService");
		
		Debug.stopMethodTracing();
	}

	@Override
	protected void onResume() {
		super.onResume();

		InfoPersonalDAO infoPersonalDAO = new InfoPersonalDAO();
		InfoPersonalBO infoPersonalBo=InfoPersonalDAO.queryCurinfoPersonal();
		// Badge example: 7 unread shows "7", 10 shows "10", 15 shows "10+"; no login or 0 unread
		// hides the badge.
		if (StringUtils.isNotEmpty(infoPersonalBo.getTelPhone())) {
			int unreadMsgCount = MessageDAO.getUnReadMessageCount(infoPersonalBo.getTelPhone());
			String unreadMsgCountTxt = "";
			if (unreadMsgCount > 0){
				newMessageTip.setVisibility(View.VISIBLE);
				if (unreadMsgCount <= 10) {
					unreadMsgCountTxt = String.valueOf(unreadMsgCount);
				} else {
					unreadMsgCountTxt = "10+";
				}
				newMessageTipText.setText(unreadMsgCountTxt);
			} else {
				newMessageTip.setVisibility(View.GONE);
			}
		} else {
			newMessageTip.setVisibility(View.GONE);
		}
		
		// The record is queried again here and checked for null before its phone number is read.
		infoPersonalBo = InfoPersonalDAO.queryCurinfoPersonal();
		if (infoPersonalBo != null) {
			if(infoPersonalBo.getTelPhone()!=null && !"".equals(infoPersonalBo.getTelPhone())) {
				// The flag keeps onResume from calling EmotionUtil.init and startService on every
				// resume; it is set only if startService did not throw.
				if(HomeActivity.imInitialized == false) {
					EmotionUtil.init(this);
					try {
						Intent intent = new Intent(this, IMPushService.class);
				        startService(intent);
				        HomeActivity.imInitialized = true;
					} catch(Exception e) {
						Logger.error(TAG,"启动即时通讯异常!", e);
					}
				}
			}
		}
		
		// Refreshes all three case lists on every resume; the cast holds because onCreate adds
		// only HomeCaseFragment instances.
		if(EmptyUtils.isNotEmpty(fragments)) {
	    	for (int i = 0; i < fragments.size(); i++) {
	    		HomeCaseFragment homeCaseFragment = (HomeCaseFragment) fragments.get(i);
	    		homeCaseFragment.RefreshView();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		Logger.info(TAG, "[onDestroy]START - isIMInit:" + HomeActivity.imInitialized);
		// cancel(true) is called only while the task is RUNNING; a pending or finished task is
		// left as it is.
		if(newsLoadTask != null && newsLoadTask.getStatus() == AsyncTask.Status.RUNNING) {
			newsLoadTask.cancel(true);
		}
		// Clears the main-activity reference held by the application object so it no longer points
		// to this destroyed activity.
		PublicInspectApp.getInstance().setMainActivity(null);
		// Each service is unbound and then stopped, the reverse of onCreate; stopService ends a
		// service only once nothing is bound to it, so unbinding comes first.
		unbindService(basicDataConnection);
		Intent intent = new Intent();
		intent.setClass(this, BasicDataService.class);
		stopService(intent);
		
		unbindService(updateConnection);
		Intent intent1 = new Intent();
		intent1.setClass(this, UpdateService.class);
		stopService(intent1);
		
		unbindService(locateConnection);
		Intent intent2 = new Intent();
		intent2.setClass(this, LocateService.class);
		stopService(intent2);

		// Each receiver field is nulled after unregistering, so the null checks skip it if this
		// code runs again.
		if (null != basicDataReceiver) {
			this.unregisterReceiver(basicDataReceiver);
			basicDataReceiver = null;
		}
		
		if (null != packageReceiver) {
			this.unregisterReceiver(packageReceiver);
			packageReceiver = null;
		}
		this.unregisterReceiver(cityChangeReceiver);
		
		Logger.info(TAG,"[onDestroy]END-isIMInit:" + HomeActivity.imInitialized);
		super.onDestroy();
	}

	@Override
	public void finish() {
		// IMPushService is stopped only when this code started it, which the static flag records.
		if (HomeActivity.imInitialized) {
			Intent intent = new Intent(this, IMPushService.class);
			stopService(intent);
		}
		Logger.debug(TAG, "停止消息轮询服务PollingService");
        // Polling is stopped in finish rather than in onDestroy, so it ends when the activity is
        // finished, including by the double Back press.
        PollingUtils.stopPollingService(this, PollingService.class, "cn.com.pelrara.publicinspect.infopersonal.V2.message.PollingService");

		super.finish();
	}

	// Static accessors used by the listeners, receivers and tasks bound to this activity
	public static int setCurrentPage(HomeActivity home ,final int value){
		// Returns the value it stored, so a caller can use it in an expression.
		home.currentPage = value;
		return value;
	}
	
	/**
	 * Replaces the list object itself; code that kept the old list from getNewsList will not see
	 * the new one.
	 */
	public static ArrayList setNewsList(HomeActivity home ,final ArrayList value) {
		home.newsList = value;
		return value;
	}
	
	public static void exitActivity(HomeActivity homeActivity) {
		homeActivity.finish();
	}
	
	public static TextView getCityText(HomeActivity activity) {
		return activity.cityText;
	}

	public static Button getPersonButton(HomeActivity activity) {
		return activity.personButton;
	}	

	public static LinearLayout getNewMessageTip(HomeActivity activity) {
		return activity.newMessageTip;
	}

	public static TextView getNewMessageTipText(HomeActivity activity) {
		return activity.newMessageTipText;
	}

	public static ScrollableLayout getScrollableLayout(HomeActivity activity) {
		return activity.scrollableLayout;
	}

	public static ArrayList<String> getBannerTitles(HomeActivity activity) {
		return activity.bannerTitles;
	}

	public static ArrayList<BannerImageSource> getBannerImages(HomeActivity activity) {
		return activity.bannerImages;
	}

	private void bindBannerImages() {
		banner.setImageSource(bannerImages);
	}

	public static Banner getBanner(HomeActivity activity) {
		return activity.banner;
	}

	public static ArrayList<HomeNewsBO> getNewsList(HomeActivity activity) {
		return activity.newsList;
	}

	public static ProgressBarWithText getProgressBar(HomeActivity activity) {
		return activity.progressBar;
	}

	public static TextView getLoadFailText(HomeActivity activity) {
		return activity.loadFailText;
	}
	
	/**
	 * Each call makes a new BannerLoadTask, because an AsyncTask can run only once; reloadNews
	 * uses this to retry.
	 */
	private void startNewsTask() {
		newsLoadTask = new BannerLoadTask(this);
		newsLoadTask.execute();
	}

	public static void reloadNews(HomeActivity activity) {
		activity.startNewsTask();
	}
	
	private ArrayList<HomeNewsBO> newsList = new ArrayList<HomeNewsBO>();

	public static BannerLoadTask getNewsTask(HomeActivity activity) {
		return activity.newsLoadTask;
	}

	private long lastBackPressTime = 0;
	// Back must be pressed twice within two seconds to exit
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// With lastBackPressTime starting at 0, the first press always shows the toast. A
			// press at 10000 ms stores 10000, another at 11500 (gap 1500) exits, and one at 12500
			// (gap 2500) shows the toast again.
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				Toast.makeText(this.getApplicationContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				this.finish();
				PublicInspectApp.getInstance().exit();
			}

			// Returning true consumes Back, so the default handling never finishes the activity on
			// the first press.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void updateTitle(int position, int count) {
		// Only positions 0 to 2, the three tabs, are accepted; other positions are ignored. The
		// adapter and the strip are both notified so the new title is redrawn on the tab.
		if (position >= 0 && position <= 2) {
			pagerAdapter.setPageTitle(position, count);
			pagerAdapter.notifyDataSetChanged();
			this.tabs.notifyDataSetChanged();
		}
	}
	
	public static void refreshBanner(HomeActivity activity) {
		// Passes bannerImages to the banner again so changes to the list are shown.
		activity.bindBannerImages();
	}
}
