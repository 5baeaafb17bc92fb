// Stand-in for the Gensee live-class SDK's RtSdk: no room is ever joined here, so every room request answers failure.
package com.gensee.room;

import com.gensee.callback.IChatCallBack;
import com.gensee.callback.IDocCallBack;
import com.gensee.callback.IVoteCallBack;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.OnTaskRet;
import com.gensee.vote.VoteGroup;

public class RtSdk {
    private static final String NOT_JOINED = "not in a live room";
    private final UserInfo self = new UserInfo();

    public UserInfo getSelfUserInfo() { return self; }

    public void setChatCallback(IChatCallBack callback) { }

    public void setDocCallback(IDocCallBack callback) { }

    public void setVoteCallback(IVoteCallBack callback) { }

    public void roomHandup(String data, OnTaskRet ret) { ret.onTaskRet(false, -1, NOT_JOINED); }

    public void roomHanddown(boolean all, OnTaskRet ret) { ret.onTaskRet(false, -1, NOT_JOINED); }

    public void voteSubmit(VoteGroup group, OnTaskRet ret) { ret.onTaskRet(false, -1, NOT_JOINED); }

    public void chatWithPublic(String text, String rich, OnTaskRet ret) { ret.onTaskRet(false, -1, NOT_JOINED); }
}
