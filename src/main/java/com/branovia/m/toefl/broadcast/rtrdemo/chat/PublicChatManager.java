/*
 * Lazily created singleton ChatManager. getIns locks on the class on every call, so concurrent
 * first calls still build exactly one instance.
 */
package com.branovia.m.toefl.broadcast.rtrdemo.chat;

public class PublicChatManager extends ChatManager {

    private static PublicChatManager publicChatManager = null;

    public static PublicChatManager getIns() {
        synchronized (PublicChatManager.class) {
            if (publicChatManager == null) {
                publicChatManager = new PublicChatManager();
            }
        }

        return publicChatManager;
    }

}
