// Stand-in for the Gensee live-class SDK's RtSimpleImpl: the room session the app subclasses; joining with a launch code ("<user id>:<room number>:<site>:<name>", from RtComp) answers onRoomJoin(0); the room's events come through RtSdk's callbacks.
package com.gensee.room;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.gensee.pdu.GSDocView;
import com.gensee.routine.State;
import com.gensee.routine.UserInfo;
import com.gensee.view.GSVideoView;

public abstract class RtSimpleImpl {
    private final RtSdk rtSdk = new RtSdk();

    public abstract Context onGetContext();

    protected abstract void onVideoStart();

    protected abstract void onVideoEnd();

    protected void onRelease(int code) { }

    public void onRoomJoin(int code, UserInfo self, boolean init) { }

    public void onRoomPublish(State state) { }

    public void onJoin(boolean logined) { }

    public void onAudioMicOpened() { }

    public void onAudioMicClosed() { }

    public void onRoomHanddown(long userId) { }

    public void onVideoActived(UserInfo user, boolean actived) { }

    public void onVideoLeave(long userId) { }

    /**
     * The doc and video views are not attached in this stub, so they never show content, unlike
     * the Gensee SDK, which draws the room's slides and video into them.
     */
    public void setDocView(GSDocView view) { }

    public void setVideoView(GSVideoView view) { }

    public RtSdk getRtSdk() { return rtSdk; }

    public boolean joinWithParam(String domain, String launchCode) {
        String[] code = launchCode.split(":", 4);
        final UserInfo self = new UserInfo(Long.parseLong(code[0]), code[3], false);
        rtSdk.join(self, code[2], code[1]);
        new Handler(Looper.getMainLooper()).post(new Runnable() { @Override public void run() { onRoomJoin(0, self, true); } });
        return true;
    }

    public void leave(boolean release) { rtSdk.leave(); }
}
