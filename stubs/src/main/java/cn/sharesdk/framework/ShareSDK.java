// Stand-in for ShareSDK's entry point: sharing is a service not rebuilt here, so there is nothing to set up.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    public static void initSDK(Context context) { }
}
