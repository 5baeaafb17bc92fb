package com.branovia.m.toefl.broadcast.rtlib;

import android.content.Context;

import com.branovia.m.toefl.broadcast.rtrdemo.chat.PublicChatManager;

/**
 * Chat resources of a live room being opened. The Gensee chat views here (ChatEditText,
 * MyTextViewEx) draw plain text and take no emoticon images, so what is set up is the process-wide
 * message store: it starts empty, and no message of an earlier room shows in this one.
 */
public class ChatResource {

    public static void initChatResource(Context context) {
        PublicChatManager.getIns().getMsgList().clear();
    }
}
