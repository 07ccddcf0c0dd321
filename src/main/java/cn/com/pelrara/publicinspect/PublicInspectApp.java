/*
 * Application subclass that sets up process-wide services and holds state shared by the app's
 * screens. Construction records the singleton, attachBaseContext installs MultiDex, and onCreate
 * configures helpers, image loading, XLog and network-flow monitoring. doTerminate reverses this
 * by stopping monitoring, clearing shared data and shutting the static executors. Static helpers
 * expose the instance, a key/value map for passing objects between activities, unit conversions
 * and the screen size. An activity list supports closing all screens or only the newest ones.
 */
package cn.com.pelrara.publicinspect;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.view.WindowManager;

import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.config.ActivityHelper;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.constance.Directory;
import cn.com.pelrara.publicinspect.util.img.UImageloader;
import cn.com.pelrara.publicinspect.util.netflow.NetFlowUtil;

import com.blankj.utilcode.utils.EmptyUtils;
import com.elvishew.xlog.LogConfiguration;
import com.elvishew.xlog.LogLevel;
import com.elvishew.xlog.XLog;
import com.elvishew.xlog.printer.AndroidPrinter;
import com.elvishew.xlog.printer.ConsolePrinter;
import com.elvishew.xlog.printer.file.FilePrinter;
import com.elvishew.xlog.printer.file.naming.DateFileNameGenerator;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

public class PublicInspectApp extends Application {
	// 属性------------------------------------------------------------------------------------------------
	private static PublicInspectApp instance;
	public static Context context;
	/**
	 * ConcurrentHashMap rejects null keys and values, so setTransData(key, null) throws
	 * NullPointerException.
	 */
	private static Map<String, Object> transData = new ConcurrentHashMap();
	public static String COL_ID = "ID",
			COL_NAME = "Name";
	/**新闻中照片显示的等比缩放系数*/
	private static double newsImageScale = 1.5;
	/**Android SDK版本*/
	public static int SDKVersion;
	/**主线程Handler*/
	private final static Handler mainHandler = new Handler();
	/**线程池执行服务 */
	private final static ExecutorService executorService = Executors.newFixedThreadPool(4);
	/**调度器执行服务 */
	private final static ScheduledExecutorService scheduledService = Executors.newScheduledThreadPool(4);
	/**调度器任务控制句柄 */
	public volatile static ScheduledFuture<? extends Object> scheduledHandle = null;
	/**主界面对象*/
	private MainActivity mainActivity;

    /**
     * Ordered oldest to newest by addActivity calls; both exit methods walk it from the end, so
     * newer screens finish first.
     */
    private List<Activity> activities = new LinkedList();

	/**全局窗口LayoutParams*/
	private WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
    // 初始化方法------------------------------------------------------------------------------------------
	public PublicInspectApp() {
		// Runs during construction, before any base Context is attached; getInstance stays
		// non-null from here until doTerminate clears it.
		instance = this;
		SysConfig.initProduct();
	}

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install must run here, before onCreate, so classes in secondary dex files load
        // once application code starts.
        MultiDex.install(this);
    }

    @Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();

        ActivityHelper.configHelper(this);

        UImageloader.init(context);

		// Logs of VERBOSE and above go to logcat, the console and date-named files under
		// Directory.DIR_LOG.
		XLog.init(new LogConfiguration.Builder().logLevel(LogLevel.VERBOSE).tag("cn.com.pelrara.publicinspect").t().build(),
				new AndroidPrinter(),
				new ConsolePrinter(),
				new FilePrinter.Builder(Directory.DIR_LOG.toString())
						.fileNameGenerator(new DateFileNameGenerator()) // 按日期命名日志文件
						.build());

		// 流量监控：IM 连接压入的流量由保存线程写入 NetFlow 表
		NetFlowUtil.start();
	}

	public static PublicInspectApp getInstance() {
		return instance;
	}

	/**
	 * The executors are static final and cannot be recreated, and shutdownNow interrupts running
	 * tasks, so later submissions are rejected for the rest of the process. Afterwards getInstance
	 * returns null and the transfer map is null, so getTransData, setTransData and the screen and
	 * unit helpers must not be called.
	 */
	public void doTerminate() {
		// 回收各种资源
		instance = null;
		NetFlowUtil.stop();
		// 清除Activity传递的动态数据
		if (transData != null) {
			transData.clear();
		}
		transData = null;
		// 关闭执行服务
		if (executorService != null) {
			executorService.shutdownNow();
		}
		// 关闭调度任务
		if (scheduledHandle != null) {
			scheduledHandle.cancel(true);
		}
		// 关闭调度器服务
		if (scheduledService != null) {
			scheduledService.shutdownNow();
		}
	}

	/**
	 * 设置Activity传递的动态内存数据的数据值。
	 * @param key 数据的键值
	 * @param obj 数据的值
	 */
	public synchronized static void setTransData(String key, Object obj) {
		transData.put(key, obj);
	}

	/**
	 * 获取动态内存数据的数据值。
	 * @param key 数据的键值
	 * @param remove 是否取出数据后将其删除（当在一个Activity收到这些数据后，通常是要删除这些数据）
	 * @return 数据的值
	 */
	public synchronized static Object getTransData(String key, boolean remove) {
		// Get and remove run under the class lock, so two synchronized callers passing remove =
		// true cannot both receive the same entry.
		Object obj = transData.get(key);
		if (remove) {
			transData.remove(key);
		}
		return obj;
	}

	public MainActivity getMainActivity() {
		return mainActivity;
	}

	public void setMainActivity(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	/**
	 * 获取系统SDK版本
	 */
	public static int getAndroidSDKVersion() {
		// Caches the parsed SDK level; a parse failure stores 0, so the next call tries again.
		if (SDKVersion <=0)
		{
			try
			{
				SDKVersion = Integer.valueOf(android.os.Build.VERSION.SDK);
			}
			catch(NumberFormatException e)
			{
				Logger.error("[PublicInspectApp]", "获取系统版本号失败", e);
				SDKVersion = 0;
			}
		}
		return SDKVersion;
	}

	public static int getScreenWidth() {
		return getInstance().getResources().getDisplayMetrics().widthPixels;
	}
	public static int getScreenHeight() {
		return getInstance().getResources().getDisplayMetrics().heightPixels;
	}

	public ExecutorService getExcutorService() {
		return executorService;
	}

	public Handler getHandler() {
		// The handler was created with the no-argument constructor during class initialization, so
		// it posts to the looper of the thread that first initialized this class.
		return mainHandler;
	}

	/**
	 * Four-thread scheduled pool; a periodic task's future kept in scheduledHandle is cancelled by
	 * doTerminate.
	 */
	public ScheduledExecutorService getScheduledService() {
		return scheduledService;
	}

	public WindowManager.LayoutParams getMywmParams() {
		// Returns the same LayoutParams object every time, so changes made by one caller are seen
		// by all.
		return windowParams;
	}
	
	/**
	  * 根据手机的分辨率从 dip 的单位 转成为 px(像素)
	  */
	public static int dip2px(float dpValue) {
		final float scale = getInstance().getApplicationContext().getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive results to the nearest integer: 10.3 dp
		// at density 2 gives 20.6 + 0.5 = 21.1, which becomes 21.
		return (int) (dpValue * scale + 0.5f);
	}
	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int px2dip(float pxValue) {
		final float scale = getInstance().getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	* 根据手机的分辨率从sp的单位 转成为 px(像素)
	 */
	public static int sp2px(float spValue) {
		// scaledDensity includes the user's font-size setting, so sp results change with it while
		// dp results do not.
		final float scale = getInstance().getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * scale + 0.5f);
	}
	
	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 sp
	 */
	public static int px2sp(float pxValue) {
		final float scale = getInstance().getResources().getDisplayMetrics().scaledDensity;
		return (int) (pxValue / scale + 0.5f);
	}

	public static double getNewsImageScale() {
		return newsImageScale;
	}

	public static void setNewsImageScale(double newsImageScale) {
		PublicInspectApp.newsImageScale = newsImageScale;
	}

    /**
     * Activity关闭时，删除Activity列表中的Activity对象
     * 为了方便退出应用清除所有打开的Activity
     */
    public void removeActivity(Activity a){
        activities.remove(a);
    }

    /**
     * 向Activity列表中添加Activity对象
     */
    public void addActivity(Activity a){
        activities.add(a);
    }

    /**
     * 关闭Activity列表中的所有Activity
     */
    public void exit(){
        try{
            // Finishes activities newest to oldest, skipping null entries, then empties the list.
            // An exception from finish stops the loop, is logged, and leaves the list uncleared.
            for (int i = activities.size() - 1; i >= 0; i--) {
            	Activity activity = activities.get(i);
                if (activity != null)
                    activity.finish();
            }
            activities.clear();
        }catch(Exception e){
        	Logger.error("[PublicInspectApp]", "退出系统发生异常，" + e.getMessage(), e);
        }
    }
    
    /**
     * Finishes only the newest activites entries: with five tracked and activites = 2, endIndex is
     * 2 and indices 4 and 3 finish. A count equal to the size finishes all of them, a larger count
     * or an empty list does nothing, and zero or a negative count finishes none. The list is not
     * cleared here.
     */
    public void exit(int activites){
    	if(EmptyUtils.isEmpty(this.activities) || activites > this.activities.size()){
    		return;
    	}
    	
        try{
        	int endIndex = this.activities.size() - activites - 1;
            for (int i = activities.size() - 1; i > endIndex ; i--) {
            	Activity activity = activities.get(i);
                if (activity != null)
                    activity.finish();
            }
        }catch(Exception e){
        	Logger.error("[PublicInspectApp]", "退出系统发生异常，" + e.getMessage(), e);
        }
    }

	public void onLowMemory() {
		super.onLowMemory();
        System.gc();
	}
	
}
