// Stand-in for the old WeChat SDK (libammsdk) BaseReq.
package com.tencent.mm.sdk.openapi;

/**
 * Unlike the SDK's BaseReq, it has no getType, checkArgs or bundle conversion.
 */
public abstract class BaseReq {
    public String transaction;
}
