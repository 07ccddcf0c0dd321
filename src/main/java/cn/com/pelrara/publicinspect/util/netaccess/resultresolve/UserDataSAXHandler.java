/*
 * Turns an XML string of user rows into UserBO objects by SAX parsing. getBoList sets up a parser
 * and feeds it the string, with this object as the handler. startElement opens a new UserBO at
 * each row element and resets the text buffer at every element. characters collects text into that
 * buffer. endElement copies the buffered text into the current UserBO, choosing the setter by tag
 * name, and appends the UserBO to the list when the row closes. The list is kept across calls and
 * returned by getResult.
 */
package cn.com.pelrara.publicinspect.util.netaccess.resultresolve;

import cn.com.pelrara.publicinspect.home.UserBO;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.XmlHelper;
import cn.com.pelrara.publicinspect.util.constance.Format;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 用户xml解析类
 *
 */
public class UserDataSAXHandler extends DefaultHandler implements IBoListAssemler{
	/**
	 * A fresh builder is made at every element start and filled by characters; it stays null until
	 * the first element opens, so any text before that element is dropped.
	 */
	private StringBuilder textBuffer;
	/**
	 * Set only when a row element starts, so field elements must sit inside a row to have an
	 * object to fill.
	 */
	private UserBO current;
	SimpleDateFormat dateFormat = new SimpleDateFormat(Format.DATA_FORMAT_YMDHM_EN.toString());
	/**
	 * This is the caller's list when one was given, otherwise a new one; it is never cleared, so
	 * parsing twice with one handler returns the rows of both.
	 */
	private List<UserBO> userList;
	
	/**
	 * Passing a list makes the parsed rows land in that list directly.
	 */
	public UserDataSAXHandler(List<UserBO> paramLst){
		if(paramLst == null){
			userList = new ArrayList<UserBO>();
		}else{
			userList = paramLst;
		}
	}

	@Override
	public void characters(char[] ch, int start, int length){
		// The guard covers character data that arrives before any element has opened the buffer.
		if(textBuffer != null){
			textBuffer.append(ch, start, length);
		}
	}

	@Override
	public void endElement(String uri, String localName, String name) {
		// Closing a row adds the filled object to the list; the next row start makes a new object,
		// so entries already added are not overwritten.
		if (name.equalsIgnoreCase("row")) {
			userList.add(current);
		} else {
			// The buffer holds only the text since the most recent element start, which for a
			// field element is its own content.
			String text = XmlHelper.ParseEnityToChar(textBuffer.toString());
			// Only one trailing newline is cut: "Tom\n" becomes "Tom", and "Tom\n\n" becomes
			// "Tom\n"; empty text is left as it is.
			if(text.length()>0 && text.charAt(text.length()-1)=='\n'){
				text=text.substring(0,text.length()-1);
			}
			// Tags match by qualified name, ignoring case; tags with no branch are ignored, and a
			// tag repeated within a row keeps its last value.
			if (name.equalsIgnoreCase("UD")) {
				current.setUserID(TypeConvert.parseInt(text, 0));
			} else if (name.equalsIgnoreCase("UN")) {
				current.setUserName(text);
			} else if (name.equalsIgnoreCase("G")) {
				// SEX also sets gender, so when a row has both G and SEX, whichever closes later
				// decides the value.
				current.setGender(text);
			}else if (name.equalsIgnoreCase("CP")) {
				current.setCellPhone(text);
			} else if (name.equalsIgnoreCase("LLT")) {
				current.setLastLoginTime(text);
			} else if (name.equalsIgnoreCase("M")) {
				current.setCurMark(TypeConvert.parseInt(text, 0));
			} else if (name.equalsIgnoreCase("GD")) {
				current.setGrade(TypeConvert.parseInt(text, 0));
			} else if (name.equalsIgnoreCase("HIMG")) {
				current.setHeadImgPath(text);
			} else if (name.equalsIgnoreCase("R")) {
				current.setRemark(text);
			} else if (name.equalsIgnoreCase("CT")) {
				current.setCreateTime(text);
			} else if (name.equalsIgnoreCase("RN")) {
				current.setPos(TypeConvert.parseInt(text, 0));
			} else if (name.equalsIgnoreCase("TM")) {
				current.setMark(TypeConvert.parseInt(text, 0));
			} else if (name.equalsIgnoreCase("CNO")) {
				current.setCertificateNo(text);
			} else if (name.equalsIgnoreCase("PWD")) {
				current.setPassword(text);
			} else if (name.equalsIgnoreCase("DISID") || name.equalsIgnoreCase("DI")) {
				current.setDistrictID(TypeConvert.parseInt(text, 0));
			} else if (name.equalsIgnoreCase("STRID") || name.equalsIgnoreCase("SI")) {
				current.setStreetID(TypeConvert.parseInt(text, 0));
			} else if (name.equalsIgnoreCase("COMID") || name.equalsIgnoreCase("CI")) {
				current.setCommunityID(TypeConvert.parseInt(text, 0));
			} else if (name.equalsIgnoreCase("AGE")) {
				current.setAge(text);
			} else if (name.equalsIgnoreCase("SEX")) {
				current.setGender(text);
			} else if (name.equalsIgnoreCase("VOLINFO")) {
				current.setVolInfoStr(text);
			} else if (name.equalsIgnoreCase("volTypes")) {
				current.setVolTypes(text);
			} else if (name.equalsIgnoreCase("disName")) {
				current.setDistrictName(text);
			} else if (name.equalsIgnoreCase("LV")) {
				current.setLevel(TypeConvert.parseInt(text, 0));
			} else if (name.equalsIgnoreCase("NA")) {
				current.setNativeID(text);
			} else if (name.equalsIgnoreCase("BD")) {
				current.setBirthday(text);
			} else if (name.equalsIgnoreCase("PCI")) {
				current.setPolitycalID(text);
			} else if (name.equalsIgnoreCase("EI")) {
				current.setEducationID(text);
			} else if (name.equalsIgnoreCase("PA")) {
				current.setPostAddr(text);
			} else if (name.equalsIgnoreCase("PC")) {
				current.setPostCode(text);
			} else if (name.equalsIgnoreCase("UNIN")) {
				current.setUnitName(text);
			} else if (name.equalsIgnoreCase("PT")) {
				current.setPosition(text);
			} else if (name.equalsIgnoreCase("IFI")) {
				current.setIdentifyID(text);
			} else if (name.equalsIgnoreCase("EM")) {
				current.setEmail(text);
			} else if (name.equalsIgnoreCase("SIE")) {
				current.setServiceItems(text);
			} else if (name.equalsIgnoreCase("SIN")) {
				current.setServiceIntents(text);
			} else if (name.equalsIgnoreCase("HN")) {
				current.setHumanname(text);
			} else if (name.equalsIgnoreCase("CTNDATE")) {
				current.setContinueDate(TypeConvert.parseInt(text, 0));
			} else if (name.equalsIgnoreCase("ISS")) {
				current.setIsSigned(TypeConvert.parseInt(text, 0));
			}
		}
	}

	@Override
	public void startElement(String uri, String localName, String name, Attributes attributes){
		// Elements other than row only reset the text buffer.
		if (name.equalsIgnoreCase("row")) {
			current = new UserBO();
		}
		textBuffer = new StringBuilder();
	}

	public List<UserBO> getResult() {
		return userList;
	}

	@Override
	public List<?> getBoList(String xmlStr) {
		
		// Stays null if anything below throws.
		List<UserBO> resultList = null;
		try {
			// 开始解析数据
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// setFeature can throw when a parser does not know a feature; that is swallowed and
			// parsing goes on with the factory defaults.
			try {
				// 禁止解析外部实体
				spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception featureEx) {
				// 解析器不支持这些特性时按默认配置继续
			}
			SAXParser parser = spf.newSAXParser();
			// The string is read as characters, so the XML declaration's encoding is not used to
			// decode it.
			parser.parse(new InputSource(new StringReader(xmlStr)), this);
			// This is the same list object the handler appends to, not a copy.
			resultList = this.getResult();
		} catch (Exception e) {
			Logger.error("UserDataSAXHandler", "[CaseBasicData]xml parse failed", e);
		}
		return resultList;
	}
}
