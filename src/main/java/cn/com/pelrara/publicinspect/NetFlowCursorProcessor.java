/*
 * Converter that reads the current row of a cursor over the NetFlow columns into a new NetFlowBO.
 * It never moves the cursor, so the caller must position it before each convert call.
 */
package cn.com.pelrara.publicinspect;

import android.database.Cursor;

import cn.com.pelrara.publicinspect.itf.ICursorProcessor;
import cn.com.pelrara.publicinspect.util.netflow.NetFlowBO;

/**
 * Maps one NetFlow row (NetDay, Method, NetFlowCount, NetCount, CreateTime) to a NetFlowBO.
 */
public final class NetFlowCursorProcessor implements ICursorProcessor<NetFlowBO> {

	@Override
	public NetFlowBO convert(Cursor cursor) {
		NetFlowBO bo = new NetFlowBO();
		// getColumnIndex returns -1 for a missing column, so the query must select all five
		// columns.
		bo.setNetDay(cursor.getString(cursor.getColumnIndex("NetDay")));
		bo.setMethod(cursor.getString(cursor.getColumnIndex("Method")));
		bo.setNetFlowCount(cursor.getLong(cursor.getColumnIndex("NetFlowCount")));
		bo.setNetCount(cursor.getInt(cursor.getColumnIndex("NetCount")));
		bo.setCreateTime(cursor.getString(cursor.getColumnIndex("CreateTime")));
		return bo;
	}
}
