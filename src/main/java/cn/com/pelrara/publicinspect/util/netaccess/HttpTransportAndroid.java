/*
 * A ksoap2 Transport that sends a SOAP envelope as a single HTTP POST through
 * ServiceConnectionAndroid and passes the reply to parseResponse. call serializes the envelope,
 * sets the headers and the two timeouts stored in this object, writes the body, then reads either
 * the normal stream or the error stream. With debug on, it buffers the whole reply into
 * responseDump and parses it again from memory. Timeouts must be set before call, because they are
 * copied onto each new connection.
 */
package cn.com.pelrara.publicinspect.util.netaccess;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.transport.Transport;
import org.xmlpull.v1.XmlPullParserException;

public class HttpTransportAndroid extends Transport {
	/**
	 * Replaced on every call, so it always refers to the most recent request.
	 */
	ServiceConnectionAndroid connection;

	public HttpTransportAndroid(String url) {
		super(url);
	}

	/**
	 * 网络链接超时
	 */
	int connectTimeout;
	/**
	 * 客户端超时
	 */
	int readTimeout;

	/**
	 * 
	 * 客户端webservice调用
	 * 
	 * @param soapAction
	 * @param envelope
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	@Override
	public void call(String soapAction, SoapEnvelope envelope)
			throws IOException, XmlPullParserException {
		// A null action is sent as a quoted empty string in the SOAPAction header.
		if (soapAction == null)
			soapAction = "\"\"";

		byte[] requestData = createRequestData(envelope);
		requestDump = debug ? new String(requestData) : null;
		responseDump = null;

		connection = getServiceConnection();
		connection.setRequestProperty("User-Agent", "kSOAP/2.0");
		connection.setRequestProperty("SOAPAction", soapAction);
		connection.setRequestProperty("Content-Type", "text/xml");
		connection.setRequestProperty("Connection", "close");
		connection.setRequestProperty("Content-Length", "" + requestData.length);
		connection.setRequestMethod("POST");
		// Values are in milliseconds; a field left unset stays 0, which HttpURLConnection treats
		// as no timeout.
		connection.setConnectTimeout(connectTimeout);
		connection.setReadTimeout(readTimeout);
		connection.connect();

		OutputStream os = connection.openOutputStream();
		os.write(requestData, 0, requestData.length);
		os.flush();
		os.close();
		InputStream is;

		try {
			connection.connect();
			is = connection.openInputStream();
		} catch (IOException e) {
			is = connection.getErrorStream();
			// An HTTP error status makes getInputStream throw; the error stream then carries the
			// fault body to parse, and the exception is rethrown only when no such stream exists.
			if (is == null) {
				connection.disconnect();
				throw (e);
			}
		}

		if (debug) {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[256];
			while (true) {
				int rd = is.read(buf, 0, 256);
				if (rd == -1)
					break;
				bos.write(buf, 0, rd);
			}

			bos.flush();
			// The reply is read fully into memory so that it can be kept in responseDump and also
			// parsed from a fresh stream.
			buf = bos.toByteArray();
			responseDump = new String(buf);
			is.close();
			is = new ByteArrayInputStream(buf);
		}
		parseResponse(envelope, is);
	}

	protected ServiceConnectionAndroid getServiceConnection() throws IOException {
		return new ServiceConnectionAndroid(url);
	}

	public void setConnectTimeout(int connectTimeout) {
		this.connectTimeout = connectTimeout;
	}

	public void setReadTimeout(int readTimeout) {
		this.readTimeout = readTimeout;
	}

}
