package cn.com.pelrara.publicinspect;

import android.content.Intent;

import cn.com.pelrara.publicinspect.data.PublicReportBO;
import cn.com.pelrara.publicinspect.report.ReportDAO;

import java.util.List;

/**
 * 重新提交上报失败的案件，每件的结果以上报结果广播发出
 */
final class FailedReportSubmitThread extends Thread {
	final BasicDataService service;
	final List<PublicReportBO> reports;

	FailedReportSubmitThread(BasicDataService service, List<PublicReportBO> reports) {
		this.service = service;
		this.reports = reports;
	}

	@Override
	public void run() {
		ReportDAO dao = new ReportDAO();
		for (PublicReportBO bo : reports) {
			Intent data = dao.reportALL(bo, service);
			data.setAction(ReportDAO.BROADCAST_REPORT_RESULT);
			service.sendBroadcast(data);
		}
	}
}
