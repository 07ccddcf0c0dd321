/*
 * Normalizes URL strings: those beginning with the http, https, ftp or file scheme are kept as
 * they are, and anything else is treated as a path on the configured server. Scheme matches
 * prefixes regardless of case, and dealUrlCn percent-encodes Chinese characters using a
 * caller-chosen charset.
 */
package cn.com.pelrara.publicinspect.util.netaccess;

import cn.com.pelrara.publicinspect.util.RegularExpression;
import cn.com.pelrara.publicinspect.util.config.SysConfig;

import java.net.URLEncoder;
import java.util.Locale;

public class UrlDealer {

	public static final String SLASH = "/";
	

	public static String dealUrl(String url) {
		Scheme scheme = Scheme.ofUri(url);
		switch (scheme) {
		case HTTP:
		case HTTPS:
		case FTP:
		case FILE:
			break;
		default:
			// null stays null; for example "img/a.png" becomes the server URL followed by
			// "/img/a.png".
			if( url == null ){
				url = null;
			}else {
				url = SysConfig.getServerURL()+ addSlash(url);
			}
		}
		return url;
	}

	public static String addSlash(String str) {
		return str.startsWith(SLASH) ? str : SLASH+str;
	}
	
	
	public enum Scheme {
		/**
		 * UNKNOWN's prefix is "://", so it matches only text starting with that and otherwise
		 * serves as the fallback result.
		 */
		HTTP("http"), HTTPS("https"), FILE("file"), FTP("ftp"), UNKNOWN("");

		private String name;
		private String prefix;

		private Scheme(String scheme) {
			name = scheme;
			prefix = scheme + "://";
		}

		public static Scheme ofUri(String str) {
			if (str != null) {
				for (Scheme errorType : values()) {
					if (str.toLowerCase(Locale.US).startsWith(errorType.prefix)) {
						return errorType;
					}
				}
			}
			return UNKNOWN;
		}

		public final String wrap(String str) {
			return prefix + str;
		}
	}

	public static String dealUrlCn(String str,String encoding) {
		String retUrl = "";
		try {
		for (int i = 0; i < str.length(); i++) {
			String tmp = str.substring(i, i + 1);
			if (RegularExpression.isCH(tmp)) {
				retUrl += URLEncoder.encode(tmp,encoding);
			} else {
				retUrl += tmp;
			}
		}
		} catch (Exception e){
			e.printStackTrace();
		}
		return retUrl;
	}
}
