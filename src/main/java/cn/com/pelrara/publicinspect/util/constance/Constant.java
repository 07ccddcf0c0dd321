/*
 * Holds fixed storage paths under /sdcard, the two access ways, the host package name and a check
 * for digit-only text.
 */
package cn.com.pelrara.publicinspect.util.constance;

import cn.com.pelrara.publicinspect.PublicInspectApp;

import java.util.regex.Pattern;

/**
 * 系统常量定义
 * 
 * 
 */
public class Constant {

	public final static String MEDIA_PATH = "/sdcard/publicinspect/TaskMedias/";

	public final static String PRODUCT_NAME = "publicinspect";
	public final static String ROOT_PATH = "/sdcard/publicinspect/";
	public final static String SDCARD_PATH = "/sdcard/";
	public final static String SQL_PATH = "/sdcard/publicinspect/sql/";
	public final static WAYS HTTP = WAYS.HTTP;
	public final static WAYS WEBSERVICE = WAYS.WEBSERVICE;
	/**
	 * Evaluated once, when the class is initialized, through the application singleton.
	 */
	public static final String PACKAGENAME = PublicInspectApp.getInstance().getPackageName();

	public static boolean isNumeric(String str) {
		// The star allows zero digits, so "" returns true and "12a" returns false.
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}

	/**
	 * 访问方式
	 */
	public enum WAYS {
		HTTP, WEBSERVICE
	}
}
