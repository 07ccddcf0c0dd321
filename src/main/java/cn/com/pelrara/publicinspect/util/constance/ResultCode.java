/*
 * Result codes returned between screens. All values differ, and the location and network errors
 * use negative values.
 */
package cn.com.pelrara.publicinspect.util.constance;

/**
 * 结果返回码
 * 
 */
public class ResultCode {

	public static final int SUCCESS = 68;

	public static final int FAIL = 97;

	public static final int DEL = 98;

	public static final int REFRESH = 99;

	public static final int REFRESH_INFO = 100;

	public static final int DEL_ALL = 101;

	public static final int CZ_CANCEL_DO_ASSIGN = 1002;

	public static final int ERROR_NO_LOCATION = -100;

	public static final int NET_ERROR = -999;

	public static final int REFRESH_MENU = 111;

}
