/*
 * Parses a server XML reply into VolActBO objects with SAX, acting as its own content handler.
 * startElement creates a new VolActBO at each row element and resets the text buffer at every
 * element. characters accumulates text, and endElement copies the buffered text into the matching
 * field, or, at the closing row, appends the object to the result list. getBoList configures a
 * parser factory, parses the string and returns the accumulated list, or null if parsing throws.
 */
package cn.com.pelrara.publicinspect.volunteer.activity;

import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.XmlHelper;
import cn.com.pelrara.publicinspect.util.constance.Format;
import cn.com.pelrara.publicinspect.util.netaccess.resultresolve.IBoListAssemler;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.helpers.DefaultHandler;

 /*******************************************************************************
  * 功能描述：活动的Sax解析
  ******************************************************************************/
public class VolActDataSAXHandler extends DefaultHandler implements IBoListAssemler {
	
	/**
	 * Recreated at every start tag, so an element's text holds only the characters seen since the
	 * most recent start tag.
	 */
	private StringBuilder textBuffer;//数据内容buffer 

	/**
	 * Set only at a row start tag. Field tags fill this same object until the closing row adds it
	 * to the list.
	 */
	private VolActBO currentBo;//活动对象
	SimpleDateFormat dateFormat =
			new SimpleDateFormat(Format.DATA_FORMAT_YMDHM_EN.toString());
	private String logTag = "[VolActDataSAXHandler]";
	/**
	 * getBoList never clears this list, so parsing twice with one handler appends the second
	 * reply's rows after the first.
	 */
	private ArrayList<VolActBO> resultList;
	
	public VolActDataSAXHandler(){
		resultList = new ArrayList<VolActBO>();
    }
	
	/**
	 * 
	 * @param list, 用于承载活动对象的队列
	 */
	public VolActDataSAXHandler(ArrayList<VolActBO> list){
		// A non-null list is used directly, so parsed rows also appear in the caller's list. A
		// null list gets a fresh one.
		if (list == null) {
			resultList = new ArrayList<VolActBO>();
		} else {
			resultList = list;
		}
    }

	/**
	 * 描     述：准备承载数据
	 * 入     参：char[] ch节点数据,、start、length
	 * 出     参：
	 */
	@Override
	public void characters(char[] ch,int start,int length)
	{
		if(textBuffer!=null)
		{
			textBuffer.append(ch,start,length); 
		}		
	}
    /**
     * 描     述：将当前节点的活动放到BO列表中
     * 入     参：String namespaceURI名字空间 、 String localName 、 String qName节点名
     * 出     参：
     */
	@Override
	public void endElement(String namespaceURI, String localName, String qName)
    {
		if(qName.equalsIgnoreCase("row"))
		{
			resultList.add(currentBo);
		}
		else
		{
			// Entities are converted before field matching. Then at most one trailing newline is
			// removed, so "Park\n" becomes "Park".
			String strValue=XmlHelper.ParseEnityToChar(textBuffer.toString());
			
			if(strValue.length()>0&&strValue.charAt(strValue.length()-1)=='\n')
			{
				strValue=strValue.substring(0, strValue.length()-1);
			}
			
			if(qName.equalsIgnoreCase("ACTID"))
			{
				// Numeric fields are parsed with a default of 0, and LAT and LON with 0.0.
				currentBo.setVolActID(TypeConvert.parseInt(strValue, 0));
			}
			else if (qName.equalsIgnoreCase("ACTNAME")) {
				currentBo.setVolActName(strValue);
			}
			else if (qName.equalsIgnoreCase("ADDR")) {
				currentBo.setAddress(strValue);
			}
			else if (qName.equalsIgnoreCase("ACTTIME")) {
				currentBo.setActivityTime(strValue);
			}
			else if (qName.equalsIgnoreCase("STIME")||qName.equalsIgnoreCase("ST")) {
                currentBo.setStartTime(strValue);
            }
			else if (qName.equalsIgnoreCase("ETIME")||qName.equalsIgnoreCase("ET")) {
                currentBo.setEndTime(strValue);
            }
			else if (qName.equalsIgnoreCase("ETIME")||qName.equalsIgnoreCase("ET")) {
                currentBo.setEndTime(strValue);
            }
			else if (qName.equalsIgnoreCase("PNUM")) {

                currentBo.setPeopleNum(TypeConvert.parseInt(strValue, 0));
            }
			else if (qName.equalsIgnoreCase("PINUM")) {
                currentBo.setJoinPeopleNum(TypeConvert.parseInt(strValue, 0));
            }
			else if (qName.equalsIgnoreCase("LIKENUM")) {
				currentBo.setLikeNum(TypeConvert.parseInt(strValue, 0));
			}
			else if (qName.equalsIgnoreCase("COMMNUM")) {
				currentBo.setCommNum(TypeConvert.parseInt(strValue, 0));
			}
			else if (qName.equalsIgnoreCase("MYLIKE")) {
				currentBo.setIsMeLike(TypeConvert.parseInt(strValue, 0));
			}
			else if (qName.equalsIgnoreCase("STATUS")) {
				currentBo.setStatus(TypeConvert.parseInt(strValue, 0));
			}
			else if (qName.equalsIgnoreCase("ACTDESC")) {
				currentBo.setVolActDesc(strValue);
			}
			else if (qName.equalsIgnoreCase("ORGTEL")) {
				currentBo.setContact(strValue);
			}
			else if (qName.equalsIgnoreCase("ORGNAME")) {
				currentBo.setOriginator(strValue);
			}
			else if (qName.equalsIgnoreCase("LAT")) {
				currentBo.setLat(TypeConvert.parseDouble(strValue, 0.0));
			}
			else if (qName.equalsIgnoreCase("LON")) {
				currentBo.setLon(TypeConvert.parseDouble(strValue, 0.0));
			}
			else if(qName.equalsIgnoreCase("PISTATEID"))
			{
				// PISTATEID and STATUS write the same status field, so whichever closes later
				// within a row wins.
				currentBo.setStatus(TypeConvert.parseInt(strValue,0));
			}
		}
    }
 
   /**
    * 描     述：遇到row节点时新建活动对象
    * 入     参：String namespaceURI, String localName, String qName, Attributes arrt
    * 出     参：
    */
   @Override
   public void startElement(String namespaceURI, String localName, String qName, Attributes arrt)
    {
	
       if (qName.equalsIgnoreCase("row")) {
           currentBo = new VolActBO();
       }
       //重置节点文本缓冲
       textBuffer = new StringBuilder();
    }
  public ArrayList<VolActBO> getResult()
  {
  	return resultList;
  }
  @Override
  public List<?> getBoList(String strData)
	{
	  ArrayList<VolActBO>list=null;
      try {
          // A new factory is created on each call. External general entities, parameter entities
          // and external DTD loading are turned off where the parser supports them.
          SAXParserFactory factory = SAXParserFactory.newInstance();
          setFeatureIfSupported(factory, "http://xml.org/sax/features/external-general-entities", false);
          setFeatureIfSupported(factory, "http://xml.org/sax/features/external-parameter-entities", false);
          setFeatureIfSupported(factory, "http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
          SAXParser saxParser = factory.newSAXParser();
          InputSource inputSteam = new InputSource(new StringReader(strData));
          // This handler receives the callbacks, so parsed rows go into resultList.
          saxParser.parse(inputSteam, this);
          list=getResult();
      } catch (Exception e) {
          // Any exception is logged with the full XML, and the method returns null rather than the
          // partial list.
          Logger.error(logTag, "[VolActDataSAXHandler]xml=" + strData, e);
      }
      return list;
	}

  /**
   * Each feature is tried on its own, so one that cannot be set does not stop the rest from
   * applying.
   */
  private static void setFeatureIfSupported(SAXParserFactory factory, String name, boolean value)
  {
      try {
          factory.setFeature(name, value);
      } catch (SAXNotRecognizedException e) {
          // 解析器不识别该特性
      } catch (SAXNotSupportedException e) {
          // 解析器不支持该特性
      } catch (javax.xml.parsers.ParserConfigurationException e) {
          // 解析器无法配置该特性
      }
  }

}
