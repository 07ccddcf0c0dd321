/*
 * Deletes a case that has a report ID, off the UI thread.
 */
package cn.com.pelrara.publicinspect;

import android.os.Handler;

import cn.com.pelrara.publicinspect.report.ReportDAO;

final class DeleteReportThread extends Thread{
	final DeleteCaseConfirmListener listener;
	final Handler handler;
	DeleteReportThread(DeleteCaseConfirmListener listener, Handler handler){
		this.listener = listener;
		this.handler = handler;
	}
	
	@Override
	public final void run(){
		// The record is flagged and saved first, and the row leaves the list only when that save
		// succeeds; delReport runs afterwards whether or not the save worked.
		listener.item.bo.setNeedDelete(1);
		if(listener.item.bo.saveRecord()){
			handler.post(new DeleteCaseRunnable(this));
		}
		ReportDAO rdao = new ReportDAO();
		rdao.delReport(listener.item.bo);
	}
}
