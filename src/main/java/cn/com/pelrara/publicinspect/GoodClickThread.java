/*
 * Sends a like toggle for a report to the server off the UI thread. run calls
 * CaseDAO.updateGoodNumToServer with the report ID and the user's phone number. It then posts
 * GoodResultRunnable to the given handler, which reads the returned table and updates the report's
 * count, the count text and the icon. The context and both views are kept so that runnable can
 * reach them.
 */
package cn.com.pelrara.publicinspect;

import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.data.PublicReportBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.mycase.CaseDAO;

import java.util.Hashtable;

public final class GoodClickThread extends Thread{
	final PublicReportBO report;
	final InfoPersonalBO infoPersonal;
	final Handler handler;
	final Context context;
	final TextView goodNumView;
	final ImageView goodIcon;
	
	public GoodClickThread(PublicReportBO report, final InfoPersonalBO infoPersonal,
			Handler handler, Context context,
			TextView goodNumView, ImageView goodIcon){
		this.report = report;
		this.infoPersonal = infoPersonal;
		this.handler = handler;
		this.context = context;
		this.goodNumView = goodNumView;
		this.goodIcon = goodIcon;
	}
	
	@Override
	public final void run(){
		CaseDAO dao = new CaseDAO();
		final Hashtable<String, Object> result = dao.updateGoodNumToServer(report.getReportID(),
				infoPersonal.getTelPhone());
		// The handler needs to run on the UI thread, because the posted runnable shows toasts and
		// changes views.
		handler.post(new GoodResultRunnable(this, result));
    }
	
}
