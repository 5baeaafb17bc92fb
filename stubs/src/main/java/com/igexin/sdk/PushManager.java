// Stand-in for Getui's PushManager: push is a service not rebuilt here, so nothing is registered or received.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() { return INSTANCE; }

    public void initialize(Context context) { }

    public void setTag(Context context, Tag[] tags) { }
}
