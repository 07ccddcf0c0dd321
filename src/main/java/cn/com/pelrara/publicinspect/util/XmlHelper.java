/*
 * Escapes and unescapes XML entities and reads node text either from raw XML strings or from DOM
 * elements. Lookup misses and null input give "" rather than null, except in ParseEnityToChar.
 * xmlToString serialises a DOM document as UTF-8.
 */
package cn.com.pelrara.publicinspect.util;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

/**
 * XML 辅助方法。
 */
public final class XmlHelper {
    /** 把实体 &amp;lt; &amp;gt; &amp;quot; &amp;apos; &amp;amp; 还原为字符。 */
    public static String ParseEnityToChar(String str) {
        if (str == null)
            return null;
        // &amp; is replaced last, so "&amp;lt;" becomes "&lt;" rather than "<".
        return str.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'")
                .replace("&amp;", "&");
    }

    /** 把特殊字符转为实体，使文本可放入 XML 节点。 */
    public static String ReplaceSpec2Pelrara4Xml(String str) {
        if (str == null)
            return "";
        // & is escaped first so the ampersands in the entities added afterwards are not escaped
        // again.
        return str.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
                .replace("'", "&apos;");
    }

    /** 第一个 &lt;tag&gt;…&lt;/tag&gt; 之间的原始内容（含子节点文本），找不到返回 ""。 */
    public static String getNodeContent(String xml, String tag) {
        if (xml == null)
            return "";
        // Matches only a bare opening tag with no attributes, and finds the first closing tag from
        // the start of the text.
        int start = xml.indexOf("<" + tag + ">");
        int end = xml.indexOf("</" + tag + ">");
        if (start < 0 || end < start)
            return "";
        // Skips the "<", the tag and the ">". For example, "<a>x</a>" with tag "a" gives "x".
        return xml.substring(start + tag.length() + 2, end);
    }

    /** 第一个名为 tag 的子节点的文本，不存在返回 ""。 */
    public static String getNodeValue(Element element, String tag) {
        // getElementsByTagName searches all descendants, not only direct children.
        NodeList nodes = element.getElementsByTagName(tag);
        if (nodes == null || nodes.getLength() == 0)
            return "";
        String text = nodes.item(0).getTextContent();
        return text == null ? "" : text;
    }

    public static int getNodeInt(Element element, String tag, int defaultValue) {
        // A missing node gives "", which parses to defaultValue.
        return TypeConvert.parseInt(getNodeValue(element, tag), defaultValue);
    }

    public static String xmlToString(Document doc) {
        if (doc == null)
            return "";
        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            // The declared encoding must match how the caller writes the returned string out.
            transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            StringWriter writer = new StringWriter();
            transformer.transform(new DOMSource(doc), new StreamResult(writer));
            return writer.toString();
        } catch (Exception e) {
            Logger.error("[XmlHelper]", "[xmlToString]" + e.getMessage(), e);
            return "";
        }
    }
}
