/*
 * Fetches one page of a user's credit exchange records. It builds an XML request for function
 * getPublicMarkConvert with type, phone, page number and page size, and sends it through
 * DataAccessFacade. When the error code is 0, it returns the CreditDelBO list and stores the total
 * count parsed from the error description in totalnum. Otherwise it logs the result and returns
 * null.
 */
package cn.com.pelrara.publicinspect.infopersonal;

import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspect.util.netaccess.DataAccessFacade;

import java.util.ArrayList;

public class CreditDelDAO
{
    /**
     * Separate from CreditAddDAO's counter; overwritten on each success and kept after a failure.
     */
    public static int totalnum = 0;

    public static ArrayList<CreditDelBO> getCreditDelFromServivce(int curPageNo, int pageRecCount, int state, String cellPhone)
    {
        StringBuilder request = new StringBuilder();
        request.append("<?xml version='1.0' encoding='gb2312'?>");
        request.append("<request>");
        request.append("<product name='11'/>");
        request.append("<function name='getPublicMarkConvert'/>");
        request.append("<params>");
        // The state argument is sent as the <type> parameter.
        request.append("<type>").append(state).append("</type>");
        request.append("<cellPhone>").append(cellPhone).append("</cellPhone>");
        request.append("<pageNo>").append(curPageNo).append("</pageNo>");
        request.append("<pageRecCount>").append(pageRecCount).append("</pageRecCount>");
        request.append("</params>");
        request.append("</request>");
        CommonResult result = DataAccessFacade.getInstance().requestServer(request.toString());
        if (result != null && result.getErrorCode() == 0)
        {
            ArrayList<CreditDelBO> creditDelList = (ArrayList<CreditDelBO>) result.getBoList("CreditDelBO");
            // The total record count comes from the error description, with 0 as the fallback.
            totalnum = TypeConvert.parseInt(result.getErrorDesc(), 0);
            return creditDelList;
        }
        else
        {
            Logger.error("[CreditDelDAO]", "CreditDel 获取失败:" + String.valueOf(result));
            return null;
        }

    }
}
