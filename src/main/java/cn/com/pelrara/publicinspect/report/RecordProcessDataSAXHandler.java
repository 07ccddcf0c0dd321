/*
 * Parses an XML string into a list of trail records through SAX callbacks. startElement opens a
 * new record at each row element and resets the text buffer at every element, characters appends
 * text to that buffer, and endElement adds the record to the list at the row's end or otherwise
 * copies the buffered text into the field the tag name selects. getBoList drives the parse and
 * returns the list, or null if parsing throws.
 */
package cn.com.pelrara.publicinspect.report;

import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.XmlHelper;
import cn.com.pelrara.publicinspect.util.constance.Format;
import cn.com.pelrara.publicinspect.util.netaccess.resultresolve.IBoListAssemler;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

public class RecordProcessDataSAXHandler extends DefaultHandler
implements IBoListAssemler
{
    SimpleDateFormat dateFormat   = new SimpleDateFormat(Format.DATA_FORMAT_YMDHM_EN.toString());
    private String v_strLogTag = "[NewsCommentDataSAXHandler]";
    private ArrayList<RecordProcessBO> v_newsList;
    private RecordProcessBO v_currentNews;
    private StringBuilder v_strBurBuffer;

    public RecordProcessDataSAXHandler()
    {
      this.v_newsList = new ArrayList();
    }

    /**
     * A null argument falls back to a new list; otherwise records are appended to the caller's
     * list, which getResult and getBoList then return.
     */
    public RecordProcessDataSAXHandler(ArrayList<RecordProcessBO> paramArrayList)
    {
      if (paramArrayList == null)
        this.v_newsList = new ArrayList();
      else
        this.v_newsList = paramArrayList;
    }

    public void characters(char[] paramArrayOfChar, int paramInt1, int paramInt2)
    {
      // Text seen before the first start tag has no buffer and is dropped.
      if (this.v_strBurBuffer != null)
        this.v_strBurBuffer.append(paramArrayOfChar, paramInt1, paramInt2);
    }

    public void endElement(String paramString1, String paramString2, String paramString3)
    {
      // Tags are matched on the qualified name, ignoring case.
      if (paramString3.equalsIgnoreCase("row"))
      {
        this.v_newsList.add(this.v_currentNews);
      }
      else
      {
        // The buffer holds only the text since the last start tag, so for a leaf field it is that
        // field's value. One trailing newline is cut: abc\n becomes abc, and abc\n\n becomes
        // abc\n.
        String str = XmlHelper.ParseEnityToChar(this.v_strBurBuffer.toString());
        if ((str.length() > 0) && (str.charAt(str.length() - 1) == '\n'))
          str = str.substring(0, str.length() - 1);
        // ACTIONNAME and PACTN both fill actionName; a tag that matches no branch below is
        // ignored, and its text is dropped.
        if ((!(paramString3.equalsIgnoreCase("ACTIONNAME"))) && (!(paramString3.equalsIgnoreCase("PACTN"))))
        {
            if (paramString3.equalsIgnoreCase("HUMANNAME"))
            {
              this.v_currentNews.setHumanName(str);
            }
            else if (paramString3.equalsIgnoreCase("PUNIT"))
            {
              this.v_currentNews.setHumanUnit(str);
            }
            else if (paramString3.equalsIgnoreCase("ACTDEFNAME"))
            {
              this.v_currentNews.setActionDefName(str);
            }
            else if ((paramString3.equalsIgnoreCase("COMM")) || (paramString3.equalsIgnoreCase("PTIME")))
           {
              // COMM and PTIME both land in actionTime, and the same holds for DETAIL and POPINION
              // in detail; when a row holds both tags of a pair, the later one wins.
              this.v_currentNews.setActionTime(str);
            }
            else if ((paramString3.equalsIgnoreCase("DETAIL")) || (paramString3.equalsIgnoreCase("POPINION")))
            {
              this.v_currentNews.setDetail(str);
            }
            else if (paramString3.equalsIgnoreCase("NEXTACTDEFNAME"))
            {
              this.v_currentNews.setNextActDefName(str);
            }
            else if (paramString3.equalsIgnoreCase("TITLE"))
            {
              this.v_currentNews.setTitle(str);
            }
        }
        else
        {
            this.v_currentNews.setActionName(str);
          }
        }
    }

    public void startElement(String paramString1, String paramString2, String paramString3, Attributes paramAttributes)
    {
      if (paramString3.equalsIgnoreCase("row"))
        this.v_currentNews = new RecordProcessBO();
      // The buffer is replaced at every start tag, nested ones included, which is why only leaf
      // text reaches the fields.
      this.v_strBurBuffer = new StringBuilder();
    }

    public ArrayList<RecordProcessBO> getResult()
    {
      return this.v_newsList;
    }

    /**
     * 功能描述: 得到集合对象
     * @param stXml Xml字符串
     * @return List集合
     */
    public List<?> getBoList(String stXml)
    {
      List localObject;
      try
      {
        // A new parser is made on each call, but this handler and its list are reused, so records
        // from an earlier call on the same instance stay ahead of the new ones.
        SAXParserFactory factory = SAXParserFactory.newInstance();
        SAXParser parser = factory.newSAXParser();
        // The string is read as characters, so the encoding declared in the XML prolog is not
        // used to decode it.
        InputSource stream = new InputSource(new StringReader(stXml));
        parser.parse(stream, this);
        localObject = this.v_newsList;
      }
      catch (Exception localException)
      {
        Logger.error(this.v_strLogTag, "[NewsBasicData]" + "xml=" + stXml, localException);
        // On any setup or parse failure the caller gets null instead of a partial list, though
        // records parsed before the failure stay in the handler's list.
        localObject = null;
      }
      return localObject;
    }
}
