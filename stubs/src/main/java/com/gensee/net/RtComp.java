// Stand-in for the Gensee live-class SDK's RtComp: no live-class site to sign in to; a room number and join password are all it asks for, the launch code ("<user id>:<room number>:<site>:<name>") carries the user, room and site to the join.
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

    /** No room number: 0 (room not found); no join password: 4 (wrong password); else inited. */
    public void initWithGensee(final InitParam p) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (p.getNumber() == null || p.getNumber().isEmpty()) callback.onErr(0);
                else if (p.getJoinPwd() == null || p.getJoinPwd().isEmpty()) callback.onErr(4);
                else callback.onInited(p.getUserId() + ":" + p.getNumber() + ":" + p.getDomain() + ":" + p.getNickName());
            }
        });
    }
}
