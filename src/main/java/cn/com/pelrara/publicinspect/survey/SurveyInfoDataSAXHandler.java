/*
 * Parses XML rows, each pairing one survey question with one answer item, into SurveyQuestionBO
 * objects that hold their items. startElement starts a new question and item at each row and
 * clears the text buffer at every tag. characters fills that buffer, and endElement copies it into
 * the field its tag names or, when a row closes, files the item. Rows with the same question ID
 * merge under the first question seen, keeping items in document order.
 */
package cn.com.pelrara.publicinspect.survey;

import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.XmlHelper;
import cn.com.pelrara.publicinspect.util.constance.Format;
import cn.com.pelrara.publicinspect.util.netaccess.resultresolve.IBoListAssemler;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

public class SurveyInfoDataSAXHandler extends DefaultHandler implements IBoListAssemler{

	/**
	 * Holds only the text read since the latest start tag, so each field tag gets its own text and
	 * none from earlier siblings.
	 */
	private StringBuilder textBuffer;
	/**
	 * The question and item for the row being read; field tags write into them, and they are
	 * replaced only when a new row starts.
	 */
	private SurveyQuestionBO question;
	private SurveyItemBO item;
	SimpleDateFormat dateFormat = new SimpleDateFormat(Format.DATA_FORMAT_YMDHM_EN.toString()); 
	/**
	 * The output list, either the caller's list or a new one; each parse appends to it, so a
	 * reused handler adds to what it returned before.
	 */
	private List<SurveyQuestionBO> questionList;
	
	public SurveyInfoDataSAXHandler(List<SurveyQuestionBO> list) 
	{	
		if (list == null) 
		{
			questionList = new ArrayList<SurveyQuestionBO>();
		} 
		else
			questionList = list;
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
		
		boolean hasQuestion = false;
		if (name.equalsIgnoreCase("row"))
		{
			SurveyQuestionBO bo = null;
			for (int i = 0; i < questionList.size(); i++) 
			{
				bo = questionList.get(i);
				// Linear search by question ID: rows QID 5/IID 1, QID 5/IID 2 and QID 7/IID 3 give
				// question 5 with items 1 and 2, then question 7 with item 3, and the second row's
				// own question object is dropped.
				if (bo.getQuestionID() == question.getQuestionID()) 
				{
					hasQuestion = true;
					break;
				}
			}
			if (hasQuestion) 
			{
				bo.getItemList().add(item);
			}
			else
			{
				question.getItemList().add(item);
				questionList.add(question);
			}
		}
		else 
		{
			// XmlHelper decodes entities, then one trailing newline (char 10) is cut, so "Yes\n"
			// is stored as "Yes".
			String value = XmlHelper.ParseEnityToChar(textBuffer.toString());
			if(value.length() > 0 && value.charAt(value.length() - 1) == 10)
				value = value.substring(0, value.length() - 1);		

			if (name.equalsIgnoreCase("QID")) {
				// Tag names match case-insensitively; ID fields pass -1 to TypeConvert.parseInt,
				// while type, order and count pass 0.
				question.setQuestionID(TypeConvert.parseInt(value, -1));
			}
			else if (name.equalsIgnoreCase("QN")) {
				question.setQuestionName(value);
			}
			else if (name.equalsIgnoreCase("QT")) {
				question.setQuestionType(TypeConvert.parseInt(value, 0));
			}
			else if (name.equalsIgnoreCase("QO")) {
				question.setQuestionOrder(TypeConvert.parseInt(value, 0));
			}
			else if (name.equalsIgnoreCase("IID")) {
				item.setItemID(TypeConvert.parseInt(value, -1));
			}
			else if (name.equalsIgnoreCase("ITN")) {
				item.setItemName(value);
			}
			else if (name.equalsIgnoreCase("IO")) {
				item.setItemOrder(TypeConvert.parseInt(value, 0));
			}
			else if (name.equalsIgnoreCase("NUM")) {
				item.setNum(TypeConvert.parseInt(value, 0));
			}
			else if (name.equalsIgnoreCase("IR")) {
				item.setContent(value);
			}
		}
	}
	
	@Override
	public void startElement(String uri, String localName, String name,Attributes attribute) 
	{
		if (name.equalsIgnoreCase("row")) 
		{
			question = new SurveyQuestionBO();
			item = new SurveyItemBO();
		}
		textBuffer = new StringBuilder();
	}
	
	@Override
	public InputSource resolveEntity(String publicId, String systemId) 
	{
		// external entities are never loaded
		return new InputSource(new StringReader(""));
	}
	
	public List<SurveyQuestionBO> getResult() 
	{
		return questionList;
	}
	
	@Override
	public List<?> getBoList(String xml) 
	{
		List<SurveyQuestionBO> result = null;
		try 
		{
			// The text is read as characters, so the XML's declared encoding does not apply.
			SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(xml)),this);
			// The list is returned only after a full parse; on any exception the whole input is
			// logged and null is returned, though rows read before the failure remain in the list.
			result = questionList;
		} catch (Exception e) 
		{
			Logger.error("SurveyInfoDataSAXHandler","[SurveyInfoDataSAXHandler]xml=" + xml, e);
		}
		return result;	
	}
}
