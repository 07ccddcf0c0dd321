/*
 * Turns a flat XML reply into a list of CaseDAO$Entity objects, one for each "row" element.
 * startElement creates a new entity when a row opens and resets the text buffer at every start
 * tag. characters appends text to that buffer. endElement either appends the finished entity to
 * the list or cleans up the buffered text and stores it in the field whose name matches the
 * element. Field elements must sit inside a row, because the setters act on whichever entity is
 * current.
 */
package cn.com.pelrara.publicinspect.mycase;

import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.XmlHelper;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class CaseDAO$EntityHandler extends DefaultHandler
{
    /**
     * Returns the same list the handler keeps appending to. Callers read it after XMLReader.parse
     * has returned, and a fresh handler starts with an empty list.
     */
    public List<CaseDAO$Entity> getList()
    {
        return this.entities;
    }

    public void setList(List<CaseDAO$Entity> entities)
    {
        this.entities = entities;
    }

    final CaseDAO caseDAO;

    private List<CaseDAO$Entity> entities;

    private CaseDAO$Entity       currentEntity;

    /**
     * Buffer for the text of the element being read. It is null until the first start tag, so
     * character data that comes before any element is dropped.
     */
    private StringBuilder     text;

    public CaseDAO$EntityHandler(CaseDAO caseDAO)
    {
        this.caseDAO = caseDAO;
        this.entities = new ArrayList<CaseDAO$Entity>();
    }

    public void characters(char[] ch, int start, int length)
    {
        if(text != null)
        {
            text.append(ch, start, length);
        }
    }

    /**
     * tagName is the qualified name. "row" is matched ignoring case, but field names must match
     * exactly in upper case, so an element such as "mid" is silently skipped.
     */
    public void endElement(String uri, String localName, String tagName)
    {
        if(tagName.equalsIgnoreCase("row"))
        {
            entities.add(currentEntity);
        }
        else
        {
            String temp = text.toString();
            // Cleanup example: "abc\n" becomes "abc", "()" becomes "", and empty text is left as
            // it is. Only one trailing newline is removed, so "abc\n\n" keeps one.
            temp = XmlHelper.ParseEnityToChar(temp);
            if(temp.length() > 0)
            {
                if(temp.charAt(temp.length() - 1) == '\n')
                {
                    temp = temp.substring(0, temp.length() - 1);
                }
                if("()".equals(temp))
                {
                    temp = "";
                }
            }
            if(tagName.equals("ACTIONTIME"))
            {
                currentEntity.setActionTime(temp);
            }
            else if(tagName.equals("HUMANNAME"))
            {
                currentEntity.setHumanName(temp);
            }
            else if(tagName.equals("ACTDEFNAME"))
            {
                currentEntity.setActDefName(temp);
            }
            else if(tagName.equals("ACTIONNAME"))
            {
                currentEntity.setActionName(temp);
            }
            else if(tagName.equals("DETAIL"))
            {
                currentEntity.setDetail(temp);
            }
            else if(tagName.equals("MID"))
            {
                currentEntity.setMid(temp);
            }
            else if(tagName.equals("D"))
            {
                currentEntity.setD(temp);
            }
            else if(tagName.equals("T"))
            {
                currentEntity.setT(temp);
            }
            else if(tagName.equals("C"))
            {
                currentEntity.setC(temp);
            }
            else if(tagName.equals("S"))
            {
                currentEntity.setS(temp);
            }
            else if(tagName.equals("N"))
            {
                currentEntity.setN(temp);
            }
            else if(tagName.equals("MEDIAID"))
            {
                // TypeConvert.parseInt gets 0 as its fallback argument, so empty MEDIAID text is
                // handled the same way as MSGID just below.
                currentEntity.setMediaID(TypeConvert.parseInt(temp, 0));
            }
            else if(tagName.equals("MSGID"))
            {
                currentEntity.setMsgID(TypeConvert.parseInt(temp, 0));
            }
            else if(tagName.equals("MEDIATYPE"))
            {
                currentEntity.setMediaType(temp);
            }
            else if(tagName.equals("TASKNUM"))
            {
                currentEntity.setTaskNum(temp);
            }
        }
    }

    public void startElement(String uri, String localName, String tagName, Attributes attributes)
    {
        if(tagName.equalsIgnoreCase("row"))
        {
            currentEntity = new CaseDAO$Entity(caseDAO);
        }
        // A new buffer is created at every start tag. As a result, a field element's value holds
        // only the text that follows its own start tag, even for text that comes right after the
        // row opens.
        text = new StringBuilder();
    }
}
