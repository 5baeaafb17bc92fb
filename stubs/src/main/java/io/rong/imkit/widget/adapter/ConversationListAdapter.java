// Stand-in for RongCloud IM kit's ConversationListAdapter: holds the conversation rows added to it, shown as title (unread) and content.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;
import java.util.ArrayList;
import java.util.List;

public class ConversationListAdapter extends BaseAdapter {
    private final List<UIConversation> items = new ArrayList<>();

    public ConversationListAdapter(Context context) { }

    public void add(UIConversation c) { items.add(c); }

    public void clear() { items.clear(); }

    public int findPosition(Conversation.ConversationType type, String targetId) {
        for (int i = 0; i < items.size(); i++)
            if (items.get(i).getConversationType() == type && String.valueOf(items.get(i).getConversationTargetId()).equals(targetId)) return i;
        return -1;
    }

    @Override public int getCount() { return items.size(); }

    @Override public UIConversation getItem(int position) { return items.get(position); }

    @Override public long getItemId(int position) { return position; }

    /**
     * Rows use the platform's two-line list item, such as "Team (3)" over the content, instead of
     * the kit's own row with portrait and time.
     */
    @Override public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView != null ? convertView : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        UIConversation c = items.get(position);
        int unread = c.getUnReadMessageCount();
        ((TextView) v.findViewById(android.R.id.text1)).setText(unread > 0 ? c.getUIConversationTitle() + " (" + unread + ")" : c.getUIConversationTitle());
        ((TextView) v.findViewById(android.R.id.text2)).setText(c.getConversationContent());
        return v;
    }
}
