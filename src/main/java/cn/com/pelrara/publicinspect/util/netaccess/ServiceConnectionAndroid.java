/*
 * Adapts one HttpURLConnection to ksoap2's ServiceConnection interface and forwards each call
 * unchanged, adding setters for the two timeouts. The constructor turns caching off and enables
 * both input and output so that a request body can be written. Each instance wraps a single
 * connection and so serves a single request.
 */
package cn.com.pelrara.publicinspect.util.netaccess;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;

import org.ksoap2.transport.ServiceConnection;

public class ServiceConnectionAndroid implements ServiceConnection {
	private HttpURLConnection connection;

	/**
	 * openConnection does not contact the server yet; network traffic starts in connect or when a
	 * stream is first opened.
	 */
	public ServiceConnectionAndroid(String url) throws IOException {
		connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setUseCaches(false);
		connection.setDoOutput(true);
		connection.setDoInput(true);
	}

	@Override
	public void connect() throws IOException {
		connection.connect();
	}

	@Override
	public void disconnect() {
		connection.disconnect();
	}

	@Override
	public void setRequestProperty(String key, String value) {
		connection.setRequestProperty(key, value);
	}

	@Override
	public void setRequestMethod(String method) throws ProtocolException {
		connection.setRequestMethod(method);
	}

	@Override
	public OutputStream openOutputStream() throws IOException {
		return connection.getOutputStream();
	}

	@Override
	public InputStream openInputStream() throws IOException {
		return connection.getInputStream();
	}

	/**
	 * Returns null when the server sent no error body, which HttpTransportAndroid uses to decide
	 * whether to rethrow.
	 */
	@Override
	public InputStream getErrorStream() {
		return connection.getErrorStream();
	}

	public void setConnectTimeout(int connectTimeout) {
		connection.setConnectTimeout(connectTimeout);

	}

	public void setReadTimeout(int readTimeout) {
		connection.setReadTimeout(readTimeout);
	}

}
