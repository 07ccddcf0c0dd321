/*
 * Confirms deletion of a case from the case list. A case with a positive report ID is handed to
 * DeleteReportThread, off the UI thread. Any other case has only a local record, which is deleted
 * at once. The case is then removed from the adapter's data, a delCase broadcast asks receivers to
 * refresh the case count, and the list redraws.
 */
package cn.com.pelrara.publicinspect;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;

import cn.com.pelrara.publicinspect.mycase.MyCaseListAdapter;
import cn.com.pelrara.publicinspect.report.util.ReportRecord;

public final class DeleteCaseConfirmListener implements DialogInterface.OnClickListener{

	final MyCaseListAdapter.DeleteClickListener item; 
	
	public DeleteCaseConfirmListener(MyCaseListAdapter.DeleteClickListener item){
		this.item = item;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();// 关闭对话框
		if (item.bo.getReportID() > 0) {
			// Created on the clicking thread, so DeleteCaseRunnable, posted later from the worker,
			// runs back on this thread's looper.
			final Handler handler = new Handler();
			new DeleteReportThread(this,handler).start();
		}else {
			ReportRecord record = new ReportRecord();
			// The list changes only when the local record was really deleted; if deleteRecord
			// fails, nothing visible happens.
			if(record.deleteRecord(item.bo.getUniqueID())){
				MyCaseListAdapter.dataOf(item.adapter).remove(item.bo);
				Intent intent = new Intent("cn.com.pelrara.mydao.delCase");
        		item.activity.sendBroadcast(intent);
				item.adapter.notifyDataSetChanged();
			}
		}
	}
	
}
