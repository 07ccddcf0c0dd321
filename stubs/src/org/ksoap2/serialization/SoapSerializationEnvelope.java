/* Stand-in for kSOAP2's org.ksoap2.serialization.SoapSerializationEnvelope: SoapObject requests, SoapObject/SoapPrimitive replies. */
package org.ksoap2.serialization;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope extends SoapEnvelope {
	// one entry per mapping: {namespace, type name, Class, Marshal}
	private final List<Object[]> mappings = new ArrayList<Object[]>();

	public SoapSerializationEnvelope(int version) {
		super(version);
		addMapping(xsd, "string", PropertyInfo.STRING_CLASS, null);
		addMapping(xsd, "int", PropertyInfo.INTEGER_CLASS, null);
		addMapping(xsd, "long", PropertyInfo.LONG_CLASS, null);
		addMapping(xsd, "boolean", PropertyInfo.BOOLEAN_CLASS, null);
	}

	public void addMapping(String namespace, String name, Class clazz, Marshal marshal) {
		mappings.add(0, new Object[] { namespace, name, clazz, marshal });
	}

	/** The first property of the reply's body element (for "process": its return value). */
	public Object getResponse() {
		// When the body has several properties, only the first is returned, whereas kSOAP2 returns
		// them all in a Vector.
		if (!(bodyIn instanceof SoapObject) || ((SoapObject) bodyIn).getPropertyCount() == 0)
			return null;
		return ((SoapObject) bodyIn).getProperty(0);
	}

	@Override
	public void writeBody(XmlSerializer writer) throws IOException {
		SoapObject body = (SoapObject) bodyOut;
		writer.setPrefix("n0", body.namespace);
		writer.startTag(body.namespace, body.name);
		writer.attribute(null, "id", "o0");
		writer.attribute(enc, "root", "1");
		writeProperties(writer, body);
		writer.endTag(body.namespace, body.name);
	}

	private void writeProperties(XmlSerializer writer, SoapObject obj) throws IOException {
		for (int i = 0; i < obj.getPropertyCount(); i++) {
			Object value = obj.getProperty(i);
			writer.startTag("", obj.names.get(i));
			if (value == null) {
				writer.attribute(xsi, "null", "true");
			} else if (value instanceof SoapObject) {
				writeProperties(writer, (SoapObject) value);
			} else {
				Object[] m = mappingOf(null, null, value.getClass());
				if (m != null)
					writer.attribute(xsi, "type", writer.getPrefix((String) m[0], true) + ":" + m[1]);
				if (m != null && m[3] != null)
					((Marshal) m[3]).writeInstance(writer, value);
				else
					writer.text(value.toString());
			}
			writer.endTag("", obj.names.get(i));
		}
	}

	private Object[] mappingOf(String namespace, String name, Class clazz) {
		for (Object[] m : mappings)
			if (clazz != null ? m[2] == clazz : m[0].equals(namespace) && m[1].equals(name))
				return m;
		return null;
	}

	@Override
	public void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
		if (parser.getName().equals("Fault") && env.equals(parser.getNamespace())) {
			String fault = null;
			for (int depth = 1; depth > 0;) {
				int event = parser.next();
				if (event == XmlPullParser.START_TAG && parser.getName().equals("faultstring"))
					fault = parser.nextText();
				else if (event == XmlPullParser.START_TAG)
					depth++;
				else if (event == XmlPullParser.END_TAG)
					depth--;
			}
			// Thrown during parsing as a plain IOException; kSOAP2 instead keeps a SoapFault in
			// bodyIn and throws it from getResponse.
			throw new IOException("SOAP fault: " + fault);
		}
		bodyIn = read(parser);
	}

	/** Reads the element at the parser: a Marshal for a mapped xsi:type, a SoapObject if it has child elements, else a SoapPrimitive. */
	private Object read(XmlPullParser parser) throws IOException, XmlPullParserException {
		// href references, SOAP arrays and xsi:nil are not handled: a nil element comes back as an
		// empty SoapPrimitive, whereas kSOAP2 resolves references, builds Vectors and returns
		// null.
		String namespace = parser.getNamespace(), name = parser.getName();
		String type = parser.getAttributeValue(xsi, "type");
		if (type != null) {
			int colon = type.indexOf(':');
			String typeNs = parser.getNamespace(colon < 0 ? "" : type.substring(0, colon));
			Object[] m = mappingOf(typeNs, type.substring(colon + 1), null);
			if (m != null && m[3] != null)
				return ((Marshal) m[3]).readInstance(parser, typeNs, type.substring(colon + 1), null);
		}
		SoapObject obj = null;
		StringBuilder text = new StringBuilder();
		int event;
		while ((event = parser.next()) != XmlPullParser.END_TAG) {
			if (event == XmlPullParser.START_TAG) {
				if (obj == null)
					obj = new SoapObject(namespace, name);
				String child = parser.getName();
				obj.addProperty(child, read(parser));
			} else if (event == XmlPullParser.TEXT) {
				text.append(parser.getText());
			}
		}
		return obj != null ? obj : new SoapPrimitive(text.toString());
	}
}
