// Stand-in for RongCloud IM kit's InputProvider: plugins of the chat input bar (the chat screen itself is not rebuilt, so none is shown).
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import io.rong.imkit.RongContext;
import io.rong.imlib.model.Conversation;

public abstract class InputProvider {
    public abstract static class ExtendProvider {
        private Conversation currentConversation;

        public ExtendProvider(RongContext context) { }

        public abstract Drawable obtainPluginDrawable(Context context);

        public abstract CharSequence obtainPluginTitle(Context context);

        public abstract void onPluginClick(View view);

        public void onActivityResult(int requestCode, int resultCode, Intent data) { }

        public void startActivityForResult(Intent intent, int requestCode) { }

        public Conversation getCurrentConversation() { return currentConversation; }
    }
}
