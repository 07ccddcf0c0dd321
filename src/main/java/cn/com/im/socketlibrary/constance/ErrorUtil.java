/*
 * Maps an IMResultCode value to a short Chinese description; TIME_OUT, ERROR_NO_RIGHT and any
 * unlisted code fall to the default, meaning unknown error.
 */
package cn.com.im.socketlibrary.constance;

public class ErrorUtil {
	public static String getErrorDesc(int code){
		String desc = null;
		switch(code){
		case IMResultCode.ERROR_CONFLICT:
			desc = "账号冲突";
			break;
		case IMResultCode.ERROR_NO_LOGINED:
			desc = "未登陆";
			break;
		case IMResultCode.ERROR_NO_RESPONSE:
			desc = "无响应";
			break;
		case IMResultCode.FAIL:
			desc = "失败";
			break;
		case IMResultCode.SUCCESS:
			desc = "成功";
			break;
		default:
			desc = "未知错误";
		}
		return desc;
	}
}
