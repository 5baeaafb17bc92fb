// Stand-in for RongCloud IM kit's UIConversation: one row of the conversation list.
package io.rong.imkit.model;

import android.net.Uri;
import io.rong.imlib.model.Conversation;

public class UIConversation {
    private boolean top;
    private Conversation.ConversationType conversationType;
    private String targetId, title;
    private CharSequence content;
    private Uri iconUrl;
    private long time;
    private int unReadMessageCount;

    /**
     * Only top, type, target id and title are copied, and gathered is ignored; the kit's obtain
     * also fills content, time and unread count from the conversation.
     */
    public static UIConversation obtain(Conversation c, boolean gathered) {
        UIConversation u = new UIConversation();
        u.top = c.isTop();
        u.conversationType = c.getConversationType();
        u.targetId = c.getTargetId();
        u.title = c.getConversationTitle();
        return u;
    }

    public void setTop(boolean top) { this.top = top; }

    public void setConversationType(Conversation.ConversationType type) { conversationType = type; }

    public Conversation.ConversationType getConversationType() { return conversationType; }

    public void setConversationTargetId(String targetId) { this.targetId = targetId; }

    public String getConversationTargetId() { return targetId; }

    public void setConversationContent(CharSequence content) { this.content = content; }

    public CharSequence getConversationContent() { return content; }

    public void setUIConversationTitle(String title) { this.title = title; }

    public String getUIConversationTitle() { return title; }

    public void setIconUrl(Uri iconUrl) { this.iconUrl = iconUrl; }

    public void setUIConversationTime(long time) { this.time = time; }

    public void setUnReadMessageCount(int count) { unReadMessageCount = count; }

    public int getUnReadMessageCount() { return unReadMessageCount; }
}
