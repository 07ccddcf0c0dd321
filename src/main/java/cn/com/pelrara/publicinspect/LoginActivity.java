/*
 * The launch screen: it starts and binds the location service, installs the crash handler and
 * copies the saved city choice into SysConfig. On first run it shows a swipeable guide; otherwise
 * it shows a splash and begins loading at once. Loading optionally starts UpdateService, deletes a
 * downloaded APK whose version matches the running one, registers a receiver for service
 * broadcasts and binds and starts BasicDataService. onResume then acts on that service's stage,
 * asking for city info or opening HomeActivity. The listeners, connections and handler each
 * receive this activity, and exitApp and onDestroy tear down what loading set up.
 */
package cn.com.pelrara.publicinspect;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.generalsearch.LocateService;
import cn.com.pelrara.publicinspect.home.ChooseCityActivity;
import cn.com.pelrara.publicinspect.home.ChooseCityActivity.CityBo;
import cn.com.pelrara.publicinspect.home.HomeActivity;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.infopersonal.SendPersonDataAsyncTask;
import cn.com.pelrara.publicinspect.jinjiang.R;
import cn.com.pelrara.publicinspect.multimedia.MultimediaTools;
import cn.com.pelrara.publicinspect.update.UpdateBusiness;
import cn.com.pelrara.publicinspect.update.UpdateService;
import cn.com.pelrara.publicinspect.util.ConnectionDetector;
import cn.com.pelrara.publicinspect.util.CrashExceptionHandler;
import cn.com.pelrara.publicinspect.util.DES3;
import cn.com.pelrara.publicinspect.util.FileUtil;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.config.ActivityHelper;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.constance.Directory;
import cn.com.pelrara.publicinspect.util.sharedpref.SharedPrefTool;
import cn.com.pelrara.publicinspect.widget.XProgressDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends Activity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		 Debug.startMethodTracing();
		// 开启LOCATE SERVICE
		Intent locateService = new Intent();
		locateService.setClass(this, LocateService.class);
		// The service is started as well as bound, so it keeps running when the binding is
		// dropped; exitApp unbinds and stops it only while the static locateService is non-null.
		this.startService(locateService);
		this.bindService(locateService, locateConnection, BIND_AUTO_CREATE);
		// 启动默认异常处理
		CrashExceptionHandler crashHandler = CrashExceptionHandler.getInstance();
		// The handler is given the application context, which outlives this activity.
		crashHandler.init(getApplicationContext());
		ActivityHelper.configHelper(this);
		// This is null when the launching intent carries no such extra.
		ssoValue = (String) this.getIntent().getSerializableExtra("PassportSSORequestValue");
		SysConfig.curAPKVersion = UpdateBusiness.getVersionName(this);
		Logger.info("LoginActivity", "CURAPKVERSION" + SysConfig.curAPKVersion);
		// An empty string means nothing was saved; requestCityInfo treats an empty or null city
		// code as no city chosen.
		SysConfig.setNowcitycode(SharedPrefTool.getValue("SP_CHOOSED_CITY", "CHOOSED_CITY_CODE", ""));
		SysConfig.setNowcityName(SharedPrefTool.getValue("SP_CHOOSED_CITY", "CHOOSED_CITY_NAME", ""));
		SysConfig.setNowLocateCitycode(SharedPrefTool.getValue("SP_CHOOSED_CITY", "CHOOSED_LOCATECITY_CODE", ""));
		SysConfig.setNowLocateCityName(SharedPrefTool.getValue("SP_CHOOSED_CITY", "CHOOSED_LOCATECITY_NAME", ""));
		Logger.info("LoginActivity", "获取到的字符串为：" + ssoValue);
		// A missing or unparsable value gives -1, so the guide shows; onResume stores "1" once
		// BasicDataService is bound, and any positive value hides the guide on later launches.
		int firsttime = TypeConvert.parseInt(SharedPrefTool.getValue("SP_APK", "APK_FIRST_TIME", "-1"), -1);
		if (firsttime > 0)
		{
			this.showGuide = false;
		}
		// When isForOther is true, the guide is skipped even on a first run.
		if (showGuide && !SysConfig.isForOther())
		{
			this.setContentView(R.layout.login_guide);
			// 初始化引导图片列表
			for (int i = 0; i < guideImages.length; i++)
			{
				// This adds one full-screen ImageView per entry in guideImages; FIT_XY stretches
				// each image to the pager size.
				ImageView iv = new ImageView(this);
				iv.setImageResource(guideImages[i]);
				iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
				iv.setScaleType(ImageView.ScaleType.FIT_XY);
				guideViews.add(iv);
			}
			curDot = (ImageView) findViewById(R.id.cur_dot);
			openButton = (ImageView) findViewById(R.id.open);
			// The dot's width is only known after layout, so it is read on every pre-draw for
			// moveDot; returning true lets the drawing go ahead.
			curDot.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
			{
				@Override
				public boolean onPreDraw()
				{
					dotWidth = curDot.getWidth();
					return true;
				}
			});
			GuidePageAdapter adapter = new GuidePageAdapter(guideViews);
			guidePager = (ViewPager) findViewById(R.id.contentPager);
			guidePager.setAdapter(adapter);
			guidePager.setOnPageChangeListener(new LoginPageChangeListener(this));
			openButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View arg0)
				{
					// Without a connection, the settings dialog is shown; otherwise loading starts
					// and a progress dialog stays up until onDataLoadEnd dismisses it.
					if (!ConnectionDetector.isConnectingToInternet(LoginActivity.this))
					{						
						noNetwork = true;
						setNetworkMethod(LoginActivity.this);
					}
					else
					{						
						noNetwork = false;
						startDataLoad();
						progressDialog = new XProgressDialog(LoginActivity.this,R.style.xprogressdialog);
						progressDialog.setMessage("正在获取信息，请稍后");
						progressDialog.show();
					}
				}
			});
		}
		else
		{
			// The null check comes first because a saved code may be absent; the code "188"
			// selects a separate layout.
			if (SysConfig.getNowcitycode() != null && SysConfig.getNowcitycode().equals("188"))
			{
				this.setContentView(R.layout.login_188);
			}
			else
			{
				this.setContentView(R.layout.login);
				//定制首页背景
				if(SysConfig.isForOther()&&"2933".equals("163"))
				{
					((LinearLayout)this.findViewById(R.id.ll_login)).setBackgroundDrawable(this.getResources().getDrawable(R.drawable.welcome_163));
				}
			}
			checkNetwork();
		}
		MultimediaTools.mediaContext = this.getApplicationContext();
	}
	
	/**
	 * 检测网络状态
	 */
	private void checkNetwork()
	{
		// noNetwork tells onResume to run this check again, which it does only while retryCount is
		// positive.
		if (!ConnectionDetector.isConnectingToInternet(LoginActivity.this))
		{
			noNetwork = true;
			setNetworkMethod(LoginActivity.this);
		}
		else
		{
			noNetwork = false;
			startDataLoad();
		}
	}
	private ViewPager guidePager;

	final void startDataLoad()
	{
		// exitApp reads this flag to decide whether the update and basic-data connections may need
		// unbinding.
		dataLoadStarted = true;		
		// 开启更新SERVICE
		if (!SysConfig.isDBdata())
		{
			// A running UpdateService is matched by its class name, so it is not started or bound
			// a second time.
			if (!isServiceRunning(this, UPDAATE_SERVICE))
			{
				Intent updateService = new Intent();
				updateService.setClass(this, UpdateService.class);
				this.startService(updateService);
				this.bindService(updateService, updateConnection, BIND_AUTO_CREATE);
			}
		}
		try
		{
			String path = Directory.getApkLocalPath();
			String curVersion = UpdateBusiness.getVersionName(this);
			File dir = new File(path);
			if (dir.exists())// 有安装文件
			{
				String fileVersion = UpdateBusiness.getApkVersionName(this, path);
				Logger.debug("LoginActivity", "当前版本号为：" + curVersion);
				Logger.debug("LoginActivity", "APK版本号为：" + fileVersion);
				// A leftover APK is deleted only when both version names are non-empty and equal
				// ignoring case, for example "2.1" and "2.1"; if either is empty, the file stays.
				// Any exception is swallowed, so loading still continues.
				if (!curVersion.equals("") && !fileVersion.equals(""))
				{
					if (curVersion.equalsIgnoreCase(fileVersion))
					{
						dir.delete();
						Logger.info("LoginActivity", "apk文件和当前运行的版本相同，直接删除掉");
					}
				}
			}
		}
		catch (Exception ex)
		{
		}
		// 启动数据同步SERVICE
		// 启动BasicDataService
		IntentFilter filter = new IntentFilter();
		filter.addAction("cn.com.pelrara.publicinspect.BasicDataService.STAGE_CHANGE");
		filter.addAction("cn.com.pelrara.publicinspect.BasicDataService.BC_LOCATE_END");
		filter.addAction("cn.com.pelrara.mobileinspector.update.UPDATE_HAS_APKITEM");
		// The set of city actions depends on the build: GET_NEED_CITY_INFO when isForOther is
		// true, otherwise GET_CITY plus the city-chosen action.
		if (SysConfig.isForOther())
		{
			filter.addAction(GET_NEED_CITY_INFO);
		}
		else
		{
			filter.addAction(GET_CITY);
			filter.addAction("cn.com.pelrara.publicinspect.home.ChooseCityActivity.cityend");
		}
		filter.addAction("cn.com.pelrara.publicinspect.BasicDataService.BC_CONNECT_ERROR");
		filter.addAction("cn.com.pelrara.publicinspect.BasicDataService.BC_LOGIN_ERROR");
		filter.addAction("cn.com.pelrara.publicinspect.BasicDataService.BC_CITYINFO_ERROR");
		// The receiver is kept in a field so that onDataLoadEnd, exitApp and onDestroy can
		// unregister it. The first two null it afterwards, which stops onDestroy from
		// unregistering it a second time.
		stateReceiver = new LoginStateReceiver(this);
		this.registerReceiver(stateReceiver, filter);
		Intent basicService = new Intent();
		basicService.setClass(this, BasicDataService.class);
		// BIND_AUTO_CREATE creates the service for the binding; startService keeps it alive after
		// unbinding, so onDestroy stops it explicitly.
		this.bindService(basicService, basicDataConnection, BIND_AUTO_CREATE);
		startService(basicService);
		BasicDataService.isCheckApkInfo = false;// 设为false
	}

	/**
	 * 已下载的安装包与当前版本相同则删除，否则提示安装
	 */
	void checkDownloadedApk(String curVersion, String apkPath, File apkFile)
	{
		// This uses the same comparison as startDataLoad. Equal versions delete the file and move
		// on to requestCityInfo. Any other case, including an empty version on either side such as
		// "1.0" against "", shows a non-cancelable install-or-exit dialog.
		String fileVersion = UpdateBusiness.getApkVersionName(this, apkPath);
		Logger.debug("LoginActivity", "当前版本号为：" + curVersion);
		Logger.debug("LoginActivity", "APK版本号为：" + fileVersion);
		if (!"".equals(curVersion) && !"".equals(fileVersion) && curVersion.equalsIgnoreCase(fileVersion))
		{
			apkFile.delete();
			requestCityInfo();
			Logger.info("LoginActivity", "apk文件和当前运行的版本相同，直接删除掉");
		}
		else
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("");
			builder.setMessage("您已下载新版本软件，是否安装?");
			builder.setPositiveButton("安装", new LoginInstallListener(this, apkFile));
			builder.setNegativeButton("退出", new InstallExitListener(this));
			builder.setCancelable(false);
			builder.create().show();
		}
	}

	/**
	 * 引导页圆点移动到指定页
	 */
	void moveDot(int page)
	{
		// The X offsets are dotWidth times the page index. With dotWidth 20, going from page 1 to
		// 3 animates from 20 to 60. fillAfter keeps the dot at the end position. currentPage is
		// read here but not updated.
		TranslateAnimation animation = new TranslateAnimation(dotWidth * currentPage, dotWidth * page, 0.0F, 0.0F);
		animation.setDuration(300L);
		animation.setFillAfter(true);
		curDot.startAnimation(animation);
	}

	/**
	 * 数据加载结束：引导页时关闭进度框并注销广播，否则请求城市信息
	 */
	void onDataLoadEnd()
	{
		// In guide mode nothing else happens here: the dialog closes and broadcasts stop being
		// received. Without the guide, the flow moves straight on to city info.
		if (showGuide)
		{
			if (progressDialog != null && progressDialog.isShowing())
			{
				progressDialog.dismiss();
			}
			if (stateReceiver != null)
			{
				this.unregisterReceiver(stateReceiver);
				stateReceiver = null;
			}
		}
		else
		{
			requestCityInfo();
		}
	}

	private ServiceConnection basicDataConnection = new LoginServiceConnection(this);
	String ssoValue;
	private SendPersonDataAsyncTask personDataTask;
	/**
	 * These are broadcast action strings; UPDAATE_SERVICE is instead a service class name compared
	 * by isServiceRunning.
	 */
	public static final String GET_NEED_CITY_INFO = "cn.com.pelrara.publicinspect.loginactivity.getNeedCityInfo";
	public static final String UPDAATE_SERVICE = "cn.com.pelrara.publicinspect.update.UpdateService";
	public static final String GET_CITY = "cn.com.pelrara.publicinspect.loginactivity.choosecity";
	private	ServiceConnection locateConnection = new LoginLocateConnection(this);
	private ServiceConnection updateConnection = new LoginUpdateServiceConnection(this);
	// 引导页图片列表
	int[] guideImages =
	{
					R.drawable.guide_1, R.drawable.guide_2,
					R.drawable.guide_3, R.drawable.guide_4
	};
	/**
	 * This list is filled in onCreate in guideImages order, so it also fixes the page order, and
	 * is handed to GuidePageAdapter.
	 */
	private List<View> guideViews = new ArrayList<View>();
	int currentPage = 0;
	/**
	 * The value stays 0 until the first pre-draw, so a moveDot before layout moves the dot
	 * nowhere.
	 */
	int dotWidth;
	ImageView curDot;
	ImageView openButton;
	boolean showGuide = true;
	/**
	 * These fields are static and shared by all instances; exitApp uses a null check on them to
	 * decide what to unbind.
	 */
	static UpdateService updateService;
	static LocateService locateService;
	/**
	 * database.db is copied from assets only when the target file is missing, so an existing
	 * database is never overwritten. mkdir creates just the last path segment, so each parent must
	 * already exist; failures are only logged. The method always returns true, even when
	 * SysConfig.initinalize fails.
	 */
	public static boolean initAssets()
	{
		AssetManager am = PublicInspectApp.getInstance().getAssets();
		File dbFile = new File(Directory.FILE_DB.toString());
		if (!dbFile.exists())
		{
			FileUtil.copyAssetToSDCard(am, "database.db", Directory.FILE_DB.toString());

		}
		File fconfig = new File(Directory.FILE_CONFIG.toString());
		if (!fconfig.exists())
		{
			new File(Directory.FILE_CONFIG.toString()).mkdir();
		}
		File nomedia = new File(Directory.ROOT_PATH.toString() + ".nomedia");
		if (!nomedia.exists())
		{
			new File(Directory.ROOT_PATH.toString() + ".nomedia").mkdir();
		}
		if (!new File(Directory.CACHE_PATH.toString()).exists())
		{
			if(!new File(Directory.CACHE_PATH.toString()).mkdir())
			{
				Logger.info("LoginActivity", "创建缓存目录失败！");
			}
			
		}
		if (!new File(Directory.CACHE_VIEWSIMAGE.toString()).exists() && !new File(Directory.CACHE_VIEWSIMAGE.toString()).mkdir())
		{
			Logger.info("LoginActivity", "创建新闻缓存文件目录失败");
		}
		if (!new File(Directory.CACHE_HEADIMAGE.toString()).exists())
		{
			if(!new File(Directory.CACHE_HEADIMAGE.toString()).mkdir())
			{
				Logger.info("LoginActivity", "创建头像缓存目录失败！");
			}
		}
		if (!SysConfig.initinalize())
		{
			Logger.error("LoginActivity","系统配置初始化失败，退出程序");
		}
		MyTool.alertDB();
		return true;
	}
	/**
	 * This stays null until the connection supplies it; requestCityInfo and onResume check it
	 * before use.
	 */
	BasicDataService basicDataService;
	BroadcastReceiver stateReceiver;
	@Override
	protected void onDestroy()
	{
		// Dismissing the dialog here keeps a showing window from outliving the activity.
		if(progressDialog!=null)
		{
			progressDialog.dismiss();
		}
		// unbindService throws for a connection that is not registered; catching the exception
		// lets the rest of the cleanup still run.
		try
		{
			Intent basicDataService = new Intent();
			basicDataService.setClass(this, BasicDataService.class);
			this.stopService(basicDataService);
			this.unbindService(basicDataConnection);
			if (isServiceRunning(this, UPDAATE_SERVICE))
			{
				unbindService(updateConnection);
			}
		}
		catch (Exception ex)
		{
			String err = "unbind:" + ex.getMessage();
		}
		try
		{
			// The location service is matched by its fully qualified class name.
			if (isServiceRunning(this, "cn.com.pelrara.publicinspect.generalsearch.LocateService"))
			{
				unbindService(locateConnection);
			}
		}
		catch (Exception ex)
		{
			String err = "unbind:" + ex.getMessage();
		}
		if (stateReceiver != null)
		{
			this.unregisterReceiver(stateReceiver);
		}
		super.onDestroy();
	}
	final void exitApp()
	{
		// Every step is in one try, so finish always runs; an exception skips the remaining steps
		// and is logged.
		try
		{
			//如果定位服务不为空则停止定位
			if (locateService!= null)
			{
				unbindService(locateConnection);
				Intent service = new Intent();
				service.setClass(this, LocateService.class);
				stopService(service);
			}
			if (dataLoadStarted)
			{
				if (updateService != null)
				{
					unbindService(updateConnection);
				}
				if (basicDataService != null)
				{
					unbindService(basicDataConnection);
				}
			}
			if (isServiceRunning(this, UPDAATE_SERVICE))
			{
				Intent updateService = new Intent();
				updateService.setClass(this, UpdateService.class);
				this.stopService(updateService);
			}
			if (isServiceRunning(this, "cn.com.pelrara.publicinspect.BasicDataService"))
			{
				Intent basicService = new Intent();
				basicService.setClass(this, BasicDataService.class);
				this.stopService(basicService);
			}
			if (stateReceiver != null)
			{
				this.unregisterReceiver(stateReceiver);
				stateReceiver = null;
			}
		}
		catch (Exception ex)
		{
			Logger.error("LoginActivity", "exit注销服务出错:", ex);
		}
		finish();
	}

	/** 强制升级被拒绝：退出程序 */
	final void onUpdateCancelled()
	{
		exitApp();
	}

	/** 选定城市后清除案件多媒体缓存（与设置中“案件多媒体”缓存相同的目录） */
	final void deleteMultiMediaFilePath()
	{
		// Both directories sit under CACHE_PATH; FileUtil.deleteFiles receives them together.
		ArrayList<String> paths = new ArrayList<String>();
		paths.add(Directory.CACHE_PATH.toString() + "PublicCG/");
		paths.add(Directory.CACHE_PATH.toString() + "multimedia");
		FileUtil.deleteFiles(paths);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	    {
	        boolean isHas = true;
	        // Back is consumed and exits the whole flow, returning true; every other key falls
	        // through to the default handling.
	        if (keyCode == KeyEvent.KEYCODE_BACK)
	        {
	            exitApp();
	        }
	        else
	        {
	        	isHas = super.onKeyDown(keyCode, event);
	        }
	        return isHas;
	    }

	public void requestCityInfo()
	{
		int firsttime = TypeConvert.parseInt(SharedPrefTool.getValue("SP_APK", "APK_FIRST_TIME", "-1"), -1);
		// With firsttime at -1, the GET_CITY broadcast is sent and this activity finishes even
		// when a city code is saved. Only a positive value together with a non-empty code asks the
		// bound service for city info.
		if (firsttime <= 0 || SysConfig.getNowcitycode() == null|| SysConfig.getNowcitycode().equals(""))
		{
			Intent service = new Intent(GET_CITY);
			service.putExtra(ChooseCityActivity.IS_FIRST_TIME, true);
			this.sendBroadcast(service);
			this.finish();
		}
		else
		{
			if (basicDataService != null)
			{
				basicDataService.getCityInfo();
			}
		}
	}

	@Override
	protected void onResume()
	{
		// When a retry is pending, it takes priority over the stage check. Otherwise, once the
		// service is bound, the first-run flag is written as "1".
		if(noNetwork&&retryCount>0)
		{
			checkNetwork();
		}
		else if (basicDataService != null)
		{
			SharedPrefTool.setValue("SP_APK", "APK_FIRST_TIME", "1");
			// Because the stage is an int, greater than 0 and less than 2 means exactly 1, which
			// requests city info. Stage 2 or more opens HomeActivity and finishes; stage 0 or
			// below does nothing.
			if (basicDataService.getCurrentStage() > 0 && basicDataService.getCurrentStage() < 2)
			{
				requestCityInfo();
			}
			else if (basicDataService.getCurrentStage() >= 2)
			{
				if (progressDialog != null)
				{
					progressDialog.dismiss();
				}
				Intent service = new Intent(this, HomeActivity.class);
				// REORDER_TO_FRONT brings an existing HomeActivity forward instead of stacking a
				// new one.
				service.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				navigatingHome = true;
				startActivity(service);
				Logger.info("LoginActivity", "finish LoginActivity");
				this.finish();
			}
		}
		super.onResume();
	}

	/**
	 * 判断SERVICE是否开启
	 */
	static public boolean isServiceRunning(Context mContext, String ServiceName)
	{
		boolean isHas = false;
		ActivityManager myManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE asks for every running service; a match needs the exact fully
		// qualified class name.
		List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(Integer.MAX_VALUE);
		if(runningService.size()>0)
		{
			for (int i = 0; i < runningService.size(); i++)
			{
				if (runningService.get(i).service.getClassName().equals(ServiceName))
				{
					return true;
				}
			}
		}
		return isHas;
	}

	XProgressDialog progressDialog;

	/**
	 * 设置网络提示对话框
	 * 
	 * @param ctx上下文
	 */
	public void setNetworkMethod(final Context ctx)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		// The message embeds SysConfig.getTitle(). "Settings" hands the context to
		// NetworkSettingListener, and "Exit" goes to LoginDialogListener.
		builder.setTitle("网络设置提示").setMessage("您的网络连接不可用,无法使用" + SysConfig.getTitle() + "。是否进行设置?")
						.setPositiveButton("设置", new NetworkSettingListener(this, ctx)).setNegativeButton("退出", new LoginDialogListener(this)).show();
	}
	private int counter = 0;

	Handler handler = new LoginHandler(this);
	boolean dataLoadStarted = false;
	boolean noNetwork = false;
	int retryCount = 0;
	boolean navigatingHome = false;


	public void initPersonInfo(String value) {
		if (value != null && !"".equals(value)) {
			try {
				// The first decoded element must hold exactly four '&'-separated key=value parts.
				// Each value is taken after the first '='; a part with no '=' gives indexOf -1 and
				// so keeps the whole part. For "a=1&b=2&tel=123&d=4" the phone is "123", which is
				// also used as the name.
				String str[] = DES3.decode(value);
				if(str==null||str.length==0)
				{
					Logger.info("LoginActivity", "未获取到解析的用户信息");
					return;
				}
				value=str[0];
				Logger.info("LoginActivity","解析后获取的串为：" + value);
				final String params[] = value.split("&");
				Logger.info("LoginActivity","解析后获取的串为：" + params.length);
				if (params.length == 4) {
					int index = params[0].indexOf("=");
					String erpID = params[0].substring(index + 1);
					index = params[1].indexOf("=");
					String sheQu = params[1].substring(index + 1);
					index = params[2].indexOf("=");
					String telNumber = params[2].substring(index + 1);
					String name = telNumber;
					InfoPersonalBO bo = new InfoPersonalBO();
					Logger.info("LoginActivity", "获取的电话号码为：" + telNumber);
					bo.setName(name);
					bo.setTelPhone(telNumber);
					personDataTask = new SendPersonDataAsyncTask(this, bo);
					// The task runs without a toast; any decoding or parsing exception is logged
					// and the method returns quietly.
					personDataTask.setShowToast(false);
					personDataTask.execute();

				} 
			} catch (Exception ex) {
				Logger.error("LoginActivity", "解析传入参数时发生异常，"
								+ ex.getMessage(), ex);
			}
		}
	}

	/**
	 * 选择城市后获取该城市的配置信息
	 */
	void requestCityConfig(CityBo bo)
	{
		// The flag is set before any check, so it stays true even when the city is rejected or the
		// list is empty.
		SysConfig.isPelraraData = true;
		if (SysConfig.supportedCityList != null && SysConfig.supportedCityList.size() > 0 && bo != null)
		{
			Logger.info("LoginActivity", "获取到支持的城市信息列表");
			// contains relies on CityBo equality. A city that is not in the list only gets a
			// toast.
			if (!SysConfig.supportedCityList.contains(bo))
			{
				Toast.makeText(this, "对不起，你选择的城市暂时不支持", Toast.LENGTH_SHORT).show();
			}
			else
			{
				MainFunctionDAO.GetCityConfigAsyTask task = new MainFunctionDAO.GetCityConfigAsyTask();
				task.setCaller(new CityChooseCallback(this, bo));
				task.execute(new String[] { bo.getCityCode() });
				// A new progress dialog is created only when none is showing, so a dialog from the
				// guide button is reused rather than stacked.
				if (progressDialog == null || !progressDialog.isShowing())
				{
					progressDialog = new XProgressDialog(this, R.style.xprogressdialog);
					progressDialog.setMessage("正在获取城市配置信息，请稍候...");
					progressDialog.show();
				}
			}
		}
		else
		{
			Logger.info("LoginActivity", "未获取到支持的城市信息列表");
		}
	}


}
