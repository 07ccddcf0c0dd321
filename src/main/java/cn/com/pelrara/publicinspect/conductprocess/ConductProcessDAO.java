/*
 * Builds XML request strings for a remote service, sends them through the shared DataAccessFacade,
 * and turns the XML replies into ConductProcessBO objects. Each public method pairs with one
 * parser: getConductProcessDetail uses parseConductProcessDetailXml, which fills every field from
 * the first row, and getConductProcessList uses parseConductProcessXml, which fills only the id
 * and name of each row. A non-zero error code from the service, and any parse failure, come back
 * to the caller as null rather than as an exception. The class keeps no state; all methods are
 * static.
 */
package cn.com.pelrara.publicinspect.conductprocess;

import cn.com.pelrara.publicinspect.util.XmlHelper;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspect.util.netaccess.DataAccessFacade;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * 处理流程DAO层
 */
public class ConductProcessDAO {
    /**
     * 获取处理流程详情
     * 
     * @param id
     */
    public static ConductProcessBO getConductProcessDetail(int id) {
        // The request names the function and carries the id as its only parameter. The id is an
        // int, so it is appended without escaping.
        StringBuilder builder = new StringBuilder();
        builder.append("<?xml version='1.0' encoding='gb2312'?><request>");
        builder.append("<product name='11'/>");
        builder.append("<function name='getConductProcessDetail'/>");
        builder.append("<params><id>");
        builder.append(id);
        builder.append("</id></params></request>");

        CommonResult commonResult = DataAccessFacade.getInstance().requestServer(builder.toString());
        // Error code 0 is the only success case. Even then the result can still be null when the
        // reply has no row or cannot be parsed.
        if (commonResult.getErrorCode() == 0) {
            ConductProcessBO bo = parseConductProcessDetailXml(commonResult.getResultStr());
            return bo;
        } else {
            return null;
        }
    }

    /**
     * 解析服务器返回的数据
     * 
     * @param xmlStr
     */
    protected static ConductProcessBO parseConductProcessDetailXml(String xmlStr) {
        ConductProcessBO bo = null;
        try {
            // The substring check skips the DOM parser for null, empty, or row-less replies, and
            // bo stays null for them. Only a reply that contains the exact text "<row id=" is
            // parsed.
            if (xmlStr != null && !"".equals(xmlStr) && xmlStr.contains("<row id=")) {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                DocumentBuilder builder = factory.newDocumentBuilder();
                Document doc = builder.parse(new InputSource(new StringReader(xmlStr)));
                NodeList nodes = doc.getElementsByTagName("row");
                if (nodes != null && nodes.getLength() > 0) {
                    // Only the first row is read. Any further rows in the reply are ignored.
                    if (nodes.getLength() > 0) {
                        Element element = (Element) nodes.item(0);
                        bo = new ConductProcessBO();
                        // Each field is copied from the child element with the matching tag name,
                        // and ID is read as an int.
                        bo.setId(XmlHelper.getNodeInt(element, "ID", 0));
                        bo.setName(XmlHelper.getNodeValue(element, "CNAME"));
                        bo.setConductCondition(XmlHelper.getNodeValue(element, "CN"));
                        bo.setConductEvidence(XmlHelper.getNodeValue(element, "CE"));
                        bo.setConductNeedMaterial(XmlHelper.getNodeValue(element, "CNM"));
                        bo.setConductObj(XmlHelper.getNodeValue(element, "COBJ"));
                        bo.setConductWin(XmlHelper.getNodeValue(element, "CWIN"));
                        bo.setFeeStandard(XmlHelper.getNodeValue(element, "FS"));
                        bo.setInspectTel(XmlHelper.getNodeValue(element, "ITEL"));
                        bo.setLegalTimeLimit(XmlHelper.getNodeValue(element, "LTIME"));
                        bo.setNetConductProcess(XmlHelper.getNodeValue(element, "NCP"));
                        bo.setPromiseTimeLimit(XmlHelper.getNodeValue(element, "PTIME"));
                        bo.setWinConductProcess(XmlHelper.getNodeValue(element, "WCP"));
                    }
                }
            }
        } catch (Exception e) {
            // Any parser or conversion error yields null, the same as an empty reply, so callers
            // cannot tell the two cases apart.
            bo = null;
        }

        return bo;
    }

    /**
     * 获取处理流程列表
     * 
     * @param condition
     * @param startID
     * @param mainTypeID
     * @param subTypeID
     */
    public static List<ConductProcessBO> getConductProcessList(String condition, int startID, int mainTypeID,
            int subTypeID) {
        StringBuilder builder = new StringBuilder();
        builder.append("<?xml version='1.0' encoding='gb2312'?><request>");
        builder.append("<product name='11'/>");
        builder.append("<function name='getConductProcessList'/>");
        builder.append("<params><startID>");
        builder.append(startID);
        builder.append("</startID>");
        builder.append("<condition>");
        // Only the free-text condition is escaped; the three numbers need no escaping. A null
        // condition comes back from escapeXml as null, and StringBuilder appends it as the four
        // characters "null".
        builder.append(escapeXml(condition));
        builder.append("</condition>");
        builder.append("<mainTypeID>");
        builder.append(mainTypeID);
        builder.append("</mainTypeID>");
        builder.append("<subTypeID>");
        builder.append(subTypeID);
        builder.append("</subTypeID>");
        builder.append("</params></request>");

        CommonResult commonResult = DataAccessFacade.getInstance().requestServer(builder.toString());
        // On a non-zero error code null is returned, so a null result can mean a service error as
        // well as an empty or unreadable reply.
        if (commonResult.getErrorCode() == 0) {
            List<ConductProcessBO> list = parseConductProcessXml(commonResult.getResultStr());
            return list;
        } else {
            return null;
        }
    }

    /**
     * 转义用户输入中的XML特殊字符
     */
    private static String escapeXml(String text) {
        if (text == null) {
            return null;
        }
        // The ampersand is replaced first so that the ampersands added by the later replacements
        // are not escaped again. For example, "a<b&c" becomes "a&lt;b&amp;c".
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * 解析服务器返回的数据
     * 
     * @param xml
     */
    protected static List<ConductProcessBO> parseConductProcessXml(String xml) {
        // The list is returned only after the loop has filled it from at least one row. Every
        // other path returns null, so callers never receive an empty list.
        List<ConductProcessBO> list = new ArrayList<ConductProcessBO>();

        try {
            if (xml != null && !"".equals(xml) && xml.contains("<row id=")) {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                DocumentBuilder builder = factory.newDocumentBuilder();
                Document doc = builder.parse(new InputSource(new StringReader(xml)));
                NodeList nodes = doc.getElementsByTagName("row");
                if (nodes != null && nodes.getLength() > 0) {
                    for (int i = 0, count = nodes.getLength(); i < count; i++) {
                        Element element = (Element) nodes.item(i);
                        ConductProcessBO bo = new ConductProcessBO();
                        // List rows carry only the id and the name. The other fields stay null
                        // until a detail request fills them.
                        bo.setId(XmlHelper.getNodeInt(element, "ID", 0));
                        bo.setName(XmlHelper.getNodeValue(element, "CNAME"));
                        list.add(bo);
                    }
                    return list;
                } else {
                    return null;
                }
            }
        } catch (Exception e) {
            return null;
        }

        return null;
    }
}
