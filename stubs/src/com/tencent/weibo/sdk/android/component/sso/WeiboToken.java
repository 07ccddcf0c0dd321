// Stand-in for the Tencent Weibo Android SDK SSO WeiboToken.
package com.tencent.weibo.sdk.android.component.sso;

public class WeiboToken {
    public String accessToken;
    public String openID;
    public long expiresIn;
}
