/*
 * Holds one row of the NetFlow table: a flow total and a call count for one method on one day.
 * Through IDBBO it gives the database helpers the table name, column list, ContentValues for a
 * write and a where clause. Its cursor processor reads rows back.
 */
package cn.com.pelrara.publicinspect.util.netflow;

import android.content.ContentValues;

import cn.com.pelrara.publicinspect.NetFlowCursorProcessor;
import cn.com.pelrara.publicinspect.itf.ICursorProcessor;
import cn.com.pelrara.publicinspect.itf.IDBBO;

/**
 * 流量BO
 *
 */
public class NetFlowBO implements IDBBO {
	public static final String TABLE_NAME = "NetFlow";
	/**
	 * The order matters, because NetFlowUtil takes the day from index 0 and the method from index
	 * 1.
	 */
	public static final String[] COLUMNS = new String[] { "NetDay", "Method",
			"NetFlowCount", "NetCount", "CreateTime" };

	private String netDay;
	private String method;
	private long netFlowCount;
	private int netCount;
	private String createTime;

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public long getNetFlowCount() {
		return netFlowCount;
	}

	public void setNetFlowCount(long netFlowCount) {
		this.netFlowCount = netFlowCount;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public int getNetCount() {
		return netCount;
	}

	public void setNetCount(int netCount) {
		this.netCount = netCount;
	}

	public String getNetDay() {
		return netDay;
	}

	public void setNetDay(String netDay) {
		this.netDay = netDay;
	}
	/**
	 * A new processor is built on each call.
	 */
	public static ICursorProcessor<NetFlowBO> getCursoProcessor() {
		return new NetFlowCursorProcessor();
	}
	
	@Override
	public ContentValues initContentValues(boolean count) {
		ContentValues cv = new ContentValues();
		if(!count){
			cv.put("NetDay", netDay);
			cv.put("Method", method);
			cv.put("CreateTime", createTime);
		}
		cv.put("NetFlowCount", netFlowCount);
		cv.put("NetCount", netCount);
		return cv;
	}

	@Override
	public String where() {
		// The values go in as-is between single quotes: method m and day d give Method='m' AND
		// NetDay='d'.
		return "Method=" + "'" + method + "'" + " AND "
				+ "NetDay=" + "'" + netDay + "'";
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	public String[] getQueryColumns() {
		return COLUMNS;
	}
}
