/*
 * Parses a server XML reply of count fields into one PublicReportBO and returns it inside a list
 * so that it fits the IBoListAssemler interface. startElement creates a new object at each row.
 * endElement copies the N0, N0D, N1, N2 and N3 counts into it and, when the row closes, makes it
 * the result; with several rows the last one wins.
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
 *信息条数 用于封装信息条数
 * 
 */
public class CaseNumDataSAXHandler extends DefaultHandler implements IBoListAssemler {

	private List<PublicReportBO> results;
	private PublicReportBO current;

	/**
	 * Starts as the constructor's object and stays that way if the XML has no row, so the caller
	 * then gets back the given or an empty PublicReportBO.
	 */
	private PublicReportBO result;

	private StringBuilder textBuffer;

	SimpleDateFormat dateFormat = new SimpleDateFormat(Format.DATA_FORMAT_YMDHM_EN.toString());

	public CaseNumDataSAXHandler(PublicReportBO src) {
		if (src == null)
			this.result = new PublicReportBO();
		else
			this.result = src;
	}

	@Override
	public void characters(char ch[], int start, int length) {
		if (textBuffer != null)
			textBuffer.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if (qName.equalsIgnoreCase("row")) {
			this.result = current;
		} else {
			String value = XmlHelper.ParseEnityToChar(textBuffer.toString());
			// 去除换行符
			if (value.length() > 0 && value.charAt(value.length() - 1) == '\n')
				value = value.substring(0, value.length() - 1);

			// A count tag outside any row finds current null, and the exception that follows is
			// caught in getBoList, which then returns null.
			if (qName.equalsIgnoreCase("N0")) {
				current.setTotalNum(TypeConvert.parseInt(value, 0));
			} else if (qName.equalsIgnoreCase("N0D"))
				current.setTotalBackNum(TypeConvert.parseInt(value, 0));
			else if (qName.equalsIgnoreCase("N1"))
				current.setReportNum(TypeConvert.parseInt(value, 0));
			else if (qName.equalsIgnoreCase("N2"))
				current.setSuggestNum(TypeConvert.parseInt(value, 0));
			else if (qName.equalsIgnoreCase("N3"))
				current.setAdviceNum(TypeConvert.parseInt(value, 0));
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if (qName.equalsIgnoreCase("row")) {
			current = new PublicReportBO();
		}
		textBuffer = new StringBuilder();

	}

	public PublicReportBO getResult() {
		return result;
	}

	@Override
	public List<?> getBoList(String sReturnXML) {
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			setFeatureIfSupported(spf, "http://xml.org/sax/features/external-general-entities", false);
			setFeatureIfSupported(spf, "http://xml.org/sax/features/external-parameter-entities", false);
			setFeatureIfSupported(spf, "http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			SAXParser sp = spf.newSAXParser();
			sp.parse(new InputSource(new StringReader(sReturnXML)), this);
			// The list is created on the first successful parse and kept; each later call on the
			// same handler appends another result, so two calls return a two-element list.
			if (results == null) {
				results = new ArrayList<PublicReportBO>();
				
			}
			results.add(this.result);
			return results;
		} catch (Exception e) {
			Logger.error("[CaseNumDataSAXHandler]", "[CaseNumData]xml=" + sReturnXML, e);
		}
		// Null signals a parse failure; result keeps whatever the last completed row set.
		return null;
	}

	private static void setFeatureIfSupported(SAXParserFactory spf, String name, boolean value) {
		try {
			spf.setFeature(name, value);
		} catch (Exception e) {
			// 解析器不支持该特性时保持默认
		}
	}
}
