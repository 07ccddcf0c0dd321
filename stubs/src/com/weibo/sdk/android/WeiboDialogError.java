// Stand-in for the old Sina Weibo Android SDK WeiboDialogError.
package com.weibo.sdk.android;

public class WeiboDialogError extends Throwable {
}
