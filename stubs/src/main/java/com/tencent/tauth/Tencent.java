// Stand-in for the QQ open SDK's Tencent: QQ sign-in/share is a service not rebuilt here.
package com.tencent.tauth;

import android.content.Context;

public class Tencent {
    public static Tencent createInstance(String appId, Context context) { return new Tencent(); }
}
