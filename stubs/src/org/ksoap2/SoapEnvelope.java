/* Stand-in for kSOAP2's org.ksoap2.SoapEnvelope (the library is not on Maven Central): a SOAP 1.1 envelope. */
package org.ksoap2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapEnvelope {
	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	public static final String ENC = "http://schemas.xmlsoap.org/soap/encoding/";
	public static final String XSD = "http://www.w3.org/2001/XMLSchema";
	public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

	public Object bodyIn;
	public Object bodyOut;
	public String env = ENV, enc = ENC, xsd = XSD, xsi = XSI;

	/**
	 * The version is ignored and the namespaces are always SOAP 1.1, whereas kSOAP2 picks them by
	 * version.
	 */
	public SoapEnvelope(int version) {
	}

	public static boolean stringToBoolean(String booleanAsString) {
		if (booleanAsString == null)
			return false;
		booleanAsString = booleanAsString.trim().toLowerCase();
		return booleanAsString.equals("1") || booleanAsString.equals("true");
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	public void write(XmlSerializer writer) throws IOException {
		writer.setPrefix("i", xsi);
		writer.setPrefix("d", xsd);
		writer.setPrefix("c", enc);
		writer.setPrefix("v", env);
		writer.startTag(env, "Envelope");
		// Header is always written empty; kSOAP2 writes the envelope's headerOut elements here.
		writer.startTag(env, "Header").endTag(env, "Header");
		writer.startTag(env, "Body");
		writeBody(writer);
		writer.endTag(env, "Body");
		writer.endTag(env, "Envelope");
	}

	public void writeBody(XmlSerializer writer) throws IOException {
	}

	/** Reads Envelope, skips any Header and hands the Body's content to parseBody. */
	public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
		parser.nextTag();
		parser.require(XmlPullParser.START_TAG, env, "Envelope");
		parser.nextTag();
		// Header content is skipped and not kept, whereas kSOAP2 keeps it in headerIn.
		if (parser.getName().equals("Header")) {
			while (parser.next() != XmlPullParser.END_TAG || !parser.getName().equals("Header"))
				;
			parser.nextTag();
		}
		parser.require(XmlPullParser.START_TAG, env, "Body");
		parser.nextTag();
		parseBody(parser);
	}

	public void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
	}
}
