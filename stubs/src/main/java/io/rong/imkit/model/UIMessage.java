// Stand-in for RongCloud IM kit's UIMessage: a message as shown in a chat, with its direction.
package io.rong.imkit.model;

import io.rong.imlib.model.Message;

public class UIMessage {
    private Message.MessageDirection messageDirection;

    public static UIMessage obtain(Message message) {
        UIMessage u = new UIMessage();
        u.messageDirection = message.getMessageDirection();
        return u;
    }

    public Message.MessageDirection getMessageDirection() { return messageDirection; }
}
