/*
 * Android service that starts a new UpdateCheckThread on every start command and, while it is
 * alive, passes three update broadcast actions to an UpdateServiceReceiver. It declares the
 * broadcast action names used by the update process and holds static state shared across the app:
 * the list of update items, a checking flag, two download handles, a progress table and one
 * law-update callback. Binding returns a binder that hands back this service instance. The
 * receiver is registered in onCreate and unregistered in onDestroy, so it lives exactly as long as
 * the service.
 */
package cn.com.pelrara.publicinspect.update;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;

import cn.com.pelrara.publicinspect.UpdateCheckThread;
import cn.com.pelrara.publicinspect.UpdateServiceReceiver;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.netaccess.HttpTransByBreakPoint;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * 升级服务
 *
 */
public class UpdateService extends Service
{
	public static final String BROADCAST_UPDATE_APKITEM_DONE = "cn.com.pelrara.mobileinspector.update.UPDATE_APKITEM_DONE";
	public static final String BROADCAST_UPDATE_APKITEM_OK = "cn.com.pelrara.mobileinspector.update.UPDATE_APKITEM";
	public static final String BROADCAST_UPDATE_APKITEM_PROGRESS = "cn.com.pelrara.mobileinspector.update.UPDATE_APKITEM_PROGRESS";
	public static final String BROADCAST_UPDATE_APKITEM_UNDONE = "cn.com.pelrara.mobileinspector.update.UPDATE_APKITEM_UNDONE";
	public static final String BROADCAST_UPDATE_HAS_APKITEM = "cn.com.pelrara.mobileinspector.update.UPDATE_HAS_APKITEM";
	public static final String BROADCAST_UPDATE_ITEM_PROGRESS = "cn.com.pelrara.publicinspect.update.UPDATE_ITEM_PROGRESS";
	public static final String BROADCAST_UPDATE_LISTITEMS = "cn.com.pelrara.mobileinspector.update.UPDATE_UPDATE_LISTITEMS";
	public static final String BROADCAST_UPDATE_LISTITEMS_DONE = "cn.com.pelrara.mobileinspector.update.UPDATE_UPDATE_LISTITEMS_DONE";
	public static final String BROADCAST_UPDATE_LISTITEMS_OK = "cn.com.pelrara.mobileinspector.update.UPDATE_UPDATE_LISTITEMS_OK";
	public static final String BROADCAST_UPDATE_LISTITEMS_UNDONE = "cn.com.pelrara.mobileinspector.update.UPDATE_UPDATE_LISTITEMS_UNDONE";
	public static final String BROADCAST_UPDATE_RULEITEM = "cn.com.pelrara.mobileinspector.update.UPDATE_RULEITEM";
	public static final String BROADCAST_UPDATE_RULEITEM_DONE = "cn.com.pelrara.mobileinspector.update.UPDATE_RULEITEM_DONE";
	public static final String BROADCAST_UPDATE_RULEITEM_PROGRESS = "cn.com.pelrara.mobileinspector.update.UPDATE_RULEITEM_PROGRESS";
	public static final String BROADCAST_UPDATE_RULEITEM_UNDONE = "cn.com.pelrara.mobileinspector.update.UPDATE_RULEITEM_UNDONE";
	public static final String SERVER_CONNECT_REERROR = "cn.com.pelrara.publicinspector.SERVER_CONNECT_REERROR";
	public static final String SERVER_CONNECT_RESUCCESS = "cn.com.pelrara.publicinspector.SERVER_CONNECT_RESUCCESS";

	/**
	 * Static, so it is shared with every class that reads it; it stays null until assigned.
	 */
	public static ArrayList<UpdateItemBO> lstItems=null;
	/** true 在检查版本,flase 启动或未启动 */
	public static boolean checking=true;

	public static HttpTransByBreakPoint apkDownLoad;
	public static HttpTransByBreakPoint ruleDownLoad;
	/**
	 * Hashtable is synchronized and rejects null keys and values; being static, it is shared by
	 * the service and the threads it starts.
	 */
	public static Hashtable<String,Integer> htProgress=new Hashtable<String, Integer>();
	
	/**
	 * One slot only: setGetLawUpdate replaces any earlier callback.
	 */
	private static IGetLawUpdate lawUpdateCallback;

	private BroadcastReceiver updateReceiver = null;
	private boolean pending=false;
	
	public static void reset()
	{
		
	}

	public static interface IGetLawUpdate
	{
		void onFinish(UpdateItemBO upInfo);
	}


	public static IGetLawUpdate getLawUpdate() 
	{
		return lawUpdateCallback;
	}

	/**
	 * Clears the callback and always returns null.
	 */
	public static IGetLawUpdate clearLawUpdate() 
	{
		lawUpdateCallback=null;
		return null;
	}
	public static void setGetLawUpdate(IGetLawUpdate _lawUpdateCallback)
	{
		lawUpdateCallback=_lawUpdateCallback;
	}
	public void onStart(Intent intent, int startId) 
	{
		super.onStart(intent, startId);
	}
	
	/**
	 * Built once per service instance and keeps a reference to it, so bound clients reach this
	 * exact object.
	 */
	private IBinder binder = new updateBinder(this);

	
	@Override
	public IBinder onBind(Intent intent)
	{
		return binder;
	}
	
	public static class updateBinder extends Binder
	{
		UpdateService service =null;
		public updateBinder(UpdateService service)
		{
			this.service = service;
		}
		public UpdateService getService()
		{		
			return this.service;
		}
	}
	
	
	/**
	 * 创建升级服务
	 */
	public void onCreate()
	{
		Logger.debug("[UpdateService]","onCreate");
		super.onCreate();
		//注册升级广播接收
		IntentFilter filterUpdate = new IntentFilter();
		// Only these three actions reach UpdateServiceReceiver; the other broadcast names declared above
		// are not in this filter.
		filterUpdate.addAction(UpdateService.BROADCAST_UPDATE_APKITEM_OK);
		filterUpdate.addAction(UpdateService.BROADCAST_UPDATE_LISTITEMS);
		filterUpdate.addAction(UpdateService.BROADCAST_UPDATE_LISTITEMS_OK);
		
		// The receiver is given this service so it can act on it when one of the filtered actions
		// arrives.
		updateReceiver = new UpdateServiceReceiver(this);
		//注册广播。
		registerReceiver(updateReceiver, filterUpdate);
	}

	/**
	 * 启动升级服务
	 */
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		Logger.debug("[UpdateService]","onStart:"+flags+","+startId);
		// The intent is not used, so a null intent on a sticky restart is fine; each call starts
		// another thread, with no check for one already running.
		getUpdate();
		// START_STICKY asks the system to recreate the service if it is killed, which runs this
		// method and a fresh check again.
		return START_STICKY;
	}

	public void getUpdate() 
    {
		// 取版本更新情况
		new UpdateCheckThread(this).start();
	}

	/**
	 * 停止服务
	 */
	public void onDestroy()
	{
		// Pairs with registerReceiver in onCreate; without it the receiver would outlive the
		// service.
		unregisterReceiver(updateReceiver); // 注销广播接收
		Logger.debug("[UpdateService]","onDestroy");
		super.onDestroy();
	}
}
