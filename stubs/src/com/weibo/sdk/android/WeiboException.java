// Stand-in for the old Sina Weibo Android SDK WeiboException.
package com.weibo.sdk.android;

public class WeiboException extends Exception {
}
