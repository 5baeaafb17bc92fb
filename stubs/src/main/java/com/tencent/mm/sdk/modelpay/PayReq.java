// Stand-in for the old WeChat SDK's PayReq: the fields of a WeChat Pay order (sendReq sends nothing, so it is never paid).
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId, partnerId, prepayId, nonceStr, timeStamp, packageValue, sign;
}
