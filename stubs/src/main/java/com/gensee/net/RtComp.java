// Stand-in for the Gensee live-class SDK's RtComp: the live-class site is not rebuilt, so every init answers onErr(-103, site unavailable).
package com.gensee.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.gensee.entity.InitParam;

public class RtComp {
    private final Callback callback;

    public interface Callback {
        void onInited(String launchCode);

        void onErr(int errCode);
    }

    public RtComp(Context context, Callback callback) { this.callback = callback; }

    public void initWithGensee(InitParam param) {
        new Handler(Looper.getMainLooper()).post(new Runnable() { @Override public void run() { callback.onErr(-103); } });
    }
}
