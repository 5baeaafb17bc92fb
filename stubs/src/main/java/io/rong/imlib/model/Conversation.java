// Stand-in for RongCloud IM client's Conversation: one chat (type, target id, title) and its type/notification enums.
package io.rong.imlib.model;

public class Conversation {
    private ConversationType conversationType;
    private String targetId, conversationTitle;
    private boolean top;

    public enum ConversationType {
        /**
         * Only four types exist here; the client library also has DISCUSSION, CHATROOM and others,
         * each with an int value.
         */
        PRIVATE("private"), GROUP("group"), CUSTOMER_SERVICE("customer_service"), SYSTEM("system");
        private final String name;

        ConversationType(String name) { this.name = name; }

        public String getName() { return name; }
    }

    public enum ConversationNotificationStatus { DO_NOT_DISTURB, NOTIFY }

    public static Conversation obtain(ConversationType type, String targetId, String title) {
        Conversation c = new Conversation();
        c.conversationType = type;
        c.targetId = targetId;
        c.conversationTitle = title;
        return c;
    }

    public ConversationType getConversationType() { return conversationType; }

    public String getTargetId() { return targetId; }

    public String getConversationTitle() { return conversationTitle; }

    public boolean isTop() { return top; }

    public void setTop(boolean top) { this.top = top; }
}
