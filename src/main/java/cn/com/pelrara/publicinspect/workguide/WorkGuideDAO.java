/*
 * Talks to the remote server for the work guide screens. Each public method builds an XML request
 * with a fixed product, a function name and its params, and sends it through the DataAccessFacade
 * singleton. On error code 0 it turns the reply's row elements into value objects.
 * getWorkProcessDetail and getWorkProcessList share parseWorkProcessXml, while
 * getWorkGuideTypeList uses parseWorkGuideTypeXml. A failed request gives null, but an empty or
 * unparsable reply gives an empty list, so callers can tell the two apart.
 */
package cn.com.pelrara.publicinspect.workguide;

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

public class WorkGuideDAO {
	/**
	 * Requests one entry by id through the same row parser as the list call. The result is a list
	 * holding that entry, an empty list when the reply has no rows, or null when the server
	 * reports a nonzero error code.
	 */
	public static List<WorkProcessBO> getWorkProcessDetail(int id){
		StringBuilder xml = new StringBuilder();
		xml.append("<?xml version='1.0' encoding='gb2312'?>");
		xml.append("<request>");
		xml.append("<product name='11'/>");
		xml.append("<function name='getWorkProcessDetail'/>");
		xml.append("<params><id>").append(id).append("</id></params>");
		xml.append("</request>");
		
		CommonResult result = DataAccessFacade.getInstance().requestServer(xml.toString());

		if (result.getErrorCode() == 0)
			return parseWorkProcessXml(result.getResultStr());
		return null;
		
	}
	
	public static List<WorkProcessBO> getWorkProcessList(String keyword, int startId, int mainTypeId, int subTypeId) {	
		
		StringBuilder xml = new StringBuilder();
		xml.append("<?xml version='1.0' encoding='gb2312'?>");
		xml.append("<request>");
		xml.append("<product name='11'/>");
		xml.append("<function name='getWorkProcessList'/>");
		xml.append("<params><startID>").append(startId).append("</startID>");
		// The keyword is escaped because it is user text. A null keyword makes escapeXml return
		// null, which StringBuilder appends as the four letters null.
		xml.append("<condition>").append(escapeXml(keyword)).append("</condition>");
		xml.append("<mainTypeID>").append(mainTypeId).append("</mainTypeID>");
		xml.append("<subTypeID>").append(subTypeId).append("</subTypeID></params>");
		xml.append("</request>");
		
		CommonResult result = DataAccessFacade.getInstance().requestServer(xml.toString());

		if (result.getErrorCode() == 0)
			return parseWorkProcessXml(result.getResultStr());
		return null;
		
	}
	
	protected static List<WorkProcessBO> parseWorkProcessXml(String xml) {
		List<WorkProcessBO> workProcessList = new ArrayList<WorkProcessBO>();
		try{
			// A quick text check decides whether to parse at all. Only a reply containing the
			// exact text <row id= is parsed, so rows written as <row ID= or <row  id= yield an
			// empty list.
			if (xml == null || "".equals(xml) || !xml.contains("<row id="))
				return workProcessList;
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// If the parser does not support this feature, the exception is ignored and parsing
			// goes on without it.
			try {
				// refuse DOCTYPE declarations so external entities cannot be resolved
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException ignored) {
			}
			DocumentBuilder build = factory.newDocumentBuilder();
			Document doc = build.parse(new InputSource(new StringReader(xml)));
			// Matches row elements at any depth in document order, so the list keeps the server's
			// row order.
			NodeList nlst = doc.getElementsByTagName("row");
			if (nlst != null && nlst.getLength() > 0) {
				int len = nlst.getLength();
				for (int i = 0; i < len; i++) {
					Element e = (Element) nlst.item(i);
					WorkProcessBO bo = new WorkProcessBO();
					bo.setMainTypeID(XmlHelper.getNodeInt(e, "MID", 0));
					bo.setSubTypeID(XmlHelper.getNodeInt(e, "SID", 0));
					bo.setSubTypeName(XmlHelper.getNodeValue(e, "SN"));
					bo.setMainTypeName(XmlHelper.getNodeValue(e, "MN"));
					bo.setName(XmlHelper.getNodeValue(e, "WN"));
					bo.setContent(XmlHelper.getNodeValue(e, "WC"));
					bo.setId(XmlHelper.getNodeInt(e, "ID", 0));
					workProcessList.add(bo);
				}
			}
		} catch (Exception ex) {
		}
		// Also reached after any exception, such as a parse error or a failed cast. Rows added
		// before the failure stay in the list, so a broken reply returns a partial or empty list
		// rather than null.
		return workProcessList;
	}
	
	public static List<WorkGuideTypeBO> getWorkGuideTypeList(String keyword, int startId, int mainTypeId, int subTypeId) {	
		
		StringBuilder xml = new StringBuilder();
		xml.append("<?xml version='1.0' encoding='gb2312'?>");
		xml.append("<request>");
		xml.append("<product name='11'/>");
		xml.append("<function name='getWorkGuideTypeList'/>");
		xml.append("<params><startID>").append(startId).append("</startID>");
		xml.append("<condition>").append(escapeXml(keyword)).append("</condition>");
		xml.append("<mainTypeID>").append(mainTypeId).append("</mainTypeID>");
		xml.append("<subTypeID>").append(subTypeId).append("</subTypeID></params>");
		xml.append("</request>");
		
		CommonResult result = DataAccessFacade.getInstance().requestServer(xml.toString());

		if (result.getErrorCode() == 0)
			return parseWorkGuideTypeXml(result.getResultStr());
		return null;
		
	}
	
	/**
	 * Same checks and failure handling as parseWorkProcessXml, but each row becomes a
	 * WorkGuideTypeBO. Its TID value later decides, in the list adapter, whether the main or the
	 * sub type name is shown.
	 */
	protected static List<WorkGuideTypeBO> parseWorkGuideTypeXml(String xml) {
		List<WorkGuideTypeBO> workGuideTypeList = new ArrayList<WorkGuideTypeBO>();
		try{
			if (xml == null || "".equals(xml) || !xml.contains("<row id="))
				return workGuideTypeList;
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			try {
				// refuse DOCTYPE declarations so external entities cannot be resolved
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException ignored) {
			}
			DocumentBuilder build = factory.newDocumentBuilder();
			Document doc = build.parse(new InputSource(new StringReader(xml)));
			NodeList nlst = doc.getElementsByTagName("row");
			if (nlst != null && nlst.getLength() > 0) {
				int len = nlst.getLength();
				for (int i = 0; i < len; i++) {
					Element e = (Element) nlst.item(i);
					WorkGuideTypeBO bo = new WorkGuideTypeBO();
					bo.setMainTypeID(XmlHelper.getNodeInt(e, "MID", 0));
					bo.setSubTypeID(XmlHelper.getNodeInt(e, "SID", 0));
					bo.setSubTypeName(XmlHelper.getNodeValue(e, "SN"));
					bo.setMainTypeName(XmlHelper.getNodeValue(e, "MN"));
					bo.setTypeID(XmlHelper.getNodeInt(e, "TID", 0));
					workGuideTypeList.add(bo);
				}
			}
		} catch (Exception ex) {
		}
		return workGuideTypeList;
	}

	// escapes markup characters of user text placed inside the request XML
	private static String escapeXml(String value) {
		if (value == null)
			return null;
		// Ampersands are replaced first so the entities added for < and > are not escaped a second
		// time: a<b&c becomes a&lt;b&amp;c.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

}
