/*
 * Runs the instant-messaging service: onCreate registers a PushServiceReceiver for connectivity
 * changes and two custom actions, initializes IMManager, and starts one static sender thread
 * running SendTaskRunnable. Outgoing packets are appended to an instance list under a static lock.
 * notifyWaiters sets a flag and wakes every thread waiting on that lock, and takeNotified reads
 * and clears the flag. checkNetworkChange compares the current connectivity and network type with
 * the last seen values, passes the connectivity to the connection, and reconnects when the type
 * changes while the device stays connected. onDestroy unregisters the receiver, stops the thread
 * and disconnects.
 */
package cn.com.pelrara.publicinspect.im;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

import cn.com.pelrara.publicinspect.MyTool;
import cn.com.pelrara.publicinspect.PushServiceReceiver;
import cn.com.pelrara.publicinspect.SendTaskRunnable;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.im.socketlibrary.packet.ImPacket;

import java.util.ArrayList;
import java.util.List;

/**
 * 即时通信服务
 */
public class IMPushService extends Service {

	/**
	 * 即时通信socket连接线程
	 */
	private static Thread serviceThread = null;

	/**
	 * 接收网络变化和发送消息通知的广播接收器
	 */
	private BroadcastReceiver pushReceiver;

	/**
	 * Set true in onCreate and false in onDestroy; other classes read it through isRunning.
	 */
	private boolean running = false;

	/**
	 * 推送包收发队列
	 */
	private List<ImPacket> packets = new ArrayList<ImPacket>();

	/**
	 * Starts true and is cleared only as the last step of onCreate, so checkNetworkChange does
	 * nothing until the receiver, IMManager init and sender thread are all set up.
	 */
	private boolean initialized = true;

	private boolean lastNetConnected=true;

	/**
	 * -1 means no type has been seen yet, so the first type observed is only stored and never
	 * causes a reconnect.
	 */
	private int lastNetType = -1;

	/**
	 * check网络是否发生变化
	 */
	public static void checkNetworkChange(final IMPushService service) {

		// Does nothing until onCreate has finished or while IMManager holds no connection.
		if (!service.initialized && IMManager.getInstance().getConnection() != null) {
			boolean currentConnected = MyTool.isNetConnect(service);
			IMManager.getInstance().getConnection().setNetOn(currentConnected);// 通知Framework状态
			Logger.debug("[IMPushService]", "原网络状态：" + service.lastNetConnected);
			Logger.debug("[IMPushService]", "新网络状态:" + currentConnected);
			// Types are compared only when connected both before and now. For example, last type 1
			// and new type 0 triggers a reconnect, while last type -1 and new type 0 only stores
			// 0.
			if (service.lastNetConnected == currentConnected && currentConnected) {// 网络状态虽然没有变化但是网络类型可能发生了变化
				ConnectivityManager connectivityManager = ((ConnectivityManager) service.getSystemService(Context.CONNECTIVITY_SERVICE));
				NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
				if (activeNetInfo != null) {
					Logger.debug("[IMPushService]", "网络类型:" + activeNetInfo.getTypeName());
					int newNetType = activeNetInfo.getType();
					int lastNetType = service.lastNetType;
					service.lastNetType = newNetType;
					Logger.debug("[IMPushService]", "原netType:" + lastNetType);
					Logger.debug("[IMPushService]", "新netType:" + newNetType);
					if (lastNetType >= 0 && lastNetType != newNetType) {
						Logger.info("[IMPushService]", "因网络类型改变发起重连");
						try {
							IMManager.getInstance().getConnection().reconnect();
						} catch (Exception e) {
							Logger.error("[IMPushService]", "因网络类型改变发起重连异常", e);
						}
					}
				}
			} else {
				// Only the connected flag is updated here; lastNetType keeps the type from before
				// any disconnect, so the next connected check compares against that older type.
				service.lastNetConnected = currentConnected;
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		Logger.debug("[IMPushService]", "onBind");
		// Returning null means the service cannot be bound and is used only by starting it.
		return null;
	}

	/**
	 * 添加推送包到队列
	 */
	public static void addPackets(IMPushService service, List packets) {
		// An empty list returns before taking the lock; a null list throws NullPointerException
		// here.
		if (packets.size() == 0) {
			return;
		}
		// Uses the same static lock that notifyWaiters signals on, so appends are serialized with
		// any reader that holds getLock().
		synchronized (lock) {
			service.packets.addAll(packets);
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Logger.debug("[IMPushService]", "onCreate");
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// The same action that notifyPush broadcasts, so notifyPush reaches this service's
		// receiver.
		intentFilter.addAction("cn.com.egovamobile.IMPushService.SENDMESSAGE");
		intentFilter.addAction("cn.com.pelrara.egovamobile.BC_IM_CONFLICT");
		pushReceiver = new PushServiceReceiver(this);
		registerReceiver(pushReceiver, intentFilter);

		// A failed init is only logged, and onCreate still starts the sender thread and clears
		// initialized.
		try {
			IMManager.getInstance().init(IMPushService.this);
		} catch (Exception e) {
			Logger.error("[IMPushService]", "初始化即时通讯异常", e);
		}

		running = true;
		// serviceThread is static, so a later onCreate does not start a second thread until
		// onDestroy has reset it to null.
		if (serviceThread == null) {
			serviceThread = new Thread(new SendTaskRunnable(this));
			serviceThread.setName("PushService Thread");
			serviceThread.start();
		}
		initialized = false;
	}

	public static boolean isRunning(IMPushService service) {
		return service.running;
	}
	/**
	 * 唤醒在锁上等待的线程
	 */
	public static void notifyWaiters() {
		synchronized (lock) {
			try {
				// The flag is set before notifyAll, so a thread that is not yet waiting still sees
				// the notify through takeNotified.
				notified = true;
				lock.notifyAll();
			} catch (Exception e) {
				Logger.error("[IMPushService]", "notifyPush异常", e);
			}
		}
	}

	public static void notifyPush(Context c) {
		c.sendBroadcast(new Intent("cn.com.egovamobile.IMPushService.SENDMESSAGE"));
	}

	/**
	 * 即时通信socket连接线程的等待锁
	 */
	private static final Object lock = new Object();

	/**
	 * Set by notifyWaiters under the lock, so a notify that comes while the send thread is busy is
	 * not lost.
	 */
	private static boolean notified = false;

	/** Returns whether a notify came since the last call, and clears it; call with the lock held. */
	public static boolean takeNotified() {
		boolean wasNotified = notified;
		notified = false;
		return wasNotified;
	}

	public static Object getLock() {
		return lock;
	}

	public static List getPackets(IMPushService service) {
		// Returns the live list rather than a copy; readers should hold getLock(), as addPackets
		// does when writing.
		return service.packets;
	}

	@Override
	public void onDestroy() {
		Logger.info("[IMPushService]", "onDestroy");
		unregisterReceiver(pushReceiver);
		try {
			// Cleared before the interrupt, so isRunning already reports false when the thread
			// wakes.
			running = false;
			try {
				serviceThread.interrupt();
			} catch (Exception e) {
			}
			serviceThread = null;
		} catch (Exception e) {
			Logger.error("[IMPushService]", "onDestroy异常！", e);
		}
		// Disconnects only when IMManager still holds a connection.
		if (IMManager.getInstance().getConnection() != null) {
			IMManager.getInstance().getConnection().disconnect();
		}
		super.onDestroy();

	}
}
