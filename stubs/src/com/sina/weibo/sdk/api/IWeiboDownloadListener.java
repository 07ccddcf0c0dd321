// Stand-in for the Sina Weibo SDK IWeiboDownloadListener (client download prompt).
package com.sina.weibo.sdk.api;

public interface IWeiboDownloadListener {
    void onCancel();
}
