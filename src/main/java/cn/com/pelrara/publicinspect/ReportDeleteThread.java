/*
 * Thread that deletes the task's current report through a new ReportDAO. The work runs on a
 * separate thread only when start is called, not run.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.report.ReportActivity;
import cn.com.pelrara.publicinspect.report.ReportActivity.NewReportTask;
import cn.com.pelrara.publicinspect.report.ReportDAO;

public final class ReportDeleteThread extends Thread {

    final NewReportTask task;

    public ReportDeleteThread (NewReportTask task) {
        this.task = task;
    }

    public final void run() {

        //删除操作
        ReportDAO rd = new ReportDAO();

        rd.delReport(ReportActivity.getReportBO(task.activity));
    }
}
