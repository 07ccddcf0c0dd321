/*
 * Sends XML requests to the server's Inspector SOAP service and wraps the reply in a CommonResult.
 * invoke inserts product and citycode tags when they are absent, can convert the XML to JSON,
 * encrypts the text with DES, and posts it as the "request" property through HttpTransportAndroid;
 * any failure becomes CONNECTION_ERROR. getRequestXml builds the XML that invoke expects, and
 * toJson reads back exactly that shape.
 */
package cn.com.pelrara.publicinspect.util.netaccess;

import cn.com.pelrara.publicinspect.util.DES;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.config.SysConfig;

import java.io.IOException;
import java.io.StringReader;
import java.util.Iterator;
import java.util.Map.Entry;

import javax.crypto.Cipher;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONException;
import org.json.JSONStringer;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class WebServiceClient {

	/**
	 * 网络连接错误
	 */
	public static final int CONNECTION_ERROR = -999;
	public static final String CONNECTION_ERROR_MSG = "网络连接错误,请检查手机数据连接是否有误.";
	// 加密解密处理类
	private DES cipher = new DES(Cipher.ENCRYPT_MODE);

	public CommonResult invoke(String xml) {
		return invoke(xml, SysConfig.getServerURL());
	}

	public CommonResult invoke(String xml, String serverURL) {
		CommonResult retvalue = new CommonResult();
		String result = "";
		try {
			// indexOf greater than 0 requires a <function tag that is not at the very start, as
			// after the XML declaration; the tag is inserted just before it.
			if (xml != null && !(xml.contains("<product name='"))
					&& xml.indexOf("<function") > 0) {
				xml = xml.replace("<function",
						"<product name='11'/><function");
			}

			// Runs after the product step, so the order becomes product, citycode, function; the
			// city code is read at call time.
			if (xml != null && !(xml.contains("<citycode name='"))
					&& xml.indexOf("<function") > 0) {
				xml = xml.replace("<function",
						"<citycode name='" +SysConfig.getNowcitycode()
						+ "'/><function");
			}
			
			SoapObject rpc = new SoapObject("http://inspect.mi.pelrara.com.cn/",
					SysConfig.getMethodName());
			//处理json相关问题
			if(SysConfig.isUseJson()) {
				Logger.info("[WebServiceClient]","本次请求使用json");
				// A null from toJson stops the request before any network call, using the
				// CONNECTION_ERROR code but a description of its own.
				String tempxml = toJson(xml);
				if(tempxml == null) {
					Logger.error("[WebServiceClient]","xml转换json失败,本次请求失败" + xml);
					retvalue.setErrorCode(CONNECTION_ERROR);
					retvalue.setErrorDesc("客户端xml转换json失败");
					return retvalue;
				}
				xml = tempxml;
			}
			
			Logger.debug("[WebServiceClient]","[invoke]加密前为["+xml+"]");
			// Encryption follows the JSON step, so the server receives the encrypted JSON or XML
			// text.
			xml = cipher.encrypt(xml);//xml加密
			Logger.debug("[WebServiceClient]","[invoke]加密后为["+xml+"]");
			rpc.addProperty("request", xml);// 设置参数
			SoapSerializationEnvelope call = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			call.setOutputSoapObject(rpc);

			HttpTransportAndroid transport = new HttpTransportAndroid(serverURL
					+ "/services/Inspector?wsdl");
			// Makes the transport buffer the reply into responseDump before parsing.
			transport.debug = true;// 设置抓取远程服务器传回的查询的字符串
			transport.setConnectTimeout(1000 * 20);
			transport.setReadTimeout(1000 * 20);

			transport.call("", call);       //调用webservice

			Object response = call.getResponse();
			// A null response throws here and lands in the catch, which yields CONNECTION_ERROR.
			result = response.toString();
			
			retvalue = new CommonResult(result);

		} catch (Exception e) {
			Logger.error("[WebServiceClient]","[invoke]xml=" + xml + ";\n" + e.getMessage());
			// retvalue may still be the empty result created at the start, so only its error
			// fields are set.
			retvalue.setErrorCode(CONNECTION_ERROR);
			retvalue.setErrorDesc(CONNECTION_ERROR_MSG);
		}
		return retvalue;
	}

	/**
	 * 
	 * 功能描述：xml转换到json
	 * 
	 * @param xmlstr
	 * @return
	 */
	private static String toJson(String xmlstr) {
		// The output shape is
		// {"request":{"product":..,"citycode":..,"function":..,"params":{name:text,...}}}, filled
		// from the first product, citycode, function and params elements.
		String jsonstr = null;
		DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory
				.newInstance();
		Element root;
		JSONStringer json = new JSONStringer();
		try {
			DocumentBuilder docBuilder = docBuilderFactory
					.newDocumentBuilder();
			Document doc = docBuilder.parse(new InputSource(new StringReader(
					xmlstr)));
			root = doc.getDocumentElement();
			Element product = (Element) root.getElementsByTagName("product")
					.item(0);
			json.object();
			json.key("request");
			json.object();
			json.key("product").value(product.getAttribute("name"));
			Element citycode = (Element) root.getElementsByTagName("citycode")
					.item(0);
			json.key("citycode").value(citycode.getAttribute("name"));
			Element function = (Element) root.getElementsByTagName("function")
					.item(0);
			json.key("function").value(function.getAttribute("name"));
			Element params = (Element) root.getElementsByTagName("params")
					.item(0);
			json.key("params");
			json.object();
			
			NodeList paramlist = params.getChildNodes();
			for (int i = 0; i < paramlist.getLength(); i++) {
				Element param = (Element) paramlist.item(i);
				// An empty element maps to ""; otherwise only the first child's value is used, so
				// <startNum>0</startNum> gives "startNum":"0".
				if(param.getFirstChild()==null){
					json.key(param.getNodeName()).value("");
				} else {
					json.key(param.getNodeName()).value(
						param.getFirstChild().getNodeValue());
				}
			}
			json.endObject();
			json.endObject();
			json.endObject();
			jsonstr = json.toString();
		} catch (ParserConfigurationException e) {
			Logger.error("[WebServiceClient]","[ParserConfigurationException]xml转换json失败" , e);
		} catch (SAXException e) {
			Logger.error("[WebServiceClient]","[SAXException]xml转换json失败" , e);
		} catch (IOException e) {
			Logger.error("[WebServiceClient]","[IOException]xml转换json失败" , e);
		} catch (JSONException e) {
			Logger.error("[WebServiceClient]","[JSONException]xml转换json失败" , e);
		} catch (NullPointerException e) {
			Logger.error("[WebServiceClient]","[NullPointerException]xml转换json失败" , e);
		}
		return jsonstr;
	}

	/**
	 * 功能描述：请求字符串
	 * 
	 * @param param
	 */

	public static String getRequestXml(RequestParam param) {
		// 拼接xml字符串
		StringBuilder xml = new StringBuilder();
		xml.append("<?xml version='1.0' encoding='gb2312'?><request>");
		// Product is fixed to 11 here, and citycode is left for invoke to insert before <function.
		xml.append("<product name='11'/>");
		xml.append("<function name='" + param.functionName + "'/>");
		xml.append("<params>");
		// 具体参数
		if (param.paramMap != null) {
			Iterator<Entry<String, Object>> paramMapIte = param.paramMap
					.entrySet().iterator();
			while (paramMapIte.hasNext()) {
				Entry<String, Object> paramEntry = paramMapIte.next();
				// Values are escaped for &, < and >; keys become element names as given, and
				// HashMap iteration decides their order.
				xml.append("<" + paramEntry.getKey() + ">"
						+ escapeXml(paramEntry.getValue()) + "</" + paramEntry.getKey()
						+ ">");
			}
		}
		// 加入分页参数
		xml.append("<startNum>" + param.startNum + "</startNum>");
		xml.append("<endNum>" + param.endNum + "</endNum>");
		xml.append("</params>");
		xml.append("</request>");
		return xml.toString();
	}

	private static String escapeXml(Object value) {
		// & is replaced first so that the entities produced for < and > are not escaped again; a
		// null value becomes the text "null".
		return String.valueOf(value).replace("&", "&amp;")
				.replace("<", "&lt;").replace(">", "&gt;");
	}
}
