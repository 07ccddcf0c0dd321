/*
 * Zero means success, negative codes mean failure or timeout, and positive codes name specific
 * errors.
 */
package cn.com.im.socketlibrary.constance;

public class IMResultCode {
	public static final int SUCCESS = 0;
	public static final int FAIL = -1;
	public static final int TIME_OUT = -2;
	public static final int ERROR_NO_LOGINED = 1;
	public static final int ERROR_CONFLICT = 2;
	public static final int ERROR_NO_RESPONSE = 3;
	public static final int ERROR_NO_RIGHT = 4;
}
