// Stand-in for RongCloud IM kit's InputProvider: plugins of the chat input bar, shown by the stand-in chat screen.
package io.rong.imkit.widget.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import io.rong.imkit.RongContext;
import io.rong.imlib.model.Conversation;

public abstract class InputProvider {
    public abstract static class ExtendProvider {
        private Conversation currentConversation;
        private Activity host;

        public ExtendProvider(RongContext context) { }

        public abstract Drawable obtainPluginDrawable(Context context);

        public abstract CharSequence obtainPluginTitle(Context context);

        public abstract void onPluginClick(View view);

        public void onActivityResult(int requestCode, int resultCode, Intent data) { }

        public void startActivityForResult(Intent intent, int requestCode) { host.startActivityForResult(intent, requestCode); }

        /** The chat screen showing this plugin and its conversation. */
        public void attach(Activity host, Conversation conversation) {
            this.host = host;
            currentConversation = conversation;
        }

        public Conversation getCurrentConversation() { return currentConversation; }
    }
}
