/*
 * Posts the share tool's message text, without a picture, to the same Sohu Weibo upload endpoint,
 * using credentials set preemptively on the tool's shared HttpClient. The body is a multipart
 * request with one status part holding the UTF-8 URL-encoded message. Any encoding or transport
 * error ends the run without notice.
 */
package cn.com.pelrara.publicinspect;

import cn.com.pelrara.publicinspect.sharetools.SohuShareTool;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.commons.httpclient.Credentials;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.apache.commons.httpclient.params.HttpClientParams;

public final class SohuPostRunnable implements Runnable {
	final SohuShareTool shareTool;

	public SohuPostRunnable(SohuShareTool sohuShareTool) {
		shareTool = sohuShareTool;
	}

	public void run() {
		String msg = shareTool.mMsg;

		HttpClient client = shareTool.mHttpClient;
		HttpClientParams p = client.getParams();
		p.setAuthenticationPreemptive(true);
		Credentials cred = new UsernamePasswordCredentials(
				"sharer@mail.example", "PASSWORD_PLACEHOLDER");
		// Set on the client's shared state for any host, port and realm, so later requests on the
		// same client reuse these credentials.
		client.getState().setCredentials(
				new AuthScope(AuthScope.ANY_HOST, -1, AuthScope.ANY_REALM), cred);
		final PostMethod post = new PostMethod("https://api.t.sohu.com"
				+ "/statuses/upload.xml"); // 消息发送API
		post.setDoAuthentication(true);
		String status = null;
		try {
			status = URLEncoder.encode(msg, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			return;
		}
		// Only the status part is sent here; the picture variant adds a pic file part after it.
		Part[] parts = new Part[] { new StringPart("status", status) };
		MultipartRequestEntity entity = new MultipartRequestEntity(parts,
				post.getParams());
		post.setRequestEntity(entity);
		try {
			client.executeMethod(post);
		} catch (HttpException e) {
			return;
		} catch (IOException e) {
			return;
		}
		// The HTTP status is not inspected, so any response counts as done.
		post.releaseConnection();
	}
}
