// Stand-in for RongCloud IM kit's RongContext: the kit's application context, holding the conversation list's click listener.
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

public class RongContext extends ContextWrapper {
    private static RongContext instance;
    private RongIM.ConversationListBehaviorListener conversationListBehaviorListener;

    private RongContext(Context base) { super(base); }

    static void init(Context context) { instance = new RongContext(context.getApplicationContext()); }

    public static RongContext getInstance() { return instance; }

    /**
     * Always false in this stub, so no conversation type counts as gathered; the kit answers from
     * its configuration.
     */
    public boolean getConversationGatherState(String conversationTypeName) { return false; }

    void setConversationListBehaviorListener(RongIM.ConversationListBehaviorListener l) { conversationListBehaviorListener = l; }

    public RongIM.ConversationListBehaviorListener getConversationListBehaviorListener() { return conversationListBehaviorListener; }
}
