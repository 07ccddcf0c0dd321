/*
 * Downloads a remote file over HTTP into a local ".temp" file, resuming from the temp file's
 * current length with a Range header, and renames it to the target once its length matches the
 * remote size. download resolves the URL, asks getRemoteSize for the Content-Length (getRemoteSize
 * first probes the file with fileIsExist using a separate GET), then copies the body in 8 KB
 * chunks and reports to whichever listeners are set. The copy loop reads the running and paused
 * flags: onPause blocks it on pauseLock until onResume or setStopState wakes it, and setStopState
 * ends it after the current chunk. Listeners must be set before download is called to receive its
 * events.
 */
package cn.com.pelrara.publicinspect.util.netaccess;

import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.RegularExpression;
import cn.com.pelrara.publicinspect.util.TypeConvert;
import cn.com.pelrara.publicinspect.util.config.SysConfig;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpTransByBreakPoint {
	/**
	 * Called once after the temp file has been renamed, with the remote size taken from
	 * Content-Length.
	 */
	public interface OnOperateSuccess {
		/**
		 * @param fileSize 文件总大小
		 */
		public void doWhenSuccess(long fileSize);
	}
	/**
	 * Called when the remote size is not positive or when an exception aborts the transfer; done
	 * includes bytes already present in the temp file.
	 */
	public interface OnOperateFail {
		/**
		 * @param done 操作本次循环完成字节数
		 * @param size 总字节数
		 * @param message 异常消息
		 **/
		public void doWhenFail(long done,long size,String message);
	}
	/**
	 * Called after each chunk is written; done counts from the resume point, so a resume over 4096
	 * existing bytes reports 4096 plus the new bytes.
	 */
	public interface OnOperating {
		/**
		 * @param done 操作本次循环完成字节数
		 * @param size 总字节数
		 */
		public void doWhenOperating(long done,long size);
	}
	private OnOperateSuccess successListener;// 设置成功处理的回调方法
	private OnOperateFail failListener;// 设置失败执行的回调方法
	private OnOperating operatingListener;// 设置执行中的回调方法
	/**
	 * Checked before every read; once setStopState clears it, setStartState must set it again
	 * before the next download can copy any data.
	 */
	private boolean running = true;
	private Object pauseLock = new Object();
	/**
	 * Guarded by pauseLock and read by the copy loop only after a chunk has been read.
	 */
	private boolean paused = false;

	public HttpTransByBreakPoint() {}

	/**
	 * Also calls onResume so that a loop blocked in pauseLock.wait wakes up; the loop then writes
	 * the chunk it already holds and exits at the next running check.
	 */
	public void setStopState() {
		running = false;
		onResume();
	}

	public void setStartState() {
		running = true;
	}

	public void onPause() {
		synchronized (pauseLock) {
			paused = true;
		}
	}

	public void onResume() {
		synchronized (pauseLock) {
			paused = false;
			pauseLock.notifyAll();
		}
	}

	/**
	 * Relative paths are resolved against the configured server URL.
	 */
	public boolean download(String localFile, String path) {
		return download(localFile, path, SysConfig.getServerURL());
	}

	/**
	 * Returns true only when the temp file ends up exactly size bytes long; otherwise it returns
	 * false, and failListener hears only about remote-size failures and exceptions, not about a
	 * stop.
	 */
	public boolean download(String localFile, String path, String serverURL) {
		boolean result = false;// 定义返回变量

		long size = -1;
		long done = 0;
		HttpURLConnection connection = null;
		RandomAccessFile output = null;
		InputStream input = null;
		String temFile = localFile + ".temp";// 临时文件名
		File locFile = new File(localFile);// 本地新文件
		File temFileObj = new File(temFile);// 本地临时文件
		
		// An existing finished file is removed first; otherwise the parent directories and an
		// empty temp file are created, so the temp file's length gives the resume point.
		if (locFile.exists()) {
			locFile.delete();
		} else {
			if (!locFile.getParentFile().exists()) {
				locFile.getParentFile().mkdirs();
			}
			if (!temFileObj.exists()) {
				try {
					temFileObj.createNewFile();
				} catch (IOException e1) {
					Logger.error("[HttpTransByBreakPoint]","createTempFile",e1);
				}
			}
		}
		// done starts at whatever the temp file already holds, for example 4096 bytes left by an
		// interrupted run.
		done = temFileObj.length();

		try {
			URL url = null;
			if (null != path && (path.contains("http://"))) {
				url = new URL(dealUrlStr(path));
			} else if (null != path && (!"".equals(path))) {
				url = new URL(serverURL + "/" + dealUrlStr(path));
			} else {
				url = new URL(dealUrlStr(serverURL));
			}
			// A size of -1 or 0 (missing file, no Content-Length, or an error) ends the download
			// here, before any data is requested.
			size = getRemoteSize(url);// 获取远程文件大小
			if (size > 0) {
				connection = (HttpURLConnection) url.openConnection();
			} else {
				if (failListener != null)
					failListener.doWhenFail(done, size, "获取远程文件大小失败.");
				return result;
			}

			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "text/xml;");// 设置请求头
			// Example: size 10000 and done 4096 give restBytes 5904 and a range starting at 4096;
			// done 12000 gives a negative value and a restart from 0; done 10000 counts as already
			// complete.
			long restBytes = size - done;
			long offset = 0;
			if (restBytes < 0) {//本地文件特殊大于远程文件
				offset = 0;
			} else if(restBytes > 0){
				offset = done;
			} else {
				// 临时文件已完整，直接视为下载成功
				result = true;
			}

			if(!result){
				String range = "bytes=" + offset + "-";
				connection.setRequestProperty("RANGE", range);
				Logger.debug("[HttpTransByBreakPoint]","[断点下载"+path+"]RANGE:"+"bytes=" + offset + "-" + size);
				connection.setConnectTimeout(1000 * 60);
				connection.setReadTimeout(1000 * 60);
				connection.setDoOutput(false);
				input = connection.getInputStream();
				// A 200 response instead of a partial one means the server sent the whole file, so
				// writing restarts at byte 0 and done is reset to keep the progress figures
				// correct.
				if (offset > 0 && connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					// 服务器未按RANGE返回部分内容，从头写入
					offset = 0;
					done = 0;
				}
				output = new RandomAccessFile(temFile, "rw");
				// Truncating to the offset drops stale bytes beyond it, or the whole file on a
				// restart, before the new data is written from that position.
				output.setLength(offset);
				output.seek(offset);
				byte[] buffer = new byte[1024 * 8];
				int i = 0;
				while ((running) && (i = input.read(buffer)) != -1 ) {
						// The pause check comes after the read, so a chunk read just before
						// pausing is still written once the loop resumes.
						synchronized (pauseLock) {
							if (paused) {
								try {
									// A single wait: any notifyAll on pauseLock, from onResume or
									// setStopState, lets the loop continue.
									pauseLock.wait();
								} catch (Exception e) {
									Logger.error("[HttpTransByBreakPoint]","pauseThread",e);
								}
							}
						}
						output.write(buffer, 0, i);
						done += i;
						
						if (operatingListener != null) {
							operatingListener.doWhenOperating(done, size);
						}
				}
				// Success is judged by the length on disk, so a stopped or short stream leaves
				// result false and keeps the temp file for a later resume.
				if (size == temFileObj.length()) {
					result = true;
				}
				Logger.debug("[HttpTransByBreakPoint]","远程文件:"+path+"下载至:"+temFile+";完成"+temFileObj.length()+"/"+size);
			}

			if (result) {
				temFileObj.renameTo(locFile);
				if (successListener != null) {
					successListener.doWhenSuccess(size);
				}
			}
		} catch (Exception e) {
			// Any exception, such as a malformed URL or a 60-second timeout, marks the download as
			// failed and leaves the partial temp file in place.
			result = false;
			if (failListener != null)
				failListener.doWhenFail(done, size, e.getMessage());
			Logger.error("[HttpTransByBreakPoint]","[download]断点下载未完成",e);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
			if (output != null) {
				try {
					output.close();
				} catch (IOException e) {
				}
			}
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
				}
			}
		}
		return result;
	}
	
	/**
	 * 处理带有中文字符的URL问题
	 */
	public String dealUrlStr(String str) {
		String retUrl = "";
		// Each single character that RegularExpression.isCH accepts is encoded with the
		// one-argument URLEncoder.encode, which uses the platform default charset; every other
		// character, including "/" and ":", is copied unchanged.
		for (int i = 0; i < str.length(); i++) {
			String tmp = str.substring(i, i + 1);
			if (RegularExpression.isCH(tmp)) {
				retUrl += URLEncoder.encode(tmp);
			} else {
				retUrl += tmp;
			}
		}
		return retUrl;
	}

	/**
	 * 获取远程文件大小
	 * 
	 * @param url
	 *            :远程文件地址
	 * @return 远程文件大小
	 */
	public long getRemoteSize(URL url) {
		long fileSize = -1;
		URLConnection urlcon;
		String ul = "http://" + url.getAuthority() + url.getPath();
		if (fileIsExist(ul)) {
			try {
				urlcon = url.openConnection();
				
				HttpURLConnection connect = (HttpURLConnection) urlcon;
			    connect.setRequestMethod("POST");
			    connect.setRequestProperty("Content-Type", "text/xml;");// 设置请求头
				// The header is read from a POST connection; -1 is passed as the fallback for a
				// missing or unparsable Content-Length.
				fileSize = TypeConvert.parseLong(connect.getHeaderField("Content-Length"),
						-1);
			} catch (Exception e) {
				Logger.error("[HttpTransByBreakPoint]", "[getRemoteSize]url=" + url.getPath(), e);
			}
		}
		return fileSize;
	}

	public boolean fileIsExist(String url) {
		boolean result = false;
		DefaultHttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet(url);
		try {
			HttpResponse response = client.execute(get);
			// Only status 200 counts as existing; any other code or any exception returns false.
			if (response.getStatusLine().getStatusCode() == 200) {
				result = true;
			}
		} catch (Exception e) {
			Logger.error("[HttpTransByBreakPoint]", "--fileIsNotExist()--");
		}
		Logger.info("[HttpTransByBreakPoint]", "...fileIsExist() return= " + result);
		return result;
	}

	public void setOnOperateSuccess(OnOperateSuccess aOnOperateSuccess) {
		this.successListener = aOnOperateSuccess;
	}

	public void setOnOperateFail(OnOperateFail aOnOperateFail) {
		this.failListener = aOnOperateFail;
	}

	public void setOnOperating(OnOperating aOnOperating) {
		this.operatingListener = aOnOperating;
	}

	public boolean isRun() {
		return running;
	}

	public boolean ismPauseFlag() {
		return paused;
	}
}
