/*
 * Base for SAX handlers reading a rows/row document: getBoList runs the parser with this object as
 * handler, which calls startRow at each row start, field for every other closing element with its
 * decoded text, and endRow at each row end. Subclasses fill results, which is returned on success;
 * any parse error is logged and yields null.
 */
package cn.com.pelrara.publicinspect.util.netaccess.resultresolve;

import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.XmlHelper;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * &lt;rows&gt;&lt;row&gt;…&lt;/row&gt;&lt;/rows&gt; 结果串的SAX解析基类，子类把每行填成BO放入 results
 */
public abstract class RowSAXHandler extends DefaultHandler implements IBoListAssemler {
	protected final List<Object> results = new ArrayList<Object>();
	private StringBuilder textBuffer;

	protected abstract void startRow();

	/** 行内一个字段，tag 按原样传入，子类忽略大小写比较 */
	protected abstract void field(String tag, String text);

	protected abstract void endRow();

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if (qName.equalsIgnoreCase("row"))
			startRow();
		// Only text after the latest start tag is kept, and the buffer is nulled at every end tag,
		// so closing rows right after a row emits no field.
		textBuffer = new StringBuilder();
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		if (textBuffer != null)
			textBuffer.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if (qName.equalsIgnoreCase("row")) {
			endRow();
		} else if (textBuffer != null) {
			// Only one trailing newline is removed; for example "abc" followed by two newlines
			// keeps one.
			String value = XmlHelper.ParseEnityToChar(textBuffer.toString());
			// 去除换行符
			if (value.length() > 0 && value.charAt(value.length() - 1) == '\n')
				value = value.substring(0, value.length() - 1);
			field(qName, value);
		}
		textBuffer = null;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public List getBoList(String xml) {
		try {
			// results is never cleared, so calling getBoList twice on one handler returns both
			// parses together.
			SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(xml)), this);
			return results;
		} catch (Exception e) {
			Logger.error(getClass().getSimpleName(), "xml=" + xml, e);
		}
		return null;
	}
}
