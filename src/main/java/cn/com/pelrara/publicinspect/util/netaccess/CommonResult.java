/*
 * Turns a raw server response into an error code, an error description and a result payload, and
 * can later turn that payload into a list of business objects. The string constructor picks the
 * path. Text not wrapped in braces and lacking the XML declaration is first decrypted with DES.
 * Text carrying the declaration then goes to parseXML and the rest to parseJSON, and resType
 * records which format was used. getBoList hands resultStr and resType together to an assembler
 * from BOListFactory. Fields start at -1, empty strings and TYPE_ERROR, and keep those values
 * wherever parsing does not fill them in.
 */
package cn.com.pelrara.publicinspect.util.netaccess;

import cn.com.pelrara.publicinspect.util.DES;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.XmlHelper;
import cn.com.pelrara.publicinspect.util.netaccess.resultresolve.BOListFactory;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class CommonResult {
	/**
	 * Starts at -1, the same value as CODE_FAIL, so a result that was never parsed reads as a
	 * failure.
	 */
	private int errorCode = -1;
	private String errorDesc = "";
	private String resultStr = "";
	/**
	 * Stays TYPE_ERROR for the no-argument and three-argument constructors and for null or empty
	 * input, and getBoList passes it on unchanged.
	 */
	private RESULT_TYPE resType = RESULT_TYPE.TYPE_ERROR;

	public final static String KEY_DATA = "data";
	public final static String KEY_CODE = "nCode";
	public final static String KEY_PASS = "bPass";
	public final static String KEY_REASON = "strReason";
	public final static String KEY_RESULT = "result";
	public final static String KEY_TOTALCOUNT = "totalCount";

	public final static int CODE_SUCCESS = 0;
	public final static int CODE_FAIL = -1;
	/**
	 * 网络连接错误
	 */
	public final static int CONNECTION_ERROR = -999;

	/**
	 * Paired with CONNECTION_ERROR by DataAccessFacade.postData when HttpClient returns no bytes.
	 */
	public final static String CONNECTION_ERROR_MSG = "网络连接错误,请检查手机数据连接是否有误.";

	public static enum RESULT_TYPE {
		TYPE_ERROR, TYPE_XML, TYPE_JSON
	}

	public CommonResult() {
	}

	public CommonResult(int errorCode, String errorDesc, String resultStr) {
		this.errorCode = errorCode;
		this.errorDesc = errorDesc;
		this.resultStr = resultStr;
	}

	public CommonResult(String respStr) {
		boolean isMIJSONStr = false;
		if (respStr != null && !respStr.equals("")) {

			// Anything not bracketed like a JSON object is marked for possible decryption, so
			// "{...}" skips DES while an XML document or other text is flagged.
			if (!(respStr.startsWith("{") && respStr.endsWith("}"))) {
				isMIJSONStr = true;
			}
			// Flagged text that already holds this exact declaration, with single quotes and
			// UTF-8, is left as is; other flagged text is decrypted.
			if (isMIJSONStr && !respStr.contains("<?xml version='1.0' encoding='UTF-8'?>")) {
				respStr = decrypt2(respStr);
			}
			// The check runs again on the possibly decrypted text, so decrypted XML goes to
			// parseXML and decrypted JSON to parseJSON; a declaration written with double quotes
			// does not match and is parsed as JSON.
			if (respStr.contains("<?xml version='1.0' encoding='UTF-8'?>")) {
				parseXML(respStr);
				resType = RESULT_TYPE.TYPE_XML;
			} else {
				parseJSON(respStr);
				resType = RESULT_TYPE.TYPE_JSON;
			}
		} else
			errorDesc = "返回的xml字符串为空.";
	}

	/**
	 * Never throws. Any decryption failure is logged and replaced by an XML body carrying
	 * errorCode -1 and a client-side decryption message, which the caller then routes through
	 * parseXML.
	 */
	private static String decrypt2(String rawResult) {
		String commonStr = "";
		DES des = new DES(1);
		try {
			commonStr = des.decrypt(rawResult);
		} catch (Exception e) {
			commonStr = "<?xml version='1.0' encoding='UTF-8'?>"
					+ "<commonResult><errorCode>-1</errorCode><errorDesc>客户端解密数据发生错误</errorDesc><resultStr></resultStr></commonResult>";
			Logger.error("[CommonResult]", "[decrypt]解密发生错误：" + e.getMessage(), e);
		}
		return commonStr;
	}

	/**
	 * Accepts two shapes: a commonResult object whose errorCode, errorDesc and resultStr are
	 * single-element arrays, or a flat object with code, message and data.identifyCode.
	 */
	private void parseJSON(String json) {
		if (json == null || "".equals(json)) {
			errorDesc = "返回的json字符串为空.";
		} else {
			JSONTokener jsonParse = new JSONTokener(json);
			try {
				JSONObject jsonObject = (JSONObject) jsonParse.nextValue();
				try {
					jsonObject = (JSONObject) (jsonObject.get("commonResult"));
					// -1 is passed as the fallback for errorCode text that cannot be read as an
					// integer.
					errorCode = TypeConvert.parseInt(jsonObject.getJSONArray("errorCode").getString(0), -1);
					errorDesc = jsonObject.getJSONArray("errorDesc").getString(0);
					resultStr = jsonObject.getJSONArray("resultStr").getString(0);
				} catch (Exception e) {
					// If commonResult was missing, jsonObject is still the top-level object here;
					// if it existed but a field was missing, jsonObject already points at the
					// inner object, and the second shape is read from there.
					Logger.error("[CommonResult]", "[parseJson]json parse failed", e);
					errorCode = jsonObject.getInt("code");
					errorDesc = jsonObject.getString("message");
					JSONObject jso = (JSONObject) jsonObject.get("data");
					resultStr = jso.getString("identifyCode");
				}
			} catch (Exception e) {
				Logger.error("[CommonResult]", "[parseJson]json parse failed", e);
				// Reached when the text is not a JSON object or neither shape fits; all three
				// fields are reset, discarding anything partly read.
				errorCode = -1;
				errorDesc = "";
				resultStr = "";
			}
		}
	}

	/**
	 * Requires exactly one errorCode element with content. errorDesc and resultStr are optional
	 * and keep their defaults if absent, repeated or empty. Any parse or number exception is
	 * logged and swallowed, leaving the fields as set so far.
	 */
	private void parseXML(String xml) {
		if (xml == null || "".equals(xml)) {
			errorDesc = "返回的xml字符串为空.";
			return;
		} else {
			try {
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				try {
					// 禁止DOCTYPE声明，防止外部实体注入
					factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				} catch (ParserConfigurationException e) {
					// 解析器不支持该特性时沿用默认设置
				}
				DocumentBuilder builder = factory.newDocumentBuilder();
				Document document = builder.parse(new InputSource(new StringReader(xml)));
				NodeList errorCodeList = document.getElementsByTagName("errorCode");
				// Zero or several errorCode elements, or an empty one, stop parsing with a format
				// message, and errorCode keeps -1.
				if (errorCodeList == null || errorCodeList.getLength() != 1
						|| !errorCodeList.item(0).hasChildNodes()) {
					errorDesc = "返回的xml字符串格式错误：未找到<errorCode>节点.";
					return;
				}
				// Integer.valueOf throws on non-numeric or padded text such as " 0"; the outer
				// catch logs it, and errorCode stays -1.
				errorCode = Integer.valueOf(errorCodeList.item(0).getFirstChild().getNodeValue());
				NodeList errorDescList = document.getElementsByTagName("errorDesc");
				if (errorDescList != null && errorDescList.getLength() == 1 && errorDescList.item(0).hasChildNodes()) {
					// 是否是纯文本节点
					if (errorDescList.item(0).getFirstChild().getNodeType() != Node.TEXT_NODE) {
						// When the first child is not a text node, for example CDATA or nested
						// markup, XmlHelper reads the content from the raw string instead of from
						// the DOM node.
						this.errorDesc = XmlHelper.getNodeContent(xml, "errorDesc");
					} else {
						this.errorDesc = errorDescList.item(0).getFirstChild().getNodeValue();
					}
				}
				NodeList resultStrList = document.getElementsByTagName("resultStr");
				if (resultStrList != null && resultStrList.getLength() == 1 && resultStrList.item(0).hasChildNodes()) {
					// 是否是纯文本节点
					if (resultStrList.item(0).getFirstChild().getNodeType() != Node.TEXT_NODE) {
						this.resultStr = XmlHelper.getNodeContent(xml, "resultStr");
					} else {
						this.resultStr = resultStrList.item(0).getFirstChild().getNodeValue();
					}
				}

			} catch (Exception e) {
				Logger.error("[CommonResult]", "[parseXML]xml parse failed", e);
			}
		}
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorDesc(String errorDesc) {
		this.errorDesc = errorDesc;
	}

	public String getErrorDesc() {
		return errorDesc;
	}

	public void setResultStr(String resultStr) {
		this.resultStr = resultStr;
	}

	public String getResultStr() {
		return resultStr;
	}

	public RESULT_TYPE getResType() {
		return resType;
	}

	/**
	 * Returns null when clazz is null or empty, when resultStr is null, or when the assembler
	 * throws. An empty resultStr yields an empty list without consulting BOListFactory.
	 */
	public List getBoList(String clazz) {
		List<?> list = null;
		if (clazz != null && !clazz.equals("") && resultStr != null) {
			if (resultStr.equals("")) {
				list = new ArrayList();
			} else {
				try {
					// resType chooses the assembler, so a result built by a constructor that does
					// not parse passes TYPE_ERROR here.
					list = BOListFactory.getBoListAssembler(clazz, resType).getBoList(resultStr);
				} catch (Exception e) {
					Logger.error("[CommonResult]", "getBoList失败 boName ：" + clazz, e);
				}
			}
		}
		return list;
	}

	/**
	 * Truncates resultStr to its first 100 characters; DataAccessFacade.requestServer uses this
	 * for debug logging.
	 */
	public String toString() {
		return "errorCode:[" + errorCode + "]\n" + "errorDesc:[" + errorDesc + "]\n" + "resultStr:["
				+ (resultStr.length() > 100 ? resultStr.substring(0, 100) : resultStr) + "]";
	}
}
