// Stand-in for the old WeChat SDK (libammsdk) BaseResp.
package com.tencent.mm.sdk.openapi;

/**
 * Only errCode is kept, whereas the SDK's response also carries errStr and a transaction.
 */
public abstract class BaseResp {
    public int errCode;
}
