/*
 * Parses XML rows into SurveyBO objects, one per row, with no merging. startElement starts a new
 * survey at each row and clears the text buffer at every tag. characters collects text, and
 * endElement writes it into the survey field its tag names or, when a row closes, appends the
 * survey to the output list. getBoList runs the parse and returns that list.
 */
package cn.com.pelrara.publicinspect.survey;

import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.XmlHelper;
import cn.com.pelrara.publicinspect.util.constance.Format;
import cn.com.pelrara.publicinspect.util.netaccess.resultresolve.IBoListAssemler;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

public class SurveyListDataSAXHandler extends DefaultHandler implements IBoListAssemler
{

	/**
	 * Text read since the latest start tag, so a field tag's value holds only its own characters.
	 */
	private StringBuilder textBuffer;
	/**
	 * The survey for the current row, replaced at each row start; field tags between rows write
	 * into it.
	 */
	private SurveyBO survey;
	SimpleDateFormat dateFormat = new SimpleDateFormat(Format.DATA_FORMAT_YMDHM_EN.toString()); 
	/**
	 * The caller's list, or a new one if null; each parse appends to it, so duplicate survey IDs
	 * across rows give separate entries.
	 */
	private List<SurveyBO> surveyList;
	
	public SurveyListDataSAXHandler(List<SurveyBO> list) 
	{	
		if (list == null) 
		{
			surveyList = new ArrayList<SurveyBO>();
		} 
		else
			surveyList = list;
    }
	
	@Override
	public void characters(char[] ch, int start, int length) 
	{

		if (textBuffer != null)
			textBuffer.append(ch, start, length);
	}
	
	@Override
	public void endElement(String uri, String localName, String name) 
	{
		
		if (name.equalsIgnoreCase("row")) 
		{
			// The survey is added as it stands at row end, and fields with no tag keep their
			// defaults.
			surveyList.add(survey);
		}
		else 
		{
			// XmlHelper decodes entities, then one trailing newline (char 10) is removed, so
			// "Title\n" becomes "Title".
			String value = XmlHelper.ParseEnityToChar(textBuffer.toString());
			if(value.length() > 0 && value.charAt(value.length() - 1) == 10)
				value = value.substring(0, value.length() - 1);		

			if (name.equalsIgnoreCase("SID")) {
				// Numeric fields pass -1 (IDs, city code, human count) or 0 (action flag) to
				// TypeConvert.parseInt; tag names match case-insensitively.
				survey.setSurveyID(TypeConvert.parseInt(value, -1));
			}
			else if (name.equalsIgnoreCase("STT")) {
				survey.setSurveyTitle(value);
			}
			else if (name.equalsIgnoreCase("SN")) {
				survey.setSurveyName(value);
			}
			else if (name.equalsIgnoreCase("SD")) {
				survey.setSurveyDesc(value);
			}
			else if (name.equalsIgnoreCase("CC")) {
				survey.setCityCode(TypeConvert.parseInt(value, -1));
			}
			else if (name.equalsIgnoreCase("CH")) {
				survey.setCreateHuman(value);
			}
			else if (name.equalsIgnoreCase("CT")) {
				// Create, start and end times are kept as raw text and are not parsed into dates.
				survey.setCreateTime(value);
			}
			else if (name.equalsIgnoreCase("ST")) {
				survey.setStartTime(value);
			}
			else if (name.equalsIgnoreCase("ET")) {
				survey.setEndTime(value);
			}
			else if (name.equalsIgnoreCase("HN")) {
				survey.setHumanNum(TypeConvert.parseInt(value, -1));
			}
			else if (name.equalsIgnoreCase("AF")) {
				survey.setActionFlag(TypeConvert.parseInt(value, 0));
			}
		}
		
	}
	
	@Override
	public void startElement(String uri, String localName, String name,Attributes attribute) 
	{
		if (name.equalsIgnoreCase("row")) 
		{
			survey = new SurveyBO();
		}
		textBuffer = new StringBuilder();
	}
	
	@Override
	public InputSource resolveEntity(String publicId, String systemId) 
	{
		// external entities are never loaded
		return new InputSource(new StringReader(""));
	}
	
	public List<SurveyBO> getResult() 
	{
		return surveyList;
	}
	
	@Override
	public List<?> getBoList(String xml) 
	{
		List<SurveyBO> result = null;
		try 
		{
			// The text is read as characters, so the XML's declared encoding does not apply.
			SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(xml)),this);
			// The list is returned only after a full parse; on any exception the input is logged
			// and null is returned, with earlier rows left in the list.
			result = surveyList;
		} catch (Exception e) 
		{
			Logger.error("SurveyListDataSAXHandler","[SurveyListDataSAXHandler]xml=" + xml, e);
		}
		return result;	
	}
}
