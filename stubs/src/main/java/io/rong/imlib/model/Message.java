// Stand-in for RongCloud IM client's Message: one message: its content, sender and direction.
package io.rong.imlib.model;

public class Message {
    public enum MessageDirection { SEND, RECEIVE }

    private String senderUserId;
    private MessageContent content;
    private MessageDirection messageDirection = MessageDirection.SEND;

    /**
     * Only the content is kept; the client library's obtain also stores the target id and type.
     */
    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message m = new Message();
        m.content = content;
        return m;
    }

    public MessageContent getContent() { return content; }

    public String getSenderUserId() { return senderUserId; }

    public void setSenderUserId(String senderUserId) { this.senderUserId = senderUserId; }

    public MessageDirection getMessageDirection() { return messageDirection; }
}
