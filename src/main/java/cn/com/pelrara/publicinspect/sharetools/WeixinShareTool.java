/*
 * Wraps the WeChat SDK to request a share authorization and to send text, image and web page
 * messages. One IWXAPI instance is created on first use by getAPI and reused by every request.
 * Each send builds a media object, wraps it in a WXMediaMessage, packs that into a
 * SendMessageToWX.Req with a type-prefixed timestamp transaction and scene 0, and passes it to
 * sendReq. Image and web page sends read a local file, scale it to a 100x100 thumbnail and
 * PNG-encode it. A blank path or url, a missing file or an undecodable image ends the send with
 * false before anything is sent.
 */
package cn.com.pelrara.publicinspect.sharetools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 主要完成2大任务:(1)登陆,(2)分享.
 */
public class WeixinShareTool implements IShareTools {

	private IWXAPI api = null;
	public Context mContext = null;
	/**
	 * Read back by isAuth; starts as false.
	 */
	public Boolean mIsAuth = false; // 是否已经访问权限

	public WeixinShareTool(Context context) {
		mContext = context;
	}

	public IWXAPI getAPI() {

		// Built once with the context given to the constructor, then cached for every later call.
		if (api == null) {
			// 填写你的appId
			api = WXAPIFactory.createWXAPI(this.mContext, "YOUR_WEIXIN_APP_ID",
					false);
		}

		return api;
	}

	@Override
	public Boolean auth() {
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "post_timeline"; // 分享权限
		// state用于保持请求和回调的状态
		req.state = "none";

		// The result is sendReq's return value; the user's answer to the authorization is not part
		// of it.
		return getAPI().sendReq(req) == true ? true : false;
	}

	@Override
	public Boolean register() {
		return getAPI().registerApp("YOUR_WEIXIN_APP_ID") == true ? true : false;
	}

	/**
	 * Null and "" give false; a string of spaces such as " " counts as non-empty.
	 */
	private static Boolean isNonEmpty(String val) {
		return val != null && !val.equals("") ? true : false;
	}

	/**
	 * Appends the current time in milliseconds to the type, e.g. "img" followed by the millisecond
	 * count; two requests of the same type built in the same millisecond get the same id.
	 */
	private static String buildTransaction(final String type) {
		return type + System.currentTimeMillis();
	}

	/**
	 * Encodes as PNG, where the quality value 100 has no effect, then recycles the given bitmap,
	 * so callers must not use it afterwards. A close failure is only printed; the bytes are
	 * already copied out by then.
	 */
	private static byte[] toPngBytes(Bitmap bitmap) {
		ByteArrayOutputStream outstr = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, outstr);
		bitmap.recycle();
		byte[] res = outstr.toByteArray();
		try {
			outstr.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	@Override
	public Boolean sendText(String url, String description, String title) {

		if (isNonEmpty(url) == false) {
			return false;
		}

		// 初始化一个WXTextObject对象
		WXTextObject textObj = new WXTextObject();
		textObj.text = url;

		// 用WXTextObject对象初始化一个WXMediaMessage对象
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObj;
		msg.description = description;

		// 构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("text"); // transaction字段用于唯一标识一个请求
		req.message = msg;
		req.scene = 0;

		// 调用api接口发送数据到微信
		return getAPI().sendReq(req) == true ? true : false;
	}

	@Override
	public Boolean sendPic(String filePath, String description, String title) {

		if (isNonEmpty(filePath) == false) {
			return false;
		}

		// check file exists
		File file = new File(filePath);
		if (!file.exists()) {
			showToast("对不起,所分享的图片文件不存在");
			return false;
		}
		// 初始化一个WXImageObject对象
		WXImageObject imageObj = new WXImageObject();
		// 设置文件路径
		imageObj.setImagePath(filePath);

		// 初始化一个WXMediaMessage对象，填写标题、描述
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imageObj;
		msg.description = description;
		msg.title = title;

		// 设置缩略图
		Bitmap bmp = BitmapFactory.decodeFile(filePath);
		// An existing file that isn't a decodable image returns false without a toast.
		if (bmp == null) {
			return false;
		}
		// The thumbnail is forced to 100x100 whatever the source ratio, so a 400x200 image loses
		// its 2:1 shape.
		Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 100, 100, true);
		msg.thumbData = toPngBytes(thumbBmp);
		// The full-size bitmap is recycled only after the thumbnail has been made from it.
		bmp.recycle();

		// 构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("img"); // transaction字段用于唯一标识一个请求
		req.message = msg;
		req.scene = 0;

		// 调用api接口发送数据到微信
		return getAPI().sendReq(req) == true ? true : false;
	}

	@Override
	public Boolean sendAudio(String url, String description, String title) {
		showToast("发送audio文件暂时未开放");
		return false;
	}

	@Override
	public Boolean sendVideo(String url, String description, String title) {
		showToast("发送audio文件暂时未开放");
		return false;
	}

	public boolean sendWebPage(String url, String filePath,
			String description, String title) {
		boolean isSend = false;
		// A blank filePath skips everything and returns false; url itself is not checked.
		if (isNonEmpty(filePath) == true) {
			// check file exists
			File file = new File(filePath);
			if (!file.exists()) {
				showToast("文件不存在: " + filePath);
				return isSend;
			}

			// 初始化一个WXWebpageObject，填写url
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = url;

			// 用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = title;
			msg.description = description;

			Bitmap bmp = BitmapFactory.decodeFile(filePath); // 获取文件
			if (bmp == null) {
				return isSend;
			}
			Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 100, 100, true); // 设置缩放
			byte[] thumbByte = toPngBytes(thumbBmp);
			msg.thumbData = thumbByte;// 设置缩略图
			bmp.recycle();

			// 构造一个Req
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("webpage"); // transaction字段用于唯一标识一个请求
			req.message = msg;
			req.scene = 0;
			// 调用api接口发送数据到微信
			getAPI().sendReq(req);
			// isSend becomes true once the request has been handed over, whatever sendReq returns.
			isSend = true;
		}
		return isSend;
	}

	private void showToast(String message) {
		Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public Boolean isAuth() {

		return mIsAuth;
	}

}
