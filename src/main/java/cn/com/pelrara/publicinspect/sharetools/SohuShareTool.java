/*
 * Posts text or a picture on background threads and answers auth queries from stored preferences.
 * sendText and sendPic only stage mMsg and mPicPath on this object and start a thread running
 * SohuPostRunnable or SohuPicPostRunnable with this tool. Their true result therefore means the
 * thread was started, not that the post succeeded.
 */
package cn.com.pelrara.publicinspect.sharetools;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.SohuMessageHandler;
import cn.com.pelrara.publicinspect.SohuPicPostRunnable;
import cn.com.pelrara.publicinspect.SohuPostRunnable;

import org.apache.commons.httpclient.HttpClient;

/**
 * 搜狐微博分享工具：文字与图片在后台线程中发送，图片路径相对于存储卡根目录
 */
public class SohuShareTool implements IShareTools {
	public Context mContext;
	public HttpClient mHttpClient = new HttpClient();
	public String mMsg;
	public String mPicPath;
	private Handler handler;

	public SohuShareTool(Context context) {
		mContext = context;
		handler = new SohuMessageHandler(this);
	}

	public static Handler getHandler(SohuShareTool tool) {
		return tool.handler;
	}

	public void showToast(String message) {
		Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public Boolean auth() {
		return isAuth();
	}

	@Override
	public Boolean register() {
		return true;
	}

	@Override
	public Boolean isAuth() {
		// Authorized means a non-empty name is stored under sohu_user_name; a missing key reads as
		// the default and counts as not authorized.
		return !"".equals(mContext.getSharedPreferences("sohu_account_setting", Context.MODE_PRIVATE).getString("sohu_user_name", ""));
	}

	@Override
	public Boolean sendText(String url, String description, String title) {
		// Only the first argument becomes the message; description and title are ignored.
		mMsg = url;
		new Thread(new SohuPostRunnable(this)).start();
		return true;
	}

	@Override
	public Boolean sendPic(String filePath, String description, String title) {
		String root = Environment.getExternalStorageDirectory().getPath();
		// Example: with root /mnt/sdcard, the path /mnt/sdcard/pic/a.jpg becomes /pic/a.jpg, while
		// a path outside the root is kept whole.
		mPicPath = filePath.startsWith(root) ? filePath.substring(root.length()) : filePath;
		mMsg = description;
		new Thread(new SohuPicPostRunnable(this)).start();
		return true;
	}

	@Override
	public Boolean sendAudio(String url, String description, String title) {
		showToast("发送audio文件暂时未开放");
		return false;
	}

	@Override
	public Boolean sendVideo(String url, String description, String title) {
		showToast("发送video文件暂时未开放");
		return false;
	}
}
