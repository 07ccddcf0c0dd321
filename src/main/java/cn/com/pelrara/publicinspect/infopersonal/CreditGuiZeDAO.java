/*
 * Sends the two credit-rule requests to the server through DataAccessFacade as XML strings
 * declared gb2312. getCreditGuiZe asks for the rule list and returns the parsed CreditGuiZeBO
 * objects. sendExchangedToServer submits one exchange and returns the server's result string. Both
 * log and return null when the call fails or reports a nonzero error code, so callers must handle
 * null.
 */
package cn.com.pelrara.publicinspect.infopersonal;

import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspect.util.netaccess.DataAccessFacade;

import java.util.ArrayList;

public class CreditGuiZeDAO
{
    public static ArrayList<CreditGuiZeBO> getCreditGuiZe()
    {
        StringBuilder xmlRequestDoc = new StringBuilder();
        ArrayList<CreditGuiZeBO> guizeBoList = null;
        xmlRequestDoc.append("<?xml version='1.0' encoding='gb2312'?>");
        xmlRequestDoc.append("<request><product name='11'/><function name='getPublicMarkConvert'/><params><type>2</type></params></request>");
        CommonResult result = DataAccessFacade.getInstance().requestServer(xmlRequestDoc.toString());
        // Only error code 0 counts as success; a null result is logged as "null" through string
        // concatenation.
        if (result != null && result.getErrorCode() == 0)
            guizeBoList = (ArrayList<CreditGuiZeBO>) result.getBoList("CreditGuiZeBO");
        else
            Logger.error("[CreditGuiZeDAO]", "CreditGuiZe获取失败:" + result);
        return guizeBoList;
    }

    /**
     * The three ints are appended as digits and need no escaping; the two strings pass through
     * escapeXml because they are placed inside elements.
     */
    public static String sendExchangedToServer(int convertType, int convertNum, int mark, String human, String uniqueId)
    {

        StringBuilder xmlRequestDoc = new StringBuilder();
        String resultStr = null;
        xmlRequestDoc.append("<?xml version='1.0' encoding='gb2312'?>");
        xmlRequestDoc.append("<request><product name='11'/><function name='markConvert'/><params>")
                .append("<convertType>").append(convertType).append("</convertType>").append("<convertNum>")
                .append(convertNum).append("</convertNum>").append("<mark>").append(mark).append("</mark>")
                .append("<human>").append(escapeXml(human)).append("</human>").append("<uniqueID>").append(escapeXml(uniqueId))
                .append("</uniqueID>").append("</params></request>");
        CommonResult result = DataAccessFacade.getInstance().requestServer(xmlRequestDoc.toString());
        if (result != null && result.getErrorCode() == 0)
        {
            resultStr = result.getResultStr();
        }
        else
        {
            Logger.error("[CreditGuiZeDAO]", "sendExchangedToServer失败:" + result);
        }
        return resultStr;
    }

    // 转义XML特殊字符
    private static String escapeXml(String value)
    {
        // Null stays null. & is replaced first so the entities added by the later replacements are
        // not escaped again, e.g. "a<b&c" becomes "a&lt;b&amp;c".
        if (value == null)
            return null;
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&apos;")
                .replace("\"", "&quot;");
    }
}
