/*
 * SAX handler that turns an XML comment list into BaseCommBO objects. getBoList is the entry
 * point: it parses the given string with this handler as the callback and returns the accumulated
 * list, or null if parsing throws. Each row element starts a new BaseCommBO, child elements inside
 * it fill its fields by tag name compared without regard to case, and the end of the row appends
 * it to commList. The list is never reset, so repeated calls on one handler keep adding to the
 * same list.
 */
package cn.com.pelrara.publicinspect.volunteer.activity;

import cn.com.pelrara.publicinspect.home.BaseCommBO;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.XmlHelper;
import cn.com.pelrara.publicinspect.util.constance.Format;
import cn.com.pelrara.publicinspect.util.netaccess.resultresolve.IBoListAssemler;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class VolActCommDataSAXHandler extends DefaultHandler implements
IBoListAssemler {

	private ArrayList<BaseCommBO> commList;
	private StringBuilder textBuffer;
	SimpleDateFormat dateFormat = new SimpleDateFormat(
			Format.DATA_FORMAT_YMDHM_EN.toString());
	private BaseCommBO currentComm;

	private String logTag = "[NewsCommentDataSAXHandler]";
	
	public VolActCommDataSAXHandler()
	{
		this.commList = new ArrayList<BaseCommBO>();
	}
	
	/**
	 * A non-null list is filled in place, so the caller's list receives the parsed rows; null
	 * falls back to a new list.
	 */
	public VolActCommDataSAXHandler(ArrayList<BaseCommBO> commList)
	{
		if(commList == null)
		{
			this.commList = new ArrayList<BaseCommBO>();
		}
		else
		{
			this.commList = commList;
		}
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException
	{
		// Text before the first start tag is dropped, since the buffer exists only after
		// startElement.
		if (textBuffer != null)
		{
			textBuffer.append(ch, start, length);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException
	{

		if (qName.equalsIgnoreCase("row"))
		{
			commList.add(currentComm);
		}
		else
		{
			// Entities are turned back into characters and one trailing newline is stripped; tags
			// not listed below are ignored.
			String value = XmlHelper.ParseEnityToChar(textBuffer.toString());
			if (value.length() > 0 && value.charAt(value.length() - 1) == '\n')
			{
				value = value.substring(0, value.length() - 1);
			}

			if (qName.equalsIgnoreCase("CID"))
			{// 评论id
				// Numeric tags pass 0 as the fallback to TypeConvert.parseInt, so <CID>12</CID>
				// sets commId to 12.
				currentComm.setCommId(TypeConvert.parseInt(value, 0));
			}
			else if (qName.equalsIgnoreCase("TEL"))
			{// 评论人
				currentComm.setHumanName(value);
			}
			else if (qName.equalsIgnoreCase("RCI"))
			{// 引用id
				currentComm.setRefCommId(TypeConvert.parseInt(value, 0));
			}
			else if (qName.equalsIgnoreCase("COMM"))
			{// 评论内容
				currentComm.setContent(value);
			}
			else if (qName.equalsIgnoreCase("CTIME"))
			{// 评论时间
				currentComm.setPublishTime(value);
			}
			else if (qName.equalsIgnoreCase("YLIKE"))
			{// 支持数
				currentComm.setGoodCount(TypeConvert.parseInt(value, 0));
			}
			else if (qName.equalsIgnoreCase("IT"))
			{// isTop:0-普通评论，1-置顶评论，2-精华评论
				currentComm.setIsTop(TypeConvert.parseInt(value, 0));
			}
			else if (qName.equalsIgnoreCase("floorid"))
			{// 楼层id
				currentComm.setFloorID(TypeConvert.parseInt(value, 0));
			}
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException
	{
		if (qName.equalsIgnoreCase("row"))
		{
			currentComm = new BaseCommBO();
		}
		// Every start tag resets the buffer, so at an end tag it holds only the text seen since
		// the latest start tag.
		textBuffer = new StringBuilder();
	}

	public ArrayList<BaseCommBO> getResult()
	{
		return commList;
	}

	@Override
	public List<?> getBoList(String result)
	{
		SAXParserFactory spf;
		ArrayList<BaseCommBO> restult = null;
		SAXParser sp;
		try
		{
			spf = SAXParserFactory.newInstance();
			sp = spf.newSAXParser();

			byte[] byteResult = result.getBytes();
			InputStream inputStream = new ByteArrayInputStream(byteResult);
			sp.parse(inputStream, this);
			// Returns commList itself, not a copy.
			restult = this.getResult();
		}
		catch (Exception e)
		{
			Logger.error(logTag, "[NewsBasicData]" + "xml=" + result, e);
		}
		return restult;
	}
}
