/*
 * Checks a public report before submission and returns a table with the keys bPass, nCode,
 * reportID and strReason. In local database mode it approves at once and assigns the next report
 * ID; otherwise it posts a checkReport XML request through DataAccessFacade and maps the server's
 * error code onto those keys. The table is kept in resultCache, and checkALL runs the check on a
 * ReportCheckThread that is given this DAO.
 */
package cn.com.pelrara.publicinspect.tasks;

import android.content.Context;

import cn.com.pelrara.publicinspect.ReportCheckThread;
import cn.com.pelrara.publicinspect.data.PublicReportBO;
import cn.com.pelrara.publicinspect.report.util.ReportRecord;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.XmlHelper;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspect.util.netaccess.DataAccessFacade;

import java.util.Hashtable;

public class CheckDAO {

	/**
	 * Last result table returned by report; it is replaced on each server reply and returned
	 * unchanged when the server returns null, so a first call with no reply yields an empty table.
	 */
	private Hashtable<String, Object>	resultCache	= new Hashtable<String, Object>();

	/**
	 * 校验上报信息, 本地数据模式下直接生成上报ID.
	 * @param ctx
	 * @param publicReportBO
	 * @return 校验结果表
	 */
	public Hashtable<String, Object> report(Context ctx, PublicReportBO publicReportBO) {

		if (SysConfig.isDBdata()) {

			// 默认处理
			resultCache.put("bPass", true);
			resultCache.put("nCode", 0);
			ReportRecord reportRecord = new ReportRecord();
			// The new ID is one past the highest stored report ID; for example, a maximum of 41
			// gives "42", stored as a String like the server path's ID.
			int setMaxID = reportRecord.getMaxReportID() + 1;
			resultCache.put("reportID", String.valueOf(setMaxID));
		} else {

			StringBuffer postData = new StringBuffer();
			postData.append("<?xml version='1.0' encoding='gb2312'?><request><function name='checkReport'/>");
			postData.append("<params>");

			postData.append("<cardID>" + SysConfig.cardID + "</cardID>");
			postData.append("<eventSrcID>" + "" + "</eventSrcID>");
			postData.append("<patrolTaskID>" + publicReportBO.getReportID() + "</patrolTaskID>");
			postData.append("<taskNum>" + publicReportBO.getTaskNum() + "</taskNum>");
			postData.append("<isOK>" + publicReportBO.getVerifyID() + "</isOK>");
			postData.append("<partCode>" + "" + "</partCode>");
			postData.append("<address>" + "" + "</address>");
			postData.append("<coordX>" + publicReportBO.getLatitude() + "</coordX>");
			postData.append("<coordY>" + publicReportBO.getLongitude() + "</coordY>");
			// The description goes through XmlHelper before being placed inside the element; the
			// other values are appended as they are.
			postData.append("<extendIn>" + XmlHelper.ReplaceSpec2Pelrara4Xml(publicReportBO.getDesc())
					+ "</extendIn>");

			// Attachment counts come from the list sizes, so the photo, sound and video lists must
			// be non-null.
			postData.append("<picNum>" + publicReportBO.getPhotoList().size() + "</picNum>");
			postData.append("<wavNum>" + publicReportBO.getSoundList().size() + "</wavNum>");
			postData.append("<videoNum>" + publicReportBO.getVideoList().size() + "</videoNum>");
			postData.append("<eventTypeID>" + publicReportBO.getEventTypeID() + "</eventTypeID>");
			postData.append("<mainTypeID>" + publicReportBO.getMainTypeID() + "</mainTypeID>");
			postData.append("<subTypeID>" + publicReportBO.getSubTypeID() + "</subTypeID>");
			postData.append("<uniqueID>" + publicReportBO.getUniqueID() + "</uniqueID>");
			postData.append("</params>");
			postData.append("</request>");

			Logger.debug("[CheckDAO]", postData.toString());

			CommonResult result = DataAccessFacade.getInstance().requestServer(postData.toString());

			if (result != null) {
				Logger.debug("[CheckDAO]", result.toString());
				Hashtable<String, Object> table = new Hashtable<String, Object>();
				// Error codes map as follows: 0 passes and uses the server's result string as
				// reportID, 1000 or 2000 fail and keep that code, and any other code fails with
				// nCode -1, so 1500 gives bPass false and nCode -1. -999 gets a fixed reason
				// instead of the server's description.
				if (result.getErrorCode() == -999) {
					table.put("bPass", false);
					table.put("nCode", -999);
					table.put("strReason",
							"\u7f51\u7edc\u8fde\u63a5\u9519\u8bef,\u8bf7\u68c0\u67e5\u624b\u673a\u6570\u636e\u8fde\u63a5\u662f\u5426\u6709\u8bef.");
				} else if (result.getErrorCode() == 0) {
					table.put("bPass", true);
					table.put("nCode", 0);
					String reportID = result.getResultStr();
					table.put("reportID", reportID);
				} else if (result.getErrorCode() == 1000
						|| result.getErrorCode() == 2000) {
					table.put("bPass", false);
					table.put("nCode", result.getErrorCode());
					String reportID = result.getResultStr();
					table.put("reportID", reportID);
					table.put("strReason", result.getErrorDesc());
				} else {
					table.put("bPass", false);
					table.put("nCode", -1);
					String reportID = result.getResultStr();
					table.put("reportID", reportID);
					table.put("strReason", result.getErrorDesc());
				}
				// A fresh table replaces the cache so that keys from an earlier result, such as
				// strReason, do not carry over into this one.
				resultCache = table;
			}

		}
		return resultCache;
	}

	public void checkALL(PublicReportBO publicReportBO, Context ctx) {
		// Returns as soon as the thread is started; no result is delivered through this method.
		new ReportCheckThread(this, publicReportBO, ctx).start();
	}

}
