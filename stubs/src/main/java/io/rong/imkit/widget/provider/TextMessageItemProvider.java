// Stand-in for RongCloud IM kit's TextMessageItemProvider: the built-in template for plain text messages (no chat screen draws it here).
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.MessageContent;

public class TextMessageItemProvider extends IContainerItemProvider.MessageProvider<MessageContent> {
    @Override public View newView(Context context, ViewGroup group) { return new TextView(context); }

    /**
     * The content is never bound and the summary is always empty, whereas the kit's provider shows
     * and summarises the message text.
     */
    @Override public void bindView(View view, int position, MessageContent content, UIMessage message) { }

    @Override public Spannable getContentSummary(MessageContent content) { return new SpannableString(""); }

    @Override public void onItemClick(View view, int position, MessageContent content, UIMessage message) { }

    @Override public void onItemLongClick(View view, int position, MessageContent content, UIMessage message) { }
}
