package cn.com.pelrara.publicinspect.util.netaccess;

import cn.com.pelrara.publicinspect.util.DES;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.config.SysConfig;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class HttpClient {

	/**
	 * DataAccessFacade also uses this size for its upload read buffer.
	 */
	public static final int BUFFER_SIZE = 8192;
	public static final String ENCODING = "utf-8";
	public final static String SERVICE_NAME = "/home/MIServlet/process.htm?";
	private DES des;

	public HttpClient() {
		des = new DES(1);
	}

	public byte[] doRequest(String pServiceName) {
		return doRequest(pServiceName, null);
	}

	public byte[] doRequest(String pServiceName, InputStream dataStream) {
		// Defaults to a text/xml content type with encryption on.
		return doRequest(pServiceName, dataStream, "text/xml;", true);
	}

	public byte[] doRequest(String pServiceName, InputStream dataStream, boolean isEncrypt) {
		return doRequest(pServiceName, dataStream, "text/xml;", isEncrypt);
	}

	public byte[] doRequest(String pServiceName, InputStream dataStream, String contentType) {
		return doRequest(pServiceName, dataStream, contentType, true);
	}

	public byte[] doRequest(String pServiceName, InputStream dataStream, String contentType, boolean isEncrypt) {
		byte[] result = null;
		InputStream input = null;
		OutputStream os = null;
		HttpURLConnection conn = null;
		try {
			// Full URLs skip all rewriting, including encryption, and are sent as given.
			if (!pServiceName.startsWith("http://") && !pServiceName.startsWith("https://")) {
				// Parameters already in the caller's query are not added again. For example,
				// "method=a" becomes "method=a&product=11&citycode=" plus the current SysConfig
				// city code.
				if (pServiceName != null && !pServiceName.contains("product=")) {
					pServiceName += "&product=11";
				}
				if (pServiceName != null && !pServiceName.contains("citycode=")) {
					pServiceName += "&citycode=" + SysConfig.getNowcitycode();
				}
				if (SysConfig.isUseJson()) {
					pServiceName += "&resultType=1";
				}
				if (isEncrypt) {
					Logger.debug("[HttpClient]", "[doRequest]加密前为[" + pServiceName + "]");
					// The whole query, including the appended parameters, becomes one encrypted
					// value, so the server sees only params=...; URLEncoder escapes any characters
					// in it that a query cannot carry.
					pServiceName = "params=" + URLEncoder.encode(des.encrypt(pServiceName));
					Logger.debug("[HttpClient]", "[doRequest]加密后为[" + pServiceName + "]");
				}

				// Prefixes the server URL and SERVICE_NAME, giving the server URL followed by
				// /home/MIServlet/process.htm?params=... when encrypted.
				if (!pServiceName.startsWith("http://") && !pServiceName.startsWith("https://"))
					pServiceName = SysConfig.getServerURL() + SERVICE_NAME + pServiceName;
			}

			URL url = new URL(pServiceName);
			Logger.debug("[HttpClient]", "URL: " + url.toString());
			conn = (HttpURLConnection) url.openConnection();
			// POST is used even when no body is sent.
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", contentType);
			// Connect and read timeouts are one minute each; a timeout throws and ends in a null
			// result.
			conn.setConnectTimeout(1 * 60 * 1000);
			conn.setReadTimeout(1 * 60 * 1000);

			byte[] block = new byte[8192];
			if (dataStream != null) {
				// available() serves as the chunk length, which is the whole body size for the
				// in-memory streams that DataAccessFacade builds; 0 or less lets HttpURLConnection
				// pick its default. This must be set before getOutputStream.
				conn.setChunkedStreamingMode(dataStream.available());
				conn.setUseCaches(false);
				conn.setDoOutput(true);

				// 获取连接的输出流
				os = conn.getOutputStream();
				// 逐片将上传文件内容写入http流中
				for (int read = dataStream.read(block); read != -1; read = dataStream.read(block)) {
					os.write(block, 0, read);
					os.flush();
				}
				os.close();
			} else {
				conn.setDoOutput(false);
			}

			// getInputStream throws for HTTP error statuses, so such replies also end in null.
			input = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			for (;;) {
				int len = input.read(block);
				if (len < 0) {
					break;
				}
				bos.write(block, 0, len);
				bos.flush();
			}
			// The whole body is held in memory. An empty body gives a zero-length array rather
			// than null, which postData passes to the string constructor as an empty string.
			result = bos.toByteArray();

		} catch (Exception e) {
			Logger.error("[HttpClient]", e.getMessage());
			// Any failure, including encryption or URL errors, returns null; the finally block
			// still disconnects and closes the streams.
			return null;
		} finally {
			if (conn != null)
				conn.disconnect();
			if (os != null)
				try {
					os.close();
				} catch (IOException e) {
					Logger.error("[HttpClient]", e.getMessage());
				}
			if (input != null)
				try {
					input.close();
				} catch (IOException e) {
					Logger.error("[HttpClient]", e.getMessage());
				}
		}
		return result;
	}

	/**
	 * Builds the URL step for step as doRequest does; an encryption failure is only printed, and
	 * the unencrypted query is kept and prefixed.
	 */
	public String getProcessedParams(String pServiceName, boolean isEncrypt) {
		if (!pServiceName.startsWith("http://") && !pServiceName.startsWith("https://")) {
			if (pServiceName != null && !pServiceName.contains("product=")) {
				pServiceName += "&product=11";
			}
			if (pServiceName != null && !pServiceName.contains("citycode=")) {
				pServiceName += "&citycode=" + SysConfig.getNowcitycode();
			}
			if (SysConfig.isUseJson()) {
				pServiceName += "&resultType=1";
			}
			if (isEncrypt) {
				Logger.debug("[HttpClient]", "[doRequest]加密前为[" + pServiceName + "]");
				try {
					pServiceName = "params=" + URLEncoder.encode(des.encrypt(pServiceName));
				} catch (Exception e) {
					e.printStackTrace();
				}
				Logger.debug("[HttpClient]", "[doRequest]加密后为[" + pServiceName + "]");
			}
			if (!pServiceName.startsWith("http://") && !pServiceName.startsWith("https://"))
				pServiceName = SysConfig.getServerURL() + SERVICE_NAME + pServiceName;
		}
		return pServiceName;
	}

	/**
	 * Fetches the server URL plus "/" plus fileName with a POST that has no body and 30-second
	 * timeouts, and writes the bytes to downPath. Failures are only logged, so the caller gets no
	 * signal.
	 */
	public void download(String fileName, String downPath) {
		InputStream input = null;
		FileOutputStream fileOutput = null;
		HttpURLConnection conn = null;
		try {
			URL url = new URL(SysConfig.getServerURL() + "/" + fileName);
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "text/xml;");
			conn.setConnectTimeout(30 * 1000);
			conn.setReadTimeout(30 * 1000);
			conn.setDoOutput(false);

			input = conn.getInputStream();
			// The target file is opened only after the connection returns a stream, so a failed
			// request leaves downPath untouched, while a failed read leaves it partly written.
			fileOutput = new FileOutputStream(downPath);
			byte[] block = new byte[HttpClient.BUFFER_SIZE];
			int length;
			while ((length = input.read(block)) != -1) {
				fileOutput.write(block, 0, length); // 将文件的内容输出
			}

			Logger.debug("[HttpClient]", "远程文件:" + fileName + "下载至:" + downPath);
		} catch (Exception e) {
			Logger.error("[HttpClient]", "download", e);
		} finally {
			if (conn != null)
				conn.disconnect();
			if (fileOutput != null)
				try {
					fileOutput.close();
				} catch (IOException e) {
					Logger.error("[HttpClient]", e.getMessage());
				}
			if (input != null)
				try {
					input.close();
				} catch (IOException e) {
					Logger.error("[HttpClient]", e.getMessage());
				}
		}
	}
}
