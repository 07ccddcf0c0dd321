/*
 * Thread that, when run, reads the report from the activity held by the ReportResultReceiver and
 * passes it to a new ReportDAO's delReport.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.report.ReportDAO;
import cn.com.pelrara.publicinspect.report.SelfDealActivity;

/**
 * Deletes the activity's current report through ReportDAO on its own thread.
 */
final class SelfDealDeleteReportThread extends Thread {
	final ReportResultReceiver receiver;

    SelfDealDeleteReportThread(ReportResultReceiver resultreceiver)
    {
        super();
        receiver = resultreceiver;
    }

    public final void run()
    {
        // The report is fetched when the thread runs, not when it is constructed.
        new ReportDAO().delReport(SelfDealActivity.getReport(receiver.activity));
    }
}
