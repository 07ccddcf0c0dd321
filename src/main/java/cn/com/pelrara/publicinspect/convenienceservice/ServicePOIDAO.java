/*
 * Fetches a page of service points from the server and parses the reply. getServerPOIList builds a
 * gb2312-declared XML request with the paging start, keyword, main and sub type ids and the
 * current position. It sends the request through DataAccessFacade and, on error code 0, hands the
 * reply text to parseServerPOIXml. The parser returns an empty list for null text, text without
 * rows, or a parse error, so callers can tell a failed request (null) from an empty reply (empty
 * list).
 */
package cn.com.pelrara.publicinspect.convenienceservice;

import cn.com.pelrara.publicinspect.util.XmlHelper;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspect.util.netaccess.DataAccessFacade;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * 便民服务点数据访问层
 */
public class ServicePOIDAO {
	/**
	 * 获取服务点列表，按离当前位置的距离排序
	 * @param startIndex 上一页最后一条的行号
	 * @param latitude 当前位置纬度（百万分之一度）
	 * @param longitude 当前位置经度（百万分之一度）
	 * @return 服务点列表，请求失败时为null
	 */
	public static List<ServicePOIBO> getServerPOIList(int startIndex, String condition, int mainTypeId, int subTypeId,
			String latitude, String longitude) {
		StringBuilder buffer = new StringBuilder();
		// The keyword and coordinates pass through XmlHelper.ReplaceSpec2Pelrara4Xml before going
		// between tags, while the int ids are appended as they are.
		buffer.append("<?xml version='1.0' encoding='gb2312'?><request>")
			.append("<product name='11'/>")
			.append("<function name='getServerPOIList'/>")
			.append("<params><startID>").append(startIndex).append("</startID>")
			.append("<condition>").append(XmlHelper.ReplaceSpec2Pelrara4Xml(condition)).append("</condition>")
			.append("<mainTypeID>").append(mainTypeId).append("</mainTypeID>")
			.append("<subTypeID>").append(subTypeId).append("</subTypeID>")
			.append("<latitude>").append(XmlHelper.ReplaceSpec2Pelrara4Xml(latitude)).append("</latitude>")
			.append("<longitude>").append(XmlHelper.ReplaceSpec2Pelrara4Xml(longitude)).append("</longitude>")
			.append("</params></request>");
		// requestServer returns its result directly, so this call blocks and must run off the main
		// thread.
		CommonResult rst = DataAccessFacade.getInstance().requestServer(buffer.toString());
		// Any non-zero error code yields null rather than an empty list.
		return rst.getErrorCode() == 0 ? parseServerPOIXml(rst.getResultStr()) : null;
	}

	/**
	 * 解析服务点列表：RW SSN ADR SST X Y
	 */
	protected static List<ServicePOIBO> parseServerPOIXml(String xml) {
		List<ServicePOIBO> list = new ArrayList<ServicePOIBO>();
		// A cheap text check before parsing: a reply without "<row id=" yields an empty list
		// without building a DOM.
		if (xml == null || !xml.contains("<row id="))
			return list;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Parsers that lack this feature throw ParserConfigurationException, which is
			// swallowed so parsing still goes ahead.
			try {
				// refuse DOCTYPE declarations so external entities cannot be resolved
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException ignored) {
			}
			Document doc = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
			// getElementsByTagName searches the whole document in document order, so the list
			// keeps the server's row order.
			NodeList nodes = doc.getElementsByTagName("row");
			for (int i = 0; i < nodes.getLength(); i++) {
				Element e = (Element) nodes.item(i);
				ServicePOIBO bo = new ServicePOIBO();
				// Each value is read from a named child of the row, with 0 passed as the default
				// for the numeric ones.
				bo.setRowIndex(XmlHelper.getNodeInt(e, "RW", 0));
				bo.setName(XmlHelper.getNodeValue(e, "SSN"));
				bo.setAddress(XmlHelper.getNodeValue(e, "ADR"));
				bo.setTel(XmlHelper.getNodeValue(e, "SST"));
				bo.setCoordX(XmlHelper.getNodeInt(e, "X", 0));
				bo.setCoordY(XmlHelper.getNodeInt(e, "Y", 0));
				list.add(bo);
			}
		} catch (Exception e) {
		}
		// If parsing fails partway, the rows already added are kept and returned.
		return list;
	}
}
