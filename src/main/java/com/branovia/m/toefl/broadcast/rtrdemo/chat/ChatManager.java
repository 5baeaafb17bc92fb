package com.branovia.m.toefl.broadcast.rtrdemo.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the messages of one chat in arrival order. getMsgList hands out the live list itself, so a
 * caller that clears it clears the store.
 */
public class ChatManager {

    private final List<AbsChatMessage> msgList = new ArrayList<AbsChatMessage>();

    public List<AbsChatMessage> getMsgList() {
        return msgList;
    }

    public synchronized void addMsg(AbsChatMessage msg) {
        msgList.add(msg);
    }
}
