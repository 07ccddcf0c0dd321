/*
 * Tracks network flow per request method and day. accumulateNetFlow adds an amount straight into
 * today's database row for a method, creating the row if none exists. putNetflow instead queues a
 * record and notifies the shared lock. start launches a background saver thread and sets the
 * running flag, and stop clears the flag and interrupts that thread. The flag, queue and lock are
 * exposed through static getters.
 */
package cn.com.pelrara.publicinspect.util.netflow;

import cn.com.pelrara.publicinspect.NetFlowSaveThread;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.dbaccess.DBBOHandler;
import cn.com.pelrara.publicinspect.util.dbaccess.DBHelper;
import cn.com.im.basetlibrary.util.DateUtil;

import java.util.Date;
import java.util.List;
import java.util.Queue;
import java.util.Random;
import java.util.concurrent.ConcurrentLinkedQueue;

public class NetFlowUtil {
	
	/**
	 * A waiting thread is woken through this monitor; notify in putNetflow has to hold it.
	 */
	private static final Object lock = new Object();
	private static boolean running = false;
	private static Thread saveThread = null;
	
	//流量列表
	private static Queue<NetFlowBO> pendingQueue = new ConcurrentLinkedQueue<NetFlowBO>();
	
	/**
	 * 积累流量记录到本地库
	 * @param method
	 * @param netFlowCount
	 */
	public static void accumulateNetFlow(String method,long netFlowCount){
		// A null method or an amount of zero or less records nothing.
		if(method==null || netFlowCount<=0){
			return;
		}
		NetFlowBO bo = null;
		// The day key is today's date, so the same method gets a separate row for each day.
		String netDay = DateUtil.format(new Date(), DateUtil.FORMAT_YMD);
		String where = NetFlowBO.COLUMNS[1]+"=? AND "+NetFlowBO.COLUMNS[0]+"=?";
		String[] whereValue = new String[]{method,netDay};
		List<NetFlowBO> list = DBHelper.query(NetFlowBO.TABLE_NAME, NetFlowBO.COLUMNS, where, whereValue, NetFlowBO.getCursoProcessor());
		// Only the first match is updated; for example, a row with 500 and 3 calls, accumulating
		// 200, becomes 700 and 4 calls.
		if(list.size()>0){
			bo = list.get(0);
			bo.setNetFlowCount(bo.getNetFlowCount()+netFlowCount);
			bo.setNetCount(bo.getNetCount()+1);
		}else{
			bo = new NetFlowBO();
			bo.setMethod(method);
			bo.setNetFlowCount(netFlowCount);
			bo.setNetCount(1);
			bo.setNetDay(netDay);
			bo.setCreateTime(DateUtil.format(new Date()));
			DBBOHandler.save(bo);
		}
		DBBOHandler.save(bo);
	}
	
	public static boolean isRunning(){
		return running;
	}
	
	public static Queue getPendingQueue(){
		return pendingQueue;
	}
	
	public static Object getLock(){
		return lock;
	}
	
	/**
	 * 开始，这个时候开始服务
	 */
	public static void start() {
		Logger.info("[NetFlowUtil]", "开始流量监控");
		running = true;
		// The name gets a suffix from 0 to 99.
		Random random = new Random();
		//开启后台线程,保存流量信息到数据库,时间不定长。做为服务开启。
		saveThread = new NetFlowSaveThread("netflowSaveThread "+random.nextInt(100));
		// Being a daemon, the thread does not keep the process alive.
		saveThread.setDaemon(true);
		saveThread.start();
	}

	/**
	 * 停止流量搜集
	 */
	public static void stop() {
		Logger.info("[NetFlowUtil]", "停止流量监控");
		running = false;
		if(saveThread!=null){
			// Interrupting wakes the thread if it is blocked in wait or sleep.
			saveThread.interrupt();
		}
	}
	/*
	 * 流量压入队列
	 */
	public static void putNetflow(String method,int netCount){
		if(method ==null || netCount<=0){
			return;
		}
		// The queued record holds only the method and the amount; the count argument goes into
		// NetFlowCount, and the day and call count are left unset.
		NetFlowBO flow = new NetFlowBO();
		flow.setMethod(method);
		flow.setNetFlowCount(netCount);
		pendingQueue.add(flow);
		synchronized (lock) {
			lock.notify();
		}
	}
	
}
