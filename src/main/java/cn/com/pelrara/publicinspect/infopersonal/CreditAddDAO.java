/*
 * Fetches one page of a user's credit records from the server. It builds an XML request declared
 * as gb2312 for function getPublicUserMark, carrying the phone, page number and page size, and
 * sends it through DataAccessFacade. When the error code is 0, it returns the CreditAddBO list and
 * stores the total count parsed from the error description in totalnum. Otherwise it logs the
 * result and returns null.
 */
package cn.com.pelrara.publicinspect.infopersonal;

import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspect.util.netaccess.DataAccessFacade;

import java.util.ArrayList;

public class CreditAddDAO
{
	/**
	 * Shared static state, overwritten on each successful call and left unchanged after a failure.
	 */
	public static int totalnum = 0;
	
	public static ArrayList<CreditAddBO> getCreditAddFromServivce(int curPageNo, int pageRecCount, String cellPhone)
	{
		StringBuilder request = new StringBuilder();
		request.append("<?xml version='1.0' encoding='gb2312'?>");
		request.append("<request>");
		request.append("<product name='11'/>");
		request.append("<function name='getPublicUserMark'/>");
		request.append("<params>");
		request.append("<cellPhone>").append(cellPhone).append("</cellPhone>");
		request.append("<pageNo>").append(curPageNo).append("</pageNo>");
		request.append("<pageRecCount>").append(pageRecCount).append("</pageRecCount>");
		request.append("</params>");
		request.append("</request>");
		CommonResult result = DataAccessFacade.getInstance().requestServer(request.toString());
		if (result != null && result.getErrorCode() == 0)
		{
			ArrayList<CreditAddBO> creditAddList = (ArrayList<CreditAddBO>) result.getBoList("CreditAddBO");
			// The total record count comes from the error description, e.g. "35" gives 35, with 0
			// passed as the fallback.
			totalnum = TypeConvert.parseInt(result.getErrorDesc(), 0);
			return creditAddList;
		}
		else
		{
		    // String.valueOf logs "null" when no result came back.
		    Logger.error("[CreditAddDAO]", "CreditAdd 获取失败:"+String.valueOf(result));
			return null;
		}
		
	}
}
