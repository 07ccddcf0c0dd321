// Stand-in for the Tencent Weibo Android SDK ModelResult (result of an API call).
package com.tencent.weibo.sdk.android.model;

public class ModelResult {
}
