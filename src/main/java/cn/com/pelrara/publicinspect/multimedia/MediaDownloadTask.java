/*
 * Background task that makes sure a media file exists at a local path, downloading it from a
 * remote path only when the file is missing. It can show a cancelable progress dialog while it
 * runs. It reports the outcome on the UI thread through optional success and fail listeners.
 * Dialog, title and listeners are set through setters before execute, and execute takes the remote
 * path followed by the local path.
 */
package cn.com.pelrara.publicinspect.multimedia;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import cn.com.pelrara.publicinspect.DownloadCancelListener;
import cn.com.pelrara.publicinspect.util.FileUtil;
import cn.com.pelrara.publicinspect.util.Logger;
import cn.com.pelrara.publicinspect.util.netaccess.DataAccessFacade;

import java.io.File;

public class MediaDownloadTask extends AsyncTask<String, Void, Boolean> {
	private Context context;
	private String previewTitle = "正在下载多媒体";
	private MediaDownloadTask.OnDownloadFailListener failListener;
	private MediaDownloadTask.OnDownloadSuccessListener successListener;
	/**
	 * Read in both onPreExecute and onPostExecute, so it must not change after execute; otherwise
	 * onPostExecute may dismiss a dialog that was never created.
	 */
	private boolean showDialog = true;
	ProgressDialog progressDialog;

	public MediaDownloadTask(Context context) {
		this.context = context;
	}

	public void setShowDialog(boolean showDialog) {
		this.showDialog = showDialog;
	}

	public void setPreViewTitle(String previewTitle) {
		this.previewTitle = previewTitle;
	}

	@Override
	protected void onPreExecute() {
		if (this.showDialog) {
			// Indeterminate and cancelable dialog; cancellation is handled by a
			// DownloadCancelListener bound to this task.
			this.progressDialog = ProgressDialog.show(this.context,
					this.previewTitle, "请稍候...", true, true,
					new DownloadCancelListener(this));
		}
	}

	@Override
	protected Boolean doInBackground(String... params) {
		// params[0] is the remote path and params[1] the local file path; an existing file counts
		// as success without any network access.
		boolean isExist = new File(params[1]).exists();
		return Boolean.valueOf(isExist ? true : download(params[0], params[1]));
	}

	@Override
	protected void onPostExecute(Boolean isSuccess) {
		if (this.showDialog) {
			this.progressDialog.dismiss();
		}
		// If the matching listener is null, the outcome is dropped without notice.
		if (isSuccess.booleanValue()) {
			if (this.successListener != null) {
				this.successListener.doWhenDownloadSuccess();
			}
		} else if (this.failListener != null) {
			this.failListener.doWhenDownloadFail();
		}
	}

	public void setOnDownloadSuccessListener(
			MediaDownloadTask.OnDownloadSuccessListener listener) {
		this.successListener = listener;
	}

	public void setOnDownloadFailListener(
			MediaDownloadTask.OnDownloadFailListener listener) {
		this.failListener = listener;
	}

	public static abstract interface OnDownloadFailListener {
		public abstract void doWhenDownloadFail();
	}

	public static abstract interface OnDownloadSuccessListener {
		public abstract void doWhenDownloadSuccess();
	}

	/**
	 * Static so it can also be called synchronously. A null or empty response is logged as a
	 * network failure, a one-byte response as a server error, and any other bytes are written by
	 * FileUtil.save2File, whose result is returned. Any exception yields false.
	 */
	public static boolean download(String httpPath, String filePath) {
		Logger.debug("[MultimediaListDAO]", "[download]httpParam=" + httpPath);
		boolean isSuccess = false;
		try {
			byte[] fileBytes = (byte[]) DataAccessFacade.getInstance().getData(
					httpPath);
			if ((fileBytes != null) && (fileBytes.length > 0)) {
				if (fileBytes.length == 1) {
					Logger.warn("[MultimediaListDAO]", "下载多媒体失败, 服务端错误.");
					isSuccess = false;
				} else {
					StringBuilder logBuffer = new StringBuilder();
					logBuffer.append("文件下载HTTP:").append(httpPath)
							.append("文件存储").append(filePath);

					isSuccess = FileUtil.save2File(fileBytes, filePath);
				}

			} else {
				Logger.warn("[MultimediaListDAO]", "因网络问题, 下载多媒体失败.");
				isSuccess = false;
			}
		} catch (Exception ex) {
			Logger.error("[MultimediaListDAO]",
					"[download]下载多媒体时异常，" + ex.getMessage());
			isSuccess = false;
		}
		return isSuccess;
	}
}
