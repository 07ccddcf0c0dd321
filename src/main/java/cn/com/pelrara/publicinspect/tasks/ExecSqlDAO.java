/*
 * Runs SQL on the server by posting an execSQL XML request and turns the reply's row elements into
 * a list. execSql escapes the statement, sends it through DataAccessFacade and returns null when
 * the request fails. Otherwise it hands the reply to a SAX handler that builds one
 * case-insensitive column map per row and passes it through a MapProcessor. parseCommonResult1 is
 * a separate DOM-based parser of a CommonResult that yields ordered, case-sensitive maps.
 */
package cn.com.pelrara.publicinspect.tasks;

import cn.com.pelrara.publicinspect.MapIdentityProcessor;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspect.util.netaccess.DataAccessFacade;

import java.io.IOException;
import java.io.StringReader;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ExecSqlDAO {

	/**
	 * The constructor is private, so instance() is the only way to get this object.
	 */
	static final ExecSqlDAO	sharedInstance	= new ExecSqlDAO();

	private ExecSqlDAO() {

	}

	public static ExecSqlDAO instance() {
		return sharedInstance;
	}

	/**
	 * 请求服务器数据，并返回xml解析的列表. MAP结构为 Map<String, String>(<字段名，字段值>). 如果数据格式不固定，则使用此方法.
	 * 
	 * @param strSQL
	 * @return List<Map<String, String>>
	 */
	public List<Map<String, String>> execSql(String strSQL) {
		return execSql(strSQL, BASIC_MAP_PROCESSOR);
	}

	/**
	 * 请求服务器数据，并返回xml解析的列表. MAP结构为 Map<String, String>(<字段名，字段值>). 如果数据格式不固定，则使用此方法. T
	 * process(Map<String, String> rowMap): 每行处理，转换MAP为自定义的结构;
	 * 
	 * @param strSQL
	 * @param processor
	 * @return List<T>, 请求失败时为null
	 */
	public <T> List<T> execSql(String strSQL, MapProcessor<T> processor) {

		StringBuilder postData = new StringBuilder();
		postData.append("<?xml version='1.0' encoding='gb2312'?>")
				.append("<request>")
				.append("<function name='execSQL'/>")
				.append("<params><sSQL>").append(escapeXml(strSQL)).append("</sSQL></params>")
				.append("</request>");

		CommonResult result = DataAccessFacade.getInstance().requestServer(postData.toString());

		// A null result or any nonzero error code gives null, whereas a reply that fails to parse
		// gives an empty list, so callers can tell the two cases apart.
		if (result == null || result.getErrorCode() != 0) {
			return null;
		}

		return parseCommonResult(result.getResultStr(), processor);
	}

	private static String escapeXml(String s) {
		if (s == null) {
			return s;
		}
		// Ampersands are replaced first so the entities added for < and > are not escaped a second
		// time; for example "a<b & c" becomes "a&lt;b &amp; c". Quotes are left unchanged.
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/*
	 * 以DOM方式解析结果, xml格式例子： <?xml version='1.0' encoding='gb2312'?><response
	 * success='True' errorCode='0' msg=''><resultset primaryKey='picID',
	 * total='1' start='0' limit='1'><row><picID>1</picID><fileName>1.jpg</fileName
	 * ><typePic>1</typePic></row></resultset></response>
	 */
	public static List<Map<String, String>> parseCommonResult1(CommonResult result) {
		List<Map<String, String>> bo = new LinkedList<Map<String, String>>();
		// Only a successful result with non-blank text is parsed; otherwise the list comes back
		// empty, and after an exception it holds only the rows read before the failure.
		if (result != null && result.getErrorCode() == 0
				&& result.getResultStr() != null
				&& !result.getResultStr().trim().equals("")) {

			try {
				DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
				Document doc = builder.parse(new InputSource(new StringReader(
						result.getResultStr())));

				NodeList rowNodeList = doc.getElementsByTagName("row");
				int rowCount = rowNodeList == null ? 0 : rowNodeList.getLength();

				Node rowNode, columnNode;
				NodeList columnNodeList;
				int columnCount;
				for (int i = 0; i < rowCount; i++) {
					rowNode = rowNodeList.item(i);
					// Every child node of a row becomes an entry keyed by its node name, in
					// document order; a repeated name keeps only its last value.
					columnNodeList = rowNode.getChildNodes();
					columnCount = columnNodeList == null ? 0 : columnNodeList.getLength();

					Map<String, String> rowMap = new LinkedHashMap<String, String>();
					for (int j = 0; j < columnCount; j++) {
						columnNode = columnNodeList.item(j);
						rowMap.put(columnNode.getNodeName(), columnNode.getTextContent());
					}
					bo.add(rowMap);
				}

			} catch (Exception e) {
				Logger.error("[ExecSqlDAO]", "[parsePartInfo]解析申请对象信息时异常", e);
			}
		}
		Logger.error("[ExecSqlDAO]", "[parsePartInfo]解析申请对象信息" + ".size" + bo.size());

		return bo;
	}

	public static <T> List<T> parseCommonResult(String result, MapProcessor<T> processor) {
		List<T> list;
		try {
			// A new handler is created on each call because the handler keeps its parsing state in
			// fields.
			list = new ListMapParseService<T>().getList(result, processor);
		} catch (Exception e) {
			// Any parsing failure is logged and turned into an empty list, so callers get no
			// exception from this method.
			list = new LinkedList<T>();
			e.printStackTrace();
			Logger.error("[ExecSqlDAO]", "" + e.getMessage());
		}
		Logger.info("[ExecSqlDAO]", "共获得数据" + list.size() + "行");
		return list;
	}

	/**
	 * Converts one row's column map into the caller's element type; it is called once for each
	 * completed row element, in document order.
	 */
	public interface MapProcessor<T> {
		T process(Map<String, String> rowMap);
	}

	public static final MapProcessor<Map<String, String>>	BASIC_MAP_PROCESSOR	= new MapIdentityProcessor();

	public static class ListMapParseService<T> extends DefaultHandler {
		/**
		 * Number of row elements currently open; column values are stored only while it is
		 * positive, so elements outside rows, such as the response wrapper, are ignored.
		 */
		private int								depth		= 0;

		private List<T>							rowList		= null;

		// 当前行数据
		private Map<String, String>				rowMap		= null;

		/**
		 * Non-null only from a column's start tag to its end tag, which limits characters() to
		 * text inside a column and drops whitespace between a column's end tag and the next start
		 * tag.
		 */
		private String							columnName	= null;
		private StringBuilder					columnValue	= null;

		private MapProcessor<T>					processor	= null;

		public static ListMapParseService	instance	= new ListMapParseService();

		public List<T> getList(String xml, MapProcessor<T> processor) throws IOException,
				ParserConfigurationException, SAXException {

			this.processor = processor;
			SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
			parser.parse(new InputSource(new StringReader(xml)), this);

			return rowList;
		}

		@Override
		public void startDocument() {
			rowList = new LinkedList<T>();

			depth = 0;
		}

		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) {
			if ("row".equalsIgnoreCase(qName)) {
				// Column names in a row are matched ignoring case through CaseInsensitiveMap, so a
				// processor can read "picid" or "picID" alike.
				rowMap = new CaseInsensitiveMap<String>();
				depth++;
			}
			else {
				columnName = qName;
				columnValue = new StringBuilder();
			}
		}

		@Override
		public void endElement(String uri, String localName, String qName) {
			if ("row".equalsIgnoreCase(qName)) {
				rowList.add(processor.process(rowMap));
				depth--;
			}
			else {
				// A column that closes outside any row is discarded; within a row, a later column
				// with the same name overwrites the earlier value.
				if (depth > 0)
					rowMap.put(qName, columnValue.toString());
			}
			columnName = null;
		}

		public void characters(char ch[], int start, int length) {
			if (columnName != null) {
				// The parser may deliver one text node in several chunks, so the text is appended
				// rather than assigned.
				columnValue.append(new String(ch, start, length));
			}
		}

	}
}
