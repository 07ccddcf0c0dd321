/*
 * Gives the app one object for reaching the server and hides two transports behind it.
 * requestServer goes through WebServiceClient and returns its CommonResult. postData and getData
 * go through HttpClient, and postData wraps the raw bytes into a CommonResult, mapping a missing
 * response and one-byte responses to fixed error results. postFile builds a multipart/form-data
 * body in memory from parallel arrays and returns the server's reply as text. getInstance lazily
 * creates one shared instance, which holds both clients.
 */
package cn.com.pelrara.publicinspect.util.netaccess;

import cn.com.pelrara.publicinspect.itf.IRequest;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.config.SysConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class DataAccessFacade {
	private HttpClient httpClient;
	private WebServiceClient webServiceClient;
	private IRequest<String> proxy;

	private static DataAccessFacade instance = null;

	private DataAccessFacade() {
		httpClient = new HttpClient();
		webServiceClient = new WebServiceClient();
		proxy = new WebServiceClientProxy().getProxy(webServiceClient);
	}

	/**
	 * Creates the instance on the first call, so all later callers share the same HttpClient and
	 * WebServiceClient.
	 */
	public static DataAccessFacade getInstance() {
		if (instance == null) {
			instance = new DataAccessFacade();
		}
		return instance;
	}

	public CommonResult requestServer(String props) {
		// Reads the server URL from SysConfig at call time.
		return requestServer(props, SysConfig.getServerURL());
	}

	public CommonResult requestServer(String props, String url) {
		CommonResult result = webServiceClient.invoke(props, url);
		Logger.debug("[DataAccessFacade]", result.toString());
		return result;
	}

	public CommonResult postData(String pServiceName, InputStream dataStream) {
		return postData(pServiceName, dataStream, true);
	}

	/**
	 * isEncrypt is forwarded to HttpClient, which DES-encrypts the query when it is true; the
	 * two-argument overload always passes true.
	 */
	public CommonResult postData(String pServiceName, InputStream dataStream, boolean isEncrypt) {
		byte[] buffer;
		buffer = httpClient.doRequest(pServiceName, dataStream, isEncrypt);
		CommonResult result = new CommonResult();
		// HttpClient returns null after any caught exception (connect failure, timeout, HTTP error
		// status), so all of these are reported as CONNECTION_ERROR -999.
		if (buffer == null) {
			result.setErrorCode(CommonResult.CONNECTION_ERROR);
			result.setErrorDesc(CommonResult.CONNECTION_ERROR_MSG);
			Logger.debug("[DataAccessFacade]", CommonResult.CONNECTION_ERROR_MSG);
		} else if (buffer.length == 1) {
			result.setErrorCode(CommonResult.CODE_FAIL);
			result.setErrorDesc("操作失败, 服务端处理本次请求的过程中出错.");
			Logger.debug("[DataAccessFacade]", "操作失败, 服务端处理本次请求的过程中出错.");
		} else {
			String rst;
			try {
				// Decoded as UTF-8, then handed to the string constructor, which chooses between
				// decryption, XML and JSON.
				rst = new String(buffer, HttpClient.ENCODING);
			} catch (UnsupportedEncodingException e) {
				rst = new String(buffer);
				Logger.error("[DataAccessFacade]", "[requestServer]结果编码异常.", e);
			}
			Logger.debug("[DataAccessFacade]", "requestServer result[" + rst + "]");
			result = new CommonResult(rst);
		}
		return result;
	}
	/**
	 * strValues, strKeys and strFileContentType are parallel arrays indexed together, so the last
	 * two need at least as many entries. A value naming an existing file becomes a file part, and
	 * any other value becomes a plain field. Returns null if building the body fails or no
	 * response arrives.
	 */
	public String postFile(String pServiceName, String[] strValues, String[] strKeys, String[] strFileContentType) {
		String rst = null;
		InputStream dataStream = null;
		byte[] buffer = new byte[HttpClient.BUFFER_SIZE];
		// Must match the boundary announced in the Content-Type given to doRequest below; each
		// part begins with two dashes before it.
		String BOUNDARY = "---------------------------CnComPelraraLJS";
		try {
			// With null or empty strValues no body is built and dataStream stays null, so
			// doRequest sends no body.
			if (strValues != null && strValues.length > 0) {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				DataOutputStream ds = new DataOutputStream(bos);
				// 生成上传文件流
				for (int i = 0; i < strValues.length; i++) {
					ds.writeBytes("--" + BOUNDARY + "\r\n");
					File file = new File(strValues[i]);
					// A value counts as a file only if that path exists on this device; a field
					// value that matches an existing path is uploaded as file contents.
					if (file.exists()) // 文件字段
					{
						String strNameTmp = "Content-Disposition: form-data; name=\"" + strKeys[i] + "\";";
						strNameTmp += "filename=\"" + strValues[i] + "\"\r\n";
						// Written as UTF-8 bytes so non-ASCII keys and file names survive;
						// writeBytes, used for the other header lines, keeps only the low byte of
						// each char.
						ds.write(strNameTmp.getBytes(HttpClient.ENCODING));
						if (strFileContentType[i] != null && strFileContentType[i].length() > 0) {
							ds.writeBytes("Content-Type: " + strFileContentType[i] + "\r\n");
						}
						ds.writeBytes("\r\n"); // 密钥与文件内容间空一行
						FileInputStream fStream = new FileInputStream(strValues[i]);
						// 逐片将上传文件内容写入http流中
						int length = -1;
						while ((length = fStream.read(buffer)) > 0) {
							ds.write(buffer, 0, length); // 将文件的内容输出
						}
					} else {
						// 密钥字段
						String strNameTmp = "Content-Disposition: form-data; name=\"" + strKeys[i] + "\"\r\n";
						ds.writeBytes(strNameTmp);
						ds.writeBytes("\r\n"); // 密钥与密钥值之间空一行
						ds.write(strValues[i].getBytes(HttpClient.ENCODING));// 密钥值写入http输出流中
					}
					// 下一项
					ds.writeBytes("\r\n");
				}
				// The closing delimiter adds two dashes after the boundary to tell the server that
				// no parts follow.
				ds.writeBytes("--" + BOUNDARY + "--" + "\r\n"); // 最后一项以--Boundary--为结束标誌，指name值的key-value组合结束
				dataStream = new ByteArrayInputStream(bos.toByteArray());
			}
		} catch (Exception e) {
			Logger.error("[DataAccessFacade]", "[postFile]生成上传流异常.", e);
			return rst;
		}
		// The three-argument doRequest leaves encryption on, so the query in pServiceName is
		// rewritten and encrypted.
		byte[] result = httpClient.doRequest(pServiceName, dataStream, "multipart/form-data;boundary=" + BOUNDARY);
		// 请求失败时无结果可解码
		if (result == null) {
			return rst;
		}
		try {
			rst = new String(result, HttpClient.ENCODING);
		} catch (UnsupportedEncodingException e) {
			rst = new String(result);
			Logger.error("[DataAccessFacade]", "[postFile]结果编码异常.", e);
		}
		return rst;

	}

	/**
	 * Sends pServiceName with no body and with encryption on, and returns the raw bytes or null on
	 * any failure.
	 */
	public byte[] getData(String pServiceName) {
		return httpClient.doRequest(pServiceName);
	}

	/**
	 * Builds the full encrypted URL that doRequest would request, without sending anything.
	 */
	public String getProcessedParams(String params) {
		return httpClient.getProcessedParams(params, true);
	}
}
