/*
 * Background service that drives app startup in stages: 1 after local resources load, 2 after the
 * login and update check, and 3 while basic data is loaded. onCreate requests stage 1 and starts a
 * BasicDataServiceThread bound to this service; requestStage can start another thread for a higher
 * stage. Results go out as broadcasts, including each stage change, and are also kept in static
 * fields and in SysConfig, MainActivity and HomeFragment for other screens to read. Clients bind
 * through ServiceBinder to get the instance. Destroying the service ends the app and kills its
 * process.
 */
package cn.com.pelrara.publicinspect;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import cn.com.pelrara.publicinspect.data.NameValueBO;
import cn.com.pelrara.publicinspect.data.PublicReportBO;
import cn.com.pelrara.publicinspect.home.ChooseCityActivity.CityBo;
import cn.com.pelrara.publicinspect.home.HomeFragment;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.mycase.CaseDAO;
import cn.com.pelrara.publicinspect.update.UpdateItemBO;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.cache.ImageLoader;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.sharedpref.SPKeys;
import cn.com.pelrara.publicinspect.util.sharedpref.SharedPrefTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 数据预加载服务类
 */
public class BasicDataService extends Service {
	public static final String BC_STAGE_CHANGE = "cn.com.pelrara.publicinspect.BasicDataService.STAGE_CHANGE";

	public static final String BC_INITIAL_END = "cn.com.pelrara.publicinspect.BasicDataService.INITIAL_END";

	public static final String BC_LOGIN_END = "cn.com.pelrara.publicinspect.BasicDataService.LOGIN_END";

	public static final String BC_UPDATE_IMG = "cn.com.pelrara.publicinspect.BasicDataService.UPDATE_IMG";

	public static final String BC_CONNECT_ERROR = "cn.com.pelrara.publicinspect.BasicDataService.BC_CONNECT_ERROR";
	public static final String BC_LOGIN_ERROR = "cn.com.pelrara.publicinspect.BasicDataService.BC_LOGIN_ERROR";
	public static final String BC_CITYINFO_ERROR = "cn.com.pelrara.publicinspect.BasicDataService.BC_CITYINFO_ERROR";
	public static final String BC_LOCATE_END = "cn.com.pelrara.publicinspect.BasicDataService.BC_LOCATE_END";

	// 指定服务阶段请求.
	public static final String SERVICE_STAGE = "ServiceStage";

	/**
	 * Set by initRes from LoginActivity.initAssets and also sent as the "result" extra of
	 * BC_INITIAL_END.
	 */
	public static boolean initialSysResult = false;

	public static boolean loginResult = false;

	public static final int STAGE_INITIAL = 1;

	public static final int STAGE_APKINFO = 2;

	public static final int STAGE_BASICDATA = 3;

	public static boolean isForceLogin = false;

	public static boolean isCheckApkInfo = false;

	/**
	 * Filled by checkAPKInfo from the "apk" entry of the server's update list, and cleared when
	 * that list is empty.
	 */
	public static UpdateItemBO apkBO = null;

	/**
	 * The highest stage asked for so far. onCreate sets it to 1, and requestStage only raises it.
	 */
	int requestedStage;

	public static class ServiceBinder extends Binder {
		final BasicDataService service;

		public ServiceBinder(BasicDataService service) {
			this.service = service;
		}

		public BasicDataService getService() {
			return service;
		}
	}

	public BasicDataService() {
	}

	private IBinder binder = new ServiceBinder(this);

	/*
	 * 0:最开始 1：initialsys 结束后即设置为1 2:checkapkinfo
	 * 结束后即设置为2，可以显示功能按钮 3: 开始获取基础数据
	 */
	private int currentStage = 0;

	public Object lock = new Object();

	/**
	 * requestStage reads this to decide whether a stage that has not been reached needs a new
	 * worker thread.
	 */
	public boolean isRunning = false;

	@Override
	public void onCreate() {
		// Stage 1 is recorded as requested before the first worker thread starts.
		requestedStage = 1;
		super.onCreate();
		proccess();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	public synchronized int getCurrentStage() {
		return currentStage;
	}

	public void setCurrentStage(int currentStage) {
		setCurrentStage(currentStage, false);
	}

	public synchronized void setCurrentStage(int currentStage, boolean acceptLower) {
		// Stages only move forward unless acceptLower is set. For example, at stage 2 a call to
		// setCurrentStage(1) is ignored, and so is a repeat of 2, with no broadcast.
		// setCurrentStage(1, true) moves back and broadcasts 1.
		if (acceptLower || currentStage > this.currentStage) {
			this.currentStage = currentStage;
			Intent intent = new Intent(BC_STAGE_CHANGE);
			intent.putExtra("result", currentStage);
			sendBroadcast(intent);
		}
		new StringBuilder("currentStage:").append(this.currentStage);
	}

	public synchronized void requestStage(int stage) {
		// A new thread starts when this stage is higher than any requested before, or when it has
		// not been reached and no worker is running. For example, with requested 3, current 1 and
		// isRunning false, requestStage(2) starts a thread; with isRunning true it does nothing.
		if (requestedStage < stage || (currentStage < stage && !isRunning)) {
			requestedStage = Math.max(requestedStage, stage);
			proccess();
		}
	}

	public void proccess() {
		// Each call starts a separate thread, and earlier threads are not stopped here.
		Thread requestThead = new BasicDataServiceThread(this);
		requestThead.start();
	}

	protected boolean startRequestBasicData() {
		stopRequestBasicData();// 先停止所有请求

		// Stage 3 is broadcast before any data is fetched, so listeners learn that loading has
		// started.
		setCurrentStage(3);
		updateHomeReportNum();// 获取office data及案件统计数据

		InfoPersonalDAO dao = null;
		dao = new InfoPersonalDAO();
		InfoPersonalBO infoPersonalBO = new InfoPersonalBO();
		infoPersonalBO = InfoPersonalDAO.queryCurinfoPersonal();
		// With no personal record, no name or an empty phone number, resubmission is skipped, but
		// the method still reports success.
		if (infoPersonalBO == null || infoPersonalBO.getName() == null || ("").equalsIgnoreCase(infoPersonalBO.getTelPhone())) {
			return true;
		}
		// 提交未成功的上报信息
		CaseDAO dao1 = new CaseDAO();
		List<PublicReportBO> faillist = dao1.getFailedListFromDB(infoPersonalBO.getTelPhone(), 1);

		if (faillist != null && faillist.size() > 0) {
			// Failed reports are resent on their own thread so that this method returns without
			// waiting for them.
			Thread faillistThread = new FailedReportSubmitThread(this, faillist);
			faillistThread.start();
		}

		return true;
	}

	protected void stopRequestBasicData() {
		ImageLoader.release();
	}

	protected boolean startRequestPersonalData() {
		stopRequestPersonalData();// 先停止所有请求

		return true;
	}

	protected void stopRequestPersonalData() {

	}

	/**
	 * 以下为Service的生命周期函数。
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onDestroy() {
		// Image loading is released first, then the app terminates and the process is killed, so
		// destroying this service ends the whole app.
		stopRequestBasicData();
		stopRequestPersonalData();
		PublicInspectApp.getInstance().doTerminate();
		android.os.Process.killProcess(android.os.Process.myPid());
		super.onDestroy();
	}

	/** 获取主页案件统计数据及官方数据 */
	public void updateHomeReportNum() {
		PublicReportBO itemBO = new PublicReportBO();
		// Counts come either from the local database or from the server. Only the server path also
		// refreshes the official phone and Weibo lists.
		if (SysConfig.isDBdata()) {
			HomeFragment.totalNum = CaseDAO.getReportCount();
			HomeFragment.totalBackNum = CaseDAO.getReplyCount();
		} else {
			itemBO = CaseDAO.getReportNumData("");
			if (itemBO != null) {
				HomeFragment.totalNum = itemBO.getTotalNum();
				HomeFragment.totalBackNum = itemBO.getTotalBackNum();
			}
			// The cached OfficialDataVer is sent, with an empty default when none is stored. On
			// nCode 0 with an oDataList, any returned "data" replaces that cached version.
			Map<String, Object> retList = LoginDao.publicLogin("", "", "", "", SharedPrefTool.getValue(SPKeys.SP_CITY_ODATA, "OfficialDataVer", ""));
			if (retList.containsKey("nCode")) {
				int nResult = (Integer) retList.get("nCode");

				if (nResult == 0 && retList.containsKey("oDataList")) // 请求成功
				{
					if (retList.containsKey("data")) {
						SharedPrefTool.setValue(SPKeys.SP_CITY_ODATA, "OfficialDataVer", retList.get("data").toString());
					}

					List<Map<String, Object>> list = (List<Map<String, Object>>) retList.get("oDataList");

					if (list != null && list.size() > 0) {
						Map<String, Object> odata = list.get(0);
						Set<String> keys = odata.keySet();
						for (String key : keys) {
							// Only the first map in oDataList is read. Key "1" stores the phone
							// list and "2" stores the Weibo list; other keys, and keys that parse
							// to -1 because they are not numeric, are ignored.
							switch (TypeConvert.parseInt(key, -1)) {
							case 1: // 电话
								SharedPrefTool
										.setValueList(SPKeys.SP_CITY_ODATA_DAIL, "OfficialDataDail", (List<NameValueBO>) odata.get(key));
								break;
							case 2: // 微博
								SharedPrefTool
										.setValueList(SPKeys.SP_CITY_ODATA_WEIBO, "OfficialDataWeiBo", (List<NameValueBO>) odata.get(key));
								break;
							default:
								break;
							}
						}
					}
				}
			}
		}
	}

	public boolean initRes() {
		initialSysResult = LoginActivity.initAssets();

		if (initialSysResult) {
			// Stage 1 is set only on success, but BC_INITIAL_END is always sent so that listeners
			// also learn of a failure.
			setCurrentStage(STAGE_INITIAL);
		}
		Intent intent = new Intent(BC_INITIAL_END);
		intent.putExtra("result", initialSysResult);
		sendBroadcast(intent);
		return initialSysResult;
	}

	public void checkAPKInfo() {
		isCheckApkInfo = true;
		UpdateItemBO cityListBO = null;
		UpdateItemBO sysCfgBO = null;
		Map<String, Object> retList = null;
		InfoPersonalDAO dao = null;
		dao = new InfoPersonalDAO();
		InfoPersonalBO infoPersonalBO = InfoPersonalDAO.queryCurinfoPersonal();
		// A missing record or an empty name or phone becomes "", so the login call always receives
		// non-null strings.
		String readName = infoPersonalBO == null || infoPersonalBO.getName() == null || ("").equalsIgnoreCase(infoPersonalBO.getName()) ? "" : infoPersonalBO
				.getName();
		String readMobileNumber = infoPersonalBO == null || infoPersonalBO.getTelPhone() == null || ("").equalsIgnoreCase(infoPersonalBO.getTelPhone()) ? ""
				: infoPersonalBO.getTelPhone();
		String imei = "";
		try {
			TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
			// Any exception while reading the device id leaves imei as "".
			imei = tm.getDeviceId();
		} catch (Exception e) {
			// 无法获取设备号时使用空串
		}
		retList = LoginDao.getLoginRes(readName, readMobileNumber, imei, "", SysConfig.curAPKVersion, SysConfig.getVerByKey("curSysCfgVer"),
				SysConfig.getVerByKey("curCityListVer"));

		// There are three outcomes. A null result broadcasts BC_LOGIN_ERROR and loads the cached
		// cities if none are loaded yet. errorCode -999 broadcasts BC_CONNECT_ERROR and loads the
		// cached cities only if the list is null. Any other result is processed below.
		if (retList == null) {
			/** 使用缓存数据 */
			if (!(SysConfig.supportedCityList != null && SysConfig.supportedCityList.size() > 0)) {
				SysConfig.supportedCityList = LoginDao.getCachedCityList();
				Logger.info("[BasicDataService]", "登录失败，使用缓存的支持城市列表");
			}

			Intent intent = new Intent(BC_LOGIN_ERROR);
			sendBroadcast(intent);
		} else if (((Integer) retList.get("errorCode") == -999) // 网络连接错误
		) {
			if (SysConfig.supportedCityList == null) {
				SysConfig.supportedCityList = LoginDao.getCachedCityList();
				Logger.info("[BasicDataService]", "网络连接错误，使用缓存的支持城市列表");
			}

			Intent intent = new Intent(BC_CONNECT_ERROR);
			sendBroadcast(intent);
		} else {
			if (retList.containsKey("updateList")) {
				List<UpdateItemBO> updateList = (List<UpdateItemBO>) retList.get("updateList"); // 升级列表
				if (updateList != null && updateList.size() > 0) {
					for (int i = 0; i < updateList.size(); i++) {
						UpdateItemBO item = updateList.get(i);
						// Names match regardless of case, and a later entry with the same name
						// replaces an earlier one.
						if (item.getName().equalsIgnoreCase("apk")) {
							apkBO = item;
						} else if (item.getName().equalsIgnoreCase("CityList")) {
							cityListBO = item;
						} else if (item.getName().equalsIgnoreCase("SysCfg")) {
							sysCfgBO = item;
						}
					}
				} else {
					apkBO = null;
				}
			}

			if (cityListBO != null && cityListBO.getVersion() != null) {
				// 城市列表保存到缓存
				if (LoginDao.saveCityList((List<CityBo>) retList.get("cityList"))) {
					SysConfig.setVer("curCityListVer", cityListBO.getVersion()); // 保存最新城市列表版本号
				} else {
					Logger.warn("[BasicDataService]", "保存城市列表缓存失败");
				}
				SysConfig.supportedCityList = (List<CityBo>) retList.get("cityList");
			}

			// Whichever path ran above, an empty or missing list falls back to the cached cities.
			if (!(SysConfig.supportedCityList != null && SysConfig.supportedCityList.size() != 0)) {
				SysConfig.supportedCityList = LoginDao.getCachedCityList();
				Logger.info("[BasicDataService]", "获取城市列表为空，使用缓存的支持城市列表");
			}

			/** 服务器系统配置 */
			if (retList.containsKey(LoginDao.SYSCONFIG_MAP)) {
				@SuppressWarnings("unchecked")
				Map<String, String> sysConfig = (Map<String, String>) retList.get(LoginDao.SYSCONFIG_MAP);

				SysConfig.iniServerSysconfig(sysConfig);
				// The system-config version is recorded only when the config map itself came back.
				if (sysCfgBO != null && sysCfgBO.getVersion() != null) {
					SysConfig.setVer("curSysCfgVer", sysCfgBO.getVersion());
				}
			}

			// The branches are checked in order. A newer APK is stored and announced. Otherwise,
			// if APK_FIRST_TIME is positive and a city code is set, the home buttons load and the
			// service reaches stage 2, which is the only path to stage 2 here. Otherwise the login
			// screen is asked to get city info or to let the user choose a city.
			if (apkBO != null && !apkBO.getVersion().equalsIgnoreCase(SysConfig.curAPKVersion)) {
				SharedPrefTool.setValueArray("SP_APK", new String[] { "APK_VERSION_ID", "APK_VERSION_SIZE", "APK_VERSION_REMARK" },
						new String[] { apkBO.getVersion(), apkBO.getSize() + "", apkBO.getRemark() });
				// 通知有新版本
				Intent intent = new Intent("cn.com.pelrara.mobileinspector.update.UPDATE_HAS_APKITEM");
				intent.putExtra("apkVersion", apkBO.getVersion());
				intent.putExtra("forceUpdate", apkBO.getIsForce());
				sendBroadcast(intent);
			} else if ((TypeConvert.parseInt(SharedPrefTool.getValue("SP_APK", "APK_FIRST_TIME", "-1"), -1) > 0)
					&& (SysConfig.getNowcitycode() != null && !SysConfig.getNowcitycode().equals(""))) {
				List<MainFunctionBtnBO> listBtns;
				listBtns = MainFunctionDAO.getPelraraBtns(SysConfig.getNowcitycode());
				SysConfig.isPelraraData = false;

				if (listBtns != null) {
					// 首页按钮数据
					MainActivity.btnList = (ArrayList<MainFunctionBtnBO>) listBtns;
				} else {
					// 本地城市数据获取失败
					sendBroadcast(new Intent(BC_CITYINFO_ERROR));
				}
				// 设置当前服务到达的阶段
				setCurrentStage(STAGE_APKINFO);
			} else if (SysConfig.isForOther()) {
				// 获取所需城市信息
				sendBroadcast(new Intent("cn.com.pelrara.publicinspect.loginactivity.getNeedCityInfo"));
			} else {
				// 选择城市
				sendBroadcast(new Intent("cn.com.pelrara.publicinspect.loginactivity.choosecity"));
			}
		}

	}

	public boolean getCityInfo() {
		// The task runs asynchronously, so true is returned at once, and PelraraBtnListCallback
		// receives the result for the current city code.
		MainFunctionDAO.GetCityConfigAsyTask ListAsyT = new MainFunctionDAO.GetCityConfigAsyTask();
		ListAsyT.setCaller(new PelraraBtnListCallback(this));
		ListAsyT.execute(SysConfig.getNowcitycode());
		return true;
	}

}
