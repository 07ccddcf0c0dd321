/*
 * Fetches the processing trail of one public report from the server. The request carries the
 * current user's id and the report id, and a reply with error code 0 is turned into a list through
 * the result's getBoList, cast to RecordProcessBO elements.
 */
package cn.com.pelrara.publicinspect.report;

import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspect.util.netaccess.DataAccessFacade;

import java.util.ArrayList;

public class RecordProcessesDAO
{
    public static ArrayList<RecordProcessBO> getPublicProcessList(int reportID)
    {
        InfoPersonalBO person = InfoPersonalDAO.queryCurinfoPersonal();
        StringBuilder xml = new StringBuilder("");
        xml.append("<?xml version='1.0' encoding='gb2312'?>");
        xml.append("<request>");
        xml.append("<product name='11'/>");
        xml.append("<function name='getPublicDataList'/>");
        xml.append("<params>");
        xml.append("<typeID>16</typeID>");
        xml.append("<humanID>").append(person.getId()).append("</humanID>");
        xml.append("<extends>").append(reportID).append("</extends>");
        xml.append("</params>");
        xml.append("</request>");
        CommonResult commonResult = DataAccessFacade.getInstance()
                                                    .requestServer(xml.toString());
        // Only error code 0 counts as success; any other code returns null, which callers must
        // handle.
        if (commonResult.getErrorCode() == 0)
            return (ArrayList<RecordProcessBO>) commonResult.getBoList("PublicProcessBO");
        else
            return null;
    }
}
