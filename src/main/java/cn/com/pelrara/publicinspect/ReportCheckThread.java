/*
 * Submits a report on a background thread and announces the outcome as a BROADCAST_CHECK_RESULT
 * intent carrying result and uniqueID. A report not yet at stage 2 is sent through CheckDAO first.
 * If it passes, it becomes state 1 and stage 2 and its media are uploaded; if it is rejected, it
 * becomes state 0. A report already at stage 2 only uploads media. Any media item with a non-zero
 * error code makes the result false, and on full success the cached record is deleted unless data
 * is kept in the database.
 */
package cn.com.pelrara.publicinspect;

import android.content.Context;
import android.content.Intent;

import cn.com.pelrara.publicinspect.data.PublicReportBO;
import cn.com.pelrara.publicinspect.multimedia.MultimediaDAO;
import cn.com.pelrara.publicinspect.report.ReportDAO;
import cn.com.pelrara.publicinspect.report.util.ReportRecord;
import cn.com.pelrara.publicinspect.tasks.CheckDAO;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;

import java.util.Hashtable;
import java.util.List;

public class ReportCheckThread extends Thread {

	CheckDAO dao;
	PublicReportBO report;
	Context context;

	public ReportCheckThread(CheckDAO dao2, PublicReportBO bo, Context context2) {

		dao = dao2;
		report = bo;
		context = context2;
	}

	@Override
	public void run() {
		if (report.getStage() != 2) {
			Hashtable<String, Object> result = dao.report(context, report);

			// CheckDAO.report returns a table with the keys bPass, strReason and nCode.
			boolean bPass = (Boolean) result.get("bPass");
			String strReason = (String) result.get("strReason");
			if (bPass) {
				strReason = "成功：" + strReason;
			} else {

				// An nCode of -999 is labelled a failure; any other code is labelled as other.
				if (-999 == ((Integer) result
						.get("nCode")).intValue()) {

					strReason = "失败：" + strReason;
				} else {

					strReason = "其它：" + strReason;
				}
			}

			if (bPass == true) {

				report.setStateID(1);
				report.setStage(2);

			} else {

				report.setStateID(0);
			}
			// Saved before any broadcast or upload, so a passed report keeps stage 2 even if its
			// media later fail, and a rerun goes straight to the media-only branch.
			report.saveRecord();

			if (bPass == false) {

				Intent intent = new Intent(ReportDAO.BROADCAST_CHECK_RESULT);	
				intent.putExtra("result", false);
				intent.putExtra("uniqueID", report.getUniqueID());
				context.sendBroadcast(intent);
			} else {

				MultimediaDAO MediaDao = new MultimediaDAO();
				// 上传多媒体
				List<CommonResult> mediaList = MediaDao.uploadMedia(report,
						context);

				// A null media list counts as zero failures and leads to the success broadcast.
				int failCount = 0;
				if (mediaList != null) {

					for (int i = 0; i < mediaList.size(); i++) {
						// 上传多媒体错误
						if (mediaList.get(i).getErrorCode() != 0) {
							failCount = failCount + 1;
						}
					}
				}

				if (failCount > 0) {
					Intent intent = new Intent(ReportDAO.BROADCAST_CHECK_RESULT);
					intent.putExtra("uniqueID", report.getUniqueID());
					intent.putExtra("result", false);
					context.sendBroadcast(intent);
					return;
				} else {
					Intent intent = new Intent(ReportDAO.BROADCAST_CHECK_RESULT);
					intent.putExtra("uniqueID", report.getUniqueID());
					intent.putExtra("result", true);
					context.sendBroadcast(intent);

					// 上报成功，删除缓存记录
					if (!SysConfig.isDBdata()) {
						ReportRecord record = new ReportRecord();
						record.deleteRecord(report.getUniqueID());
					}
				}
			}
		} else {
			
			// Stage 2 means the report itself already passed, for example on a retry after a media
			// failure, so only the media are sent again.
			MultimediaDAO MediaDao = new MultimediaDAO();
			List<CommonResult> mediaList = MediaDao.uploadMedia(report, context);
			int failCount = 0;
			if (mediaList != null) {

				for (int i = 0; i < mediaList.size(); i++) {
					
					// Any non-zero error code counts as a failed media item.
					if (mediaList.get(i).getErrorCode() != 0) {
						failCount = failCount + 1;
					}
				}
			}

			if (failCount > 0) {
				Intent failIntent = new Intent(ReportDAO.BROADCAST_CHECK_RESULT);
				failIntent.putExtra("uniqueID", report.getUniqueID());
				failIntent.putExtra("result", false);
				context.sendBroadcast(failIntent);
				return;
			}

			Intent intent = new Intent(ReportDAO.BROADCAST_CHECK_RESULT);
			intent.putExtra("uniqueID", report.getUniqueID());
			intent.putExtra("result", true);
			context.sendBroadcast(intent);
			// 上报成功，删除缓存记录
			if (!SysConfig.isDBdata()) {

				ReportRecord record = new ReportRecord();
				record.deleteRecord(report.getUniqueID());
			}
		}
	}
}
