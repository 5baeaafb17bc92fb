// Stand-in for the old WeChat SDK's BaseResp: WeChat's answer, errCode 0 meaning success (never delivered here).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String errStr;
}
