// Stand-in for the old Sina Weibo Android SDK Oauth2AccessToken.
package com.weibo.sdk.android;

import android.text.TextUtils;

public class Oauth2AccessToken {
    private final String token;
    private long expiresTime;

    /** expiresIn is the token's lifetime in seconds, as the OAuth reply gives it. */
    public Oauth2AccessToken(String token, String expiresIn) {
        this.token = token;
        if (!TextUtils.isEmpty(expiresIn) && !"0".equals(expiresIn)) {
            expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
        }
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token) && expiresTime != 0 && System.currentTimeMillis() < expiresTime;
    }

    public String getToken() {
        return token;
    }

    public long getExpiresTime() {
        return expiresTime;
    }
}
