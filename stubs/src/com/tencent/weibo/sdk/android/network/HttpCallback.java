// Stand-in for the Tencent Weibo Android SDK HttpCallback.
package com.tencent.weibo.sdk.android.network;

public interface HttpCallback {
    void onResult(Object result);
}
