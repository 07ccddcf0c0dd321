/* Stand-in for kSOAP2's org.ksoap2.transport.Transport: writes the envelope for a subclass's call() and parses the reply. */
package org.ksoap2.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public abstract class Transport {
	protected String url;
	public boolean debug;
	public String requestDump;
	public String responseDump;

	public Transport(String url) {
		this.url = url;
	}

	public abstract void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException;

	protected byte[] createRequestData(SoapEnvelope envelope) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			XmlSerializer writer = XmlPullParserFactory.newInstance().newSerializer();
			writer.setOutput(bos, "UTF-8");
			envelope.write(writer);
			writer.flush();
		} catch (XmlPullParserException e) {
			throw new IOException(e.toString());
		}
		return bos.toByteArray();
	}

	protected void parseResponse(SoapEnvelope envelope, InputStream is) throws XmlPullParserException, IOException {
		XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
		parser.setInput(is, null);
		envelope.parse(parser);
	}
}
