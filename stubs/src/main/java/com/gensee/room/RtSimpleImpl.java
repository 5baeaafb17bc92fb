// Stand-in for the Gensee live-class SDK's RtSimpleImpl: the room session the app subclasses; with no live service it never joins, so no room event fires.
package com.gensee.room;

import android.content.Context;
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

    public void setDocView(GSDocView view) { }

    public void setVideoView(GSVideoView view) { }

    public RtSdk getRtSdk() { return rtSdk; }

    public boolean joinWithParam(String domain, String launchCode) { return false; }

    public void leave(boolean release) { }
}
