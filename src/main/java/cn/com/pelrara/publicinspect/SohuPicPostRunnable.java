/*
 * Posts the share tool's message with a picture to the Sohu Weibo upload endpoint. It reads the
 * account name and password from the sohu_account_setting preferences. If both are empty, it sends
 * a hint through the tool's handler. Otherwise it sets preemptive credentials on the tool's shared
 * HttpClient and sends a multipart POST with a status part and a pic file part from external
 * storage. An encoding error, unmounted storage or a missing file ends the run without notice, and
 * a transport error shows a toast.
 */
package cn.com.pelrara.publicinspect;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;

import cn.com.pelrara.publicinspect.sharetools.SohuShareTool;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.commons.httpclient.Credentials;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.apache.commons.httpclient.params.HttpClientParams;

public final class SohuPicPostRunnable implements Runnable {
	final SohuShareTool shareTool;

	public SohuPicPostRunnable(SohuShareTool sohuShareTool) {
		shareTool = sohuShareTool;
	}

	public void run() {

		SharedPreferences mSharedPreferences = shareTool.mContext
				.getSharedPreferences("sohu_account_setting",
						Context.MODE_PRIVATE);
		String user_name = mSharedPreferences.getString(
				"sohu_user_name", "");
		String pwd = mSharedPreferences.getString("sohu_password",
				"");
		// Missing keys read as empty; the hint is sent only when both are empty, so a stored name
		// with no password still goes on to post.
		if (user_name.equals("") && pwd.equals("")) {

			Message message = new Message();
			Bundle b = new Bundle();
			b.putString("MSG", "你还没有设置默认搜狐微博账号，请先设置微博账号");
			message.setData(b);
			// Passed through a Handler message, because this runnable is not assumed to be on the
			// UI thread.
			SohuShareTool.getHandler(shareTool).sendMessage(message);
		} else {
			String msg = shareTool.mMsg;

			HttpClient client = shareTool.mHttpClient;
			HttpClientParams p = client.getParams();
			// Preemptive authentication sends the credentials with the first request instead of
			// waiting for a challenge.
			p.setAuthenticationPreemptive(true);
			Credentials cred = new UsernamePasswordCredentials(user_name, pwd);
			// The scope matches any host, port and realm, so these credentials serve every request
			// made on this shared client.
			client.getState().setCredentials(
					new AuthScope(AuthScope.ANY_HOST, -1, AuthScope.ANY_REALM), cred);
			final PostMethod post = new PostMethod("https://api.t.sohu.com"
					+ "/statuses/upload.xml"); // 消息发送API
			post.setDoAuthentication(true);
			String status = null;
			try {
				// The status text is percent-encoded as UTF-8 before it goes into the part.
				status = URLEncoder.encode(msg, "UTF-8");
			} catch (UnsupportedEncodingException e1) {
				return;
			}
			File file = null;
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				// mPicPath is resolved relative to the external storage root.
				file = new File(Environment.getExternalStorageDirectory(),
						shareTool.mPicPath);
			}
			FilePart bodyPart = null;
			StringPart str = new StringPart("status", status);
			if (file == null) {
				return;
			}
			try {
				// This dereferences file, which is non-null here because storage is mounted.
				bodyPart = new FilePart("pic", file.getName(), file,
						"application/octet-stream", "UTF-8");
			} catch (FileNotFoundException e) {
				return;
			}
			// The picture bytes are sent as binary rather than in an encoded transfer form.
			bodyPart.setTransferEncoding("binary");
			Part[] parts = new Part[] { str, bodyPart };
			MultipartRequestEntity entity = new MultipartRequestEntity(
					parts, post.getParams());
			post.setRequestEntity(entity);
			try {
				client.executeMethod(post);
			} catch (HttpException e) {
				shareTool.showToast("发送失败");
				return;
			} catch (IOException e) {
				shareTool.showToast("发送失败");
				return;
			}

			// Reached for any HTTP status, since the return value of executeMethod is not checked.
			post.releaseConnection();
		}

	}
}
