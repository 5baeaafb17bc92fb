package com.branovia.m.toefl.broadcast.rtrdemo.chat;

/**
 * One live-room chat message: plain text, rich text, sender id and name, and when it arrived.
 */
public abstract class AbsChatMessage {

    private String msg;
    private String rich;
    private int userid;
    private long time;
    private String mSendName;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRich(String rich) {
        this.rich = rich;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getmSendName() {
        return mSendName;
    }

    public void setmSendName(String mSendName) {
        this.mSendName = mSendName;
    }
}
