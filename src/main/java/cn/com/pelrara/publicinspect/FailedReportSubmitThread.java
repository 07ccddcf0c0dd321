/*
 * Deletes a batch of public reports on a background thread, one ReportDAO call per report in list
 * order.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.data.PublicReportBO;
import cn.com.pelrara.publicinspect.report.ReportDAO;

import java.util.Iterator;
import java.util.List;

/**
 * 删除上报信息的线程。
 * 
 */
final class FailedReportSubmitThread extends Thread 
{
	/**
	 * List of PublicReportBO; must not be null, since run iterates it without a check.
	 */
	final List reports;
	final BasicDataService service;
	
	/**
	 * The list is kept by reference, not copied, so the caller should not change it while run
	 * iterates.
	 */
	FailedReportSubmitThread(BasicDataService service, List reports)
	{
		super();
		this.service = service;
		this.reports = reports;
	}
	
	public final void run()
	{
		PublicReportBO report;
		Iterator iter;

		// Deletes one report at a time with a fresh ReportDAO each; an exception stops the
		// remaining deletions and is not caught here.
		iter = reports.iterator();
		while (iter.hasNext()) {
			report = (PublicReportBO) iter.next();
			new ReportDAO().delReport(report);
		}
	}
}
