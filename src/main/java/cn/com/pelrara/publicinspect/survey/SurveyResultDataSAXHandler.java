/*
 * Parses XML rows, each pairing one survey item with one result, into SurveyItemBO objects that
 * carry their results. startElement starts a new item and result at each row and clears the text
 * buffer at every tag. characters collects text, and endElement writes it into the item or result
 * field its tag names. When a row closes, it files the result under the first item with that item
 * ID, appending the item only if it is new.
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

public class SurveyResultDataSAXHandler extends DefaultHandler implements IBoListAssemler
{

	/**
	 * Text read since the latest start tag, so each field tag gets only its own characters.
	 */
	private StringBuilder textBuffer;
	/**
	 * The item and result for the current row, both replaced at each row start.
	 */
	private SurveyItemBO item;
	private SurveyResultBO result;
	SimpleDateFormat dateFormat = new SimpleDateFormat(Format.DATA_FORMAT_YMDHM_EN.toString()); 
	/**
	 * The caller's list, or a new one if null; each parse adds to it, and an existing item there
	 * can collect results from a later parse.
	 */
	private List<SurveyItemBO> itemList;
	
	public SurveyResultDataSAXHandler(List<SurveyItemBO> list) 
	{	
		if (list == null) 
		{
			itemList = new ArrayList<SurveyItemBO>();
		} 
		else
			itemList = list;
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
		
		boolean hasItem = false;
		if (name.equalsIgnoreCase("row"))
		{
			SurveyItemBO bo = null;
			for (int i = 0; i < itemList.size(); i++) 
			{
				bo = itemList.get(i);
				// Linear search by item ID: rows IID 4/RID 10, IID 4/RID 11 and IID 9/RID 12 give
				// item 4 with results 10 and 11, then item 9 with result 12. The second row's item
				// object, with its name and order, is dropped.
				if (bo.getItemID() == item.getItemID()) 
				{
					hasItem = true;
					break;
				}
			}
			if (hasItem) 
			{
				bo.getResultList().add(result);
			}
			else
			{
				item.getResultList().add(result);
				itemList.add(item);
			}
		}
		else 
		{
			// XmlHelper decodes entities, then one trailing newline (char 10) is removed.
			String value = XmlHelper.ParseEnityToChar(textBuffer.toString());
			if(value.length() > 0 && value.charAt(value.length() - 1) == 10)
				value = value.substring(0, value.length() - 1);		

			if (name.equalsIgnoreCase("IID")) {
				// Tags match case-insensitively; IDs pass -1 to TypeConvert.parseInt, while order,
				// selection flag and count pass 0.
				item.setItemID(TypeConvert.parseInt(value, -1));
			}
			else if (name.equalsIgnoreCase("ITN")) {
				item.setItemName(value);
			}
			else if (name.equalsIgnoreCase("IO")) {
				item.setItemOrder(TypeConvert.parseInt(value, 0));
			}
			else if (name.equalsIgnoreCase("RID")) {
				result.setResultID(TypeConvert.parseInt(value, -1));
			}
			else if (name.equalsIgnoreCase("CP")) {
				result.setHuman(value);
			}
			else if (name.equalsIgnoreCase("ISS")) {
				result.setIsSelected(TypeConvert.parseInt(value, 0));
			}
			else if (name.equalsIgnoreCase("C")) {
				result.setCount(TypeConvert.parseInt(value, 0));
			}
			else if (name.equalsIgnoreCase("CON")) {
				result.setContent(value);
			}
			else if (name.equalsIgnoreCase("CT")) {
				// The creation time goes onto the result, not the item, and is kept as raw text.
				result.setCreateTime(value);
			}
		}
	}
	
	@Override
	public void startElement(String uri, String localName, String name,Attributes attribute) 
	{
		if (name.equalsIgnoreCase("row")) 
		{
			item = new SurveyItemBO();
			result = new SurveyResultBO();
		}
		textBuffer = new StringBuilder();
	}
	
	@Override
	public InputSource resolveEntity(String publicId, String systemId) 
	{
		// external entities are never loaded
		return new InputSource(new StringReader(""));
	}
	
	public List<SurveyItemBO> getResult() 
	{
		return itemList;
	}
	
	@Override
	public List<?> getBoList(String xml) 
	{
		List<SurveyItemBO> result = null;
		try 
		{
			// The XML is read as characters through a StringReader, so its declared encoding has
			// no effect.
			SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(xml)),this);
			// The list is returned only after a full parse; on any exception the input is logged
			// and null is returned, with earlier rows left in the list.
			result = itemList;
		} catch (Exception e) 
		{
			Logger.error("SurveyResultDataSAXHandler","[SurveyResultDataSAXHandler]xml=" + xml, e);
		}
		return result;	
	}
}
