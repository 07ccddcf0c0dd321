/*
 * Parses a server XML reply into a list of PublicReportBO, one object per row element. The SAX
 * callbacks share three fields. startElement opens a new object at each row and resets the text
 * buffer for every element, and characters appends text into that buffer. endElement copies the
 * buffered text into the field matching the tag name, case-insensitively, or appends the finished
 * object when a row closes. getBoList drives one parse and returns the list, or logs and returns
 * null if anything throws.
 */
package cn.com.pelrara.publicinspect.util.netaccess.resultresolve;

import cn.com.pelrara.publicinspect.data.PublicReportBO;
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
 * 解析案件基本信息，负责服务器端与客户端字段名的对应关系
 */
public class CaseBasicDataSAXHandler extends DefaultHandler implements IBoListAssemler
{
	private PublicReportBO current;
	/**
	 * Either the caller's list or a new one; rows are appended and never cleared, so a second
	 * parse with the same handler adds to the rows of the first.
	 */
	private List<PublicReportBO> results;
	private StringBuilder textBuffer;
	SimpleDateFormat dateFormat = new SimpleDateFormat(Format.DATA_FORMAT_YMDHM_EN.toString());

	public CaseBasicDataSAXHandler(List<PublicReportBO> src)
	{
		if (src == null)
		{
			this.results = new ArrayList<PublicReportBO>();
		} else
			this.results = src;
	}

	@Override
	public void characters(char ch[], int start, int length)
	{
		// Null until the first startElement, so text before any element is dropped.
		if (textBuffer != null)
		{
			textBuffer.append(ch, start, length);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
	{
		if (qName.equalsIgnoreCase("row"))
		{
			// Every parsed report is marked with stage 2 before it is stored.
			current.setStage(2);
			results.add(current);
		} else
		{
			// The buffer holds only text since the last startElement, so a tag with child elements
			// gets just the text after its last child. A single trailing newline is then removed:
			// abc followed by \n becomes abc, while abc followed by \r\n keeps its \r.
			String value = XmlHelper.ParseEnityToChar(textBuffer.toString());
			// 去除换行符
			if (value.length() > 0 && value.charAt(value.length() - 1) == '\n')
				value = value.substring(0, value.length() - 1);

			// Tags not listed below are ignored; numeric tags pass a per-field second argument to
			// TypeConvert, 1 for TID and SID, -1 for STID and 0 for the others.
			if (qName.equalsIgnoreCase("RID"))
				current.setReportID(TypeConvert.parseInt(value, 0));
			else if (qName.equalsIgnoreCase("C"))
				current.setContent(value);

			else if (qName.equalsIgnoreCase("TID"))
				current.setTypeID(TypeConvert.parseInt(value, 1));
			else if (qName.equalsIgnoreCase("PN"))
				current.setPersonName(value);
			else if (qName.equalsIgnoreCase("PNIMG"))
				current.setPersonHeadImg(value);

			else if (qName.equalsIgnoreCase("SEX"))
				current.setPersonGender(value);
			else if (qName.equalsIgnoreCase("CP"))
				current.setCellPhone(value);
			else if (qName.equalsIgnoreCase("LON"))
				current.setLongitude(TypeConvert.parseDouble(value, 0.0));
			else if (qName.equalsIgnoreCase("LAT"))
				current.setLatitude(TypeConvert.parseDouble(value, 0.0));
			else if (qName.equalsIgnoreCase("SID"))
				current.setStateID(TypeConvert.parseInt(value, 1));
			else if (qName.equalsIgnoreCase("RT"))
				current.setReportTime(value);

			else if (qName.equalsIgnoreCase("IFB"))
				current.setIsFeedback(TypeConvert.parseInt(value, 0));
			else if (qName.equalsIgnoreCase("LUT"))
				current.setLastUpdateTime(value);
			else if (qName.equalsIgnoreCase("FBC"))
				current.setFeedbackContent(value);
			else if (qName.equalsIgnoreCase("MEDIASTR"))
			{

				current.setMediaPath(value);

			}
			else if (qName.equalsIgnoreCase("CKO"))
				current.setCheckOpinion(value);
			else if (qName.equalsIgnoreCase("RET"))
				current.setCheckTime(value);
			else if (qName.equalsIgnoreCase("AM"))
				current.setAwardMoney(TypeConvert.parseFloat(value, 0));

			else if (qName.equalsIgnoreCase("GOODNUM"))
				current.setGoodNum(TypeConvert.parseInt(value, 0));
			else if (qName.equalsIgnoreCase("ISGOOD"))
				current.setIsGood(TypeConvert.parseInt(value, 0));

			else if (qName.equalsIgnoreCase("STID"))
				current.setSatisfyID(TypeConvert.parseInt(value, -1));
			else if (qName.equalsIgnoreCase("STD"))
				current.setSatisfyDesc(value);
			else if (qName.equalsIgnoreCase("STC"))
				current.setSatisfyContent(value);
			else if (qName.equalsIgnoreCase("ADR") || qName.equalsIgnoreCase("ADDRESS"))
			{
				// ADR and ADDRESS both fill the address, and it is the only value trimmed of
				// surrounding whitespace.
				current.setAnjianAddr(value.trim());
			}

			else if (qName.equalsIgnoreCase("CSS"))
				current.setCurStage(value);
			else if (qName.equalsIgnoreCase("RECID"))
				current.setRecID(TypeConvert.parseInt(value, 0));
			else if (qName.equalsIgnoreCase("PTN"))
				current.setPubTaskNum(value);

		}
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
	{
		if (qName.equalsIgnoreCase("row"))
		{
			current = new PublicReportBO();

		}

		textBuffer = new StringBuilder();
	}

	public List<PublicReportBO> getResult()
	{
		return results;
	}

	@Override
	public List<?> getBoList(String sReturnXML)
	{
		try
		{
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// External entities and external DTD loading are switched off where the parser factory
			// supports it; unsupported features are skipped silently.
			setFeatureIfSupported(spf, "http://xml.org/sax/features/external-general-entities", false);
			setFeatureIfSupported(spf, "http://xml.org/sax/features/external-parameter-entities", false);
			setFeatureIfSupported(spf, "http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			SAXParser sp = spf.newSAXParser();
			sp.parse(new InputSource(new StringReader(sReturnXML)), this);
			// The same list object that getResult returns, not a copy.
			return this.results;
		} catch (Exception e)
		{
			Logger.error("[CaseBasicDataSAXHandler]", "[CaseBasicData]xml=" + sReturnXML, e);
		}
		// Rows parsed before the failure stay in results even though null is returned here.
		return null;
	}

	private static void setFeatureIfSupported(SAXParserFactory spf, String name, boolean value)
	{
		try
		{
			spf.setFeature(name, value);
		} catch (Exception e)
		{
			// 解析器不支持该特性时保持默认
		}
	}
}
