/*
 * Fetches the task list for a card ID by posting a getPublicTask XML request and returns the
 * server's PublicTaskListBO list.
 */
package cn.com.pelrara.publicinspect.tasks;

import cn.com.pelrara.publicinspect.data.PublicReportBO;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspect.util.netaccess.DataAccessFacade;

import java.util.List;

public class TaskListDAO {
	public static List<PublicReportBO> getTaskListData(String code){
		List<PublicReportBO> bo = null;
		// A null code returns null without contacting the server.
		if (code != null) {
			StringBuilder postData = new StringBuilder();
			postData.append("<?xml version='1.0' encoding='gb2312'?><request>");
			postData.append("<function name='getPublicTask'/>");
			postData.append("<params>");
			postData.append("<cardID>").append(code).append("</cardID>");
			postData.append("</params>");
			postData.append("</request>");

			Logger.debug("TaskListDAO", postData.toString());
			CommonResult result = DataAccessFacade.getInstance().requestServer(
					postData.toString());

			if (result != null && result.getErrorCode() == 0) {
				bo = result.getBoList("PublicTaskListBO");
			}
			else {
				// A failed or missing reply is logged and null is returned, so callers must handle
				// null in both cases.
				Logger.error("TaskListDAO", "CaseBasicData 获取失败:" + result);
			}
		}
		return bo;
	}
}
