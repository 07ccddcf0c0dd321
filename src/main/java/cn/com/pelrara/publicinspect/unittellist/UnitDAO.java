/*
 * Fetches one page of units from the server and turns the reply into UnitBO objects. getUnitList
 * builds a request naming the getUnitTelList function with the start id and the escaped search
 * condition, sends it through DataAccessFacade, and hands the reply text to parseTaskXml only when
 * the error code is 0.
 */
package cn.com.pelrara.publicinspect.unittellist;

import cn.com.pelrara.publicinspect.util.XmlHelper;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspect.util.netaccess.DataAccessFacade;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class UnitDAO
{
    /**
     * Returns null when the server reports an error but an empty list when it answers with no
     * rows, so callers must tell the two apart. A null queryStr comes back from escapeXml as null,
     * and StringBuilder appends it as the text "null".
     */
    public static List<UnitBO> getUnitList(String queryStr, int startId)
    {
        List<UnitBO> unitList = null;
        StringBuilder requestXml = new StringBuilder();
        // The condition is escaped before being placed inside the XML. For example, "A&B" is sent
        // as "A&amp;B".
        requestXml.append("<?xml version='1.0' encoding='gb2312'?>")
                .append("<request><product name='").append("11").append("'/>")
                .append("<function name='getUnitTelList'/><params><startID>").append(startId)
                .append("</startID><condition>").append(escapeXml(queryStr)).append("</condition></params></request>");
        // WebService调用
        DataAccessFacade daf = DataAccessFacade.getInstance();
        CommonResult commResult = daf.requestServer(requestXml.toString());
        if (commResult.getErrorCode() == 0)
        {
            String reXml = commResult.getResultStr();
            unitList = parseTaskXml(reXml);
        }
        return unitList;

    }

    // 转义查询条件中的XML特殊字符
    private static String escapeXml(String text)
    {
        if (text == null)
        {
            return null;
        }
        // & is replaced first so the & in the entities added afterwards is not escaped again;
        // "a<b&c" becomes "a&lt;b&amp;c".
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // 解析与查询相对应的串
    protected static List<UnitBO> parseTaskXml(String xmlString)
    {
        List<UnitBO> taskList = new ArrayList<UnitBO>();

        try
        {
            // A reply without the text "<row id=" is treated as having no rows and is never
            // parsed.
            if (null == xmlString || "".equals(xmlString) || !xmlString.contains("<row id="))
            {
                return taskList;
            }
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // 禁止DOCTYPE，防止外部实体注入；解析器不支持时忽略
            try
            {
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            }
            catch (ParserConfigurationException ignored)
            {
            }
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.parse(new InputSource(new StringReader(xmlString)));
            // Finds row elements at any depth in document order; each one becomes a UnitBO from
            // the values named UN, ID, TEL and ADDRESS read through XmlHelper.
            NodeList taskNodeList = document.getElementsByTagName("row");
            if (null != taskNodeList && taskNodeList.getLength() > 0)
            {
                Element rowElement = null;
                int taskNum = taskNodeList.getLength();
                for (int i = 0; i < taskNum; i++)
                {
                    rowElement = (Element) taskNodeList.item(i);
                    UnitBO unit = new UnitBO();
                    unit.setName(XmlHelper.getNodeValue(rowElement, "UN"));
                    unit.setId(XmlHelper.getNodeValue(rowElement, "ID"));
                    unit.setTel(XmlHelper.getNodeValue(rowElement, "TEL"));
                    unit.setAddress(XmlHelper.getNodeValue(rowElement, "ADDRESS"));
                    taskList.add(unit);
                }
            }
        }
        catch (Exception e)
        {
        }
        // Rows are added inside the try, so a failure part way through returns the units read so
        // far rather than null.
        return taskList;
    }
}
