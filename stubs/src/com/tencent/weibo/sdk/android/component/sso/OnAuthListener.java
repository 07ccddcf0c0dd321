// Stand-in for the Tencent Weibo Android SDK SSO OnAuthListener.
package com.tencent.weibo.sdk.android.component.sso;

public interface OnAuthListener {
    void onAuthPassed(String name, WeiboToken token);

    void onAuthFail(int result, String err);

    void onWeiboVersionMisMatch();

    void onWeiBoNotInstalled();
}
