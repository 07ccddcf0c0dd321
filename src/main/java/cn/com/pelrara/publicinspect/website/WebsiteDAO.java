/*
 * Fetches one page of entries from the server and turns the XML reply into WebsiteBO objects.
 * getServerPOIList builds a request document that names the remote function, the start id and the
 * group id, sends it through the DataAccessFacade singleton, and parses the result string only
 * when the error code is 0. parseServerListXml reads the ID, RW, DN and DV values of each row
 * element through XmlHelper into id, row index, name and address.
 */
package cn.com.pelrara.publicinspect.website;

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

public class WebsiteDAO {
	public WebsiteDAO() {

	}

	/**
	 * Example: lastID 20 and groupID 5 give params with startID 20 and groupID 5. A nonzero error
	 * code returns null, but a reply with no rows returns an empty list, so callers must tell the
	 * two apart.
	 */
	public static List<WebsiteBO> getServerPOIList(int lastID, int groupID) {
		StringBuilder sqlText = new StringBuilder();
		sqlText.append("<?xml version='1.0' encoding='gb2312'?>")
				.append("<request>")
				.append("<function name='getPublicOfficialDataList'/>")
				.append("<params>").append("<startID>").append(lastID)
				.append("</startID>").append("<groupID>")
				.append(groupID).append("</groupID>")
				.append("</params>").append("</request>");
		DataAccessFacade dataFacade = DataAccessFacade.getInstance();
		CommonResult result = dataFacade.requestServer(sqlText.toString());
		if (result.getErrorCode() == 0) {
			return parseServerListXml(result.getResultStr());
		}
		return null;
	}

	protected static List<WebsiteBO> parseServerListXml(String xml) {
		List<WebsiteBO> resultList = new ArrayList<WebsiteBO>();
		try {

			// Input that is null, empty, or lacks the text "<row id=" returns an empty list
			// without building a parser.
			if (xml != null && !"".equals(xml) && xml.contains("<row id=")) {
				Document dom = null;
				DocumentBuilderFactory factory = DocumentBuilderFactory
						.newInstance();
				try {
					// refuse DOCTYPE declarations so no external entities are resolved
					factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				} catch (ParserConfigurationException ignored) {
					// the parser does not support this feature
				}
				DocumentBuilder builder = factory.newDocumentBuilder();
				dom = builder.parse(new InputSource(new StringReader(xml)));
				NodeList nodeList = dom.getElementsByTagName("row");
				if (nodeList != null && nodeList.getLength() > 0) {
					int num = nodeList.getLength();
					for (int i = 0; i < num; i++) {
						// The cast holds because getElementsByTagName only returns elements.
						Element dataEle = (Element) nodeList.item(i);
						WebsiteBO website = new WebsiteBO();
						int id = XmlHelper.getNodeInt(dataEle, "ID", 0);
						website.setId(id);
						int rowIndex = XmlHelper.getNodeInt(dataEle, "RW", 0);
						website.setRowIndex(rowIndex);
						String name = XmlHelper.getNodeValue(dataEle, "DN");
						website.setName(name);
						String address = XmlHelper.getNodeValue(dataEle, "DV");
						website.setAddress(address);
						resultList.add(website);
					}
				}
			}
		} catch (Exception e) {
			// keep the rows parsed so far
		}
		// This method never returns null; failed or empty input gives an empty list.
		return resultList;
	}
}
