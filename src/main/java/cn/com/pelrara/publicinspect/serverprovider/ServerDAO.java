/*
 * Builds XML request strings, sends them through DataAccessFacade, and turns the reply XML into
 * lists of ServerBO or ServerTypeBO. Each public method writes its parameters into a fixed request
 * envelope and passes the string to requestServer. Only on error code 0 does it hand the result
 * text to the matching parser; any other code yields null rather than an empty list. The parsers
 * return an empty list when the reply has no row element with an id. They stop at the first
 * exception, so callers get whatever rows were read before it.
 */
package cn.com.pelrara.publicinspect.serverprovider;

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
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * 服务数据访问层
 */
public class ServerDAO {
	/**
	 * 获取工单处置过程详情
	 * @param workId 工单ID
	 * @return ServerBO的列表，请求失败时为null
	 */
	public static List<ServerBO> getWorkProcessDetail(int workId) {
		// The work ID is written as a number inside the id element, and the reply is parsed with
		// the same row mapping as getServerList.
		StringBuilder buffer=new StringBuilder();
		buffer.append("<?xml version='1.0' encoding='gb2312'?><request>")
			.append("<product name='11'/>")
			.append("<function name='getWorkProcessDetail'/>")
			.append("<params><id>")
			.append(workId)
			.append("</id></params></request>");
		CommonResult rst =DataAccessFacade.getInstance().requestServer(buffer.toString());
		return rst.getErrorCode()==0?parseServerListXml(rst.getResultStr()):null;
	}
	
	/**
	 * 获取服务列表
	 * @param condition 查询条件：关键字
	 * @param startId 起始记录ID
	 * @param mainTypeId 种类ID
	 * @param subTypeId 子种类ID
	 * @return ServerBO的列表，请求失败时为null
	 */
	public static List<ServerBO> getServerList(String condition,int startId,int mainTypeId,int subTypeId) {
		// Only the keyword goes through escapeXml; the three ints are written as decimal text, so
		// condition "a&b", startId 0 and types 3 and 5 give startID 0, condition a&amp;b,
		// mainTypeID 3 and subTypeID 5.
		StringBuilder buffer=new StringBuilder();
		buffer.append("<?xml version='1.0' encoding='gb2312'?><request>")
			.append("<product name='11'/>")
			.append("<function name='getServerList'/>")
			.append("<params>")
			.append("<startID>")
			.append(startId)
			.append("</startID>")
			.append("<condition>")
			.append(escapeXml(condition))
			.append("</condition>")
			.append("<mainTypeID>")
			.append(mainTypeId)
			.append("</mainTypeID>")
			.append("<subTypeID>")
			.append(subTypeId)
			.append("</subTypeID></params></request>");
		CommonResult rst =DataAccessFacade.getInstance().requestServer(buffer.toString());
		return rst.getErrorCode()==0?parseServerListXml(rst.getResultStr()):null;
	}
	/**
	 * 解析服务列表结果
	 */
	protected static List<ServerBO> parseServerListXml(String xml){
		List<ServerBO> list=new ArrayList<ServerBO>();
		// A plain text check skips the parser and returns the empty list when the reply contains
		// no row element with an id attribute.
		if(xml==null||"".equals(xml)||!xml.contains("<row id="))
			return list;
		try{
				DocumentBuilder builder=DocumentBuilderFactory.newInstance().newDocumentBuilder();
				// The resolver returns an empty source for every external entity, so the parser
				// reads nothing from any entity the reply refers to.
				builder.setEntityResolver(new EmptyEntityResolver());
				InputSource is=new InputSource(new StringReader(xml));
				Document doc=builder.parse(is);
				// getElementsByTagName searches the whole document in order, so nested row
				// elements are collected as well as top-level ones.
				NodeList nodes=doc.getElementsByTagName("row");
				if(nodes!=null&&nodes.getLength()>0){
					int len=nodes.getLength();
					for(int i=0;i<len;i++){
						// Each child element name maps to one setter; int fields use
						// XmlHelper.getNodeInt with 0 passed as its fallback argument.
						Element e=(Element)nodes.item(i);
						ServerBO bo=new ServerBO();
						bo.setMainTypeID(XmlHelper.getNodeInt(e, "MID", 0));
						bo.setSubTypeID(XmlHelper.getNodeInt(e, "SID", 0));
						bo.setSubTypeName(XmlHelper.getNodeValue(e, "SN"));
						bo.setMainTypeName(XmlHelper.getNodeValue(e, "MN"));
						bo.setName(XmlHelper.getNodeValue(e, "SSN"));
						bo.setAddress(XmlHelper.getNodeValue(e, "ADR"));
						bo.setId(XmlHelper.getNodeInt(e, "ID", 0));
						bo.setTel(XmlHelper.getNodeValue(e, "SST"));
						bo.setContent(XmlHelper.getNodeValue(e, "SSI"));
						bo.setContactPersonID(XmlHelper.getNodeInt(e, "CPID", 0));
						bo.setContactPersonName(XmlHelper.getNodeValue(e, "CPN"));
						bo.setContactPersonTel(XmlHelper.getNodeValue(e, "CPT"));
						list.add(bo);
					}
				}			
		}catch(Exception e){
		}
		return list;
	}
	/**
	 * 服务类型
	 * @param condition 查询条件：关键字
	 * @param startId 起始记录ID
	 * @param mainTypeId 种类ID
	 * @param subTypeId 子种类ID
	 * @return ServerTypeBO的列表，请求失败时为null
	 */
	public static List<ServerTypeBO> getServerTypeList(String condition,int startId,int mainTypeId,int subTypeId) {
		// Sends the same parameter set as getServerList under a different function name and parses
		// the rows into ServerTypeBO.
		StringBuilder buffer=new StringBuilder();
		buffer.append("<?xml version='1.0' encoding='gb2312'?><request>")
			.append("<product name='11'/>")
			.append("<function name='getServerTypeList'/>")
			.append("<params>")
			.append("<startID>")
			.append(startId)
			.append("</startID>")
			.append("<condition>")
			.append(escapeXml(condition))
			.append("</condition>")
			.append("<mainTypeID>")
			.append(mainTypeId)
			.append("</mainTypeID>")
			.append("<subTypeID>")
			.append(subTypeId)
			.append("</subTypeID></params></request>");
		CommonResult rst =DataAccessFacade.getInstance().requestServer(buffer.toString());
		return rst.getErrorCode()==0?parseServerTypeXml(rst.getResultStr()):null;
	}
	/**
	 * 解析服务类型结果
	 */
	protected static List<ServerTypeBO> parseServerTypeXml(String xml){
		List<ServerTypeBO> list=new ArrayList<ServerTypeBO>();
		if(xml==null||"".equals(xml)||!xml.contains("<row id="))
			return list;
		try{
				DocumentBuilder builder=DocumentBuilderFactory.newInstance().newDocumentBuilder();
				builder.setEntityResolver(new EmptyEntityResolver());
				InputSource is=new InputSource(new StringReader(xml));
				Document doc=builder.parse(is);
				NodeList nodes=doc.getElementsByTagName("row");
				if(nodes!=null&&nodes.getLength()>0){
					int len=nodes.getLength();
					for(int i=0;i<len;i++){
						Element e=(Element)nodes.item(i);
						ServerTypeBO bo=new ServerTypeBO();
						bo.setMainTypeID(XmlHelper.getNodeInt(e, "MID", 0));
						bo.setSubTypeID(XmlHelper.getNodeInt(e, "SID", 0));
						bo.setSubTypeName(XmlHelper.getNodeValue(e, "SN"));
						bo.setMainTypeName(XmlHelper.getNodeValue(e, "MN"));
						// Type rows carry only the main and sub type IDs and names plus TID, so no
						// service or contact fields are read.
						bo.setTypeID(XmlHelper.getNodeInt(e, "TID", 0));
						list.add(bo);
					}
				}			
		}catch(Exception e){
		}
		return list;
	}
	/**
	 * 转义请求中的XML特殊字符，null原样返回
	 */
	private static String escapeXml(String value){
		if(value==null)
			return null;
		// The ampersand must be replaced first; otherwise the ampersands in the "&lt;" and "&gt;"
		// produced by the later replacements would be escaped again. Quotes are left unescaped,
		// which is enough for element text.
		return value.replace("&","&amp;").replace("<","&lt;").replace(">","&gt;");
	}
	/**
	 * 不加载外部实体
	 */
	private static class EmptyEntityResolver implements EntityResolver {
		@Override
		public InputSource resolveEntity(String publicId, String systemId) {
			return new InputSource(new StringReader(""));
		}
	}
}
