// Stand-in for the Gensee live-class SDK's RtSdk: a room with only this user; requests answer success once joined, public chat comes back through the chat callback.
package com.gensee.room;

import com.gensee.callback.IChatCallBack;
import com.gensee.callback.IDocCallBack;
import com.gensee.callback.IVoteCallBack;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.OnTaskRet;
import com.gensee.vote.VoteGroup;

public class RtSdk {
    private static final String NOT_JOINED = "not in a live room";
    private UserInfo self = new UserInfo(0, "", false);
    private boolean joined;
    private IChatCallBack chat;

    void join(UserInfo user) {
        self = user;
        joined = true;
    }

    void leave() { joined = false; }

    public UserInfo getSelfUserInfo() { return self; }

    public void setChatCallback(IChatCallBack callback) { chat = callback; }

    public void setDocCallback(IDocCallBack callback) { }

    public void setVoteCallback(IVoteCallBack callback) { }

    public void roomHandup(String data, OnTaskRet ret) { hand(true, ret); }

    public void roomHanddown(boolean all, OnTaskRet ret) { hand(false, ret); }

    private void hand(boolean up, OnTaskRet ret) {
        if (joined) self = new UserInfo(self.getId(), self.getName(), up);
        ret.onTaskRet(joined, joined ? 0 : -1, joined ? "" : NOT_JOINED);
    }

    public void voteSubmit(VoteGroup group, OnTaskRet ret) { ret.onTaskRet(joined, joined ? 0 : -1, joined ? "" : NOT_JOINED); }

    public void chatWithPublic(String text, String rich, OnTaskRet ret) {
        ret.onTaskRet(joined, joined ? 0 : -1, joined ? "" : NOT_JOINED);
        if (joined && chat != null) chat.onChatWithPublic(self, text, rich);
    }
}
