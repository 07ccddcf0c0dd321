/*
 * Background thread that deletes the report held by the NewReportTask's activity through
 * ReportDAO, keeping that database work off the calling thread.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.report.ReportDAO;
import cn.com.pelrara.publicinspect.report.SelfDealActivity;

public final class DeleteTaskReportThread extends Thread {
	final SelfDealActivity.NewReportTask task;
	
	public DeleteTaskReportThread(SelfDealActivity.NewReportTask newreporttask)
	{
		super();
		task = newreporttask;
	}

	public final void run()
	{
		new ReportDAO().delReport(SelfDealActivity.getReport(task.activity));
	}
}
