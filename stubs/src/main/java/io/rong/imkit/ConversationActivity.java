// Stand-in for RongCloud IM kit's conversation screen: title, the messages sent (drawn by the registered templates, under the sender's name),
// the input bar's plugins, and for a group the settings link the kit opens (rong://<package>/conversationsetting/group).
package io.rong.imkit;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import java.util.List;

public class ConversationActivity extends Activity {
    private Conversation conversation;
    private TextView title;
    private LinearLayout messages;
    /** The plugins this screen's input bar was built with; a plugin's screen answers to them. */
    private InputProvider.ExtendProvider[] providers;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        conversation = Conversation.obtain(Conversation.ConversationType.valueOf(in.getStringExtra("type")), in.getStringExtra("targetId"), in.getStringExtra("title"));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(this);
        root.addView(title);
        if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
            Button settings = new Button(this);
            settings.setText("群设置");
            settings.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) { openSettings(); }
            });
            root.addView(settings);
        }
        messages = new LinearLayout(this);
        messages.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(messages);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout plugins = new LinearLayout(this);
        providers = RongIM.PLUGINS.get(conversation.getConversationType());
        if (providers == null) providers = new InputProvider.ExtendProvider[0];
        for (final InputProvider.ExtendProvider p : providers) {
            p.attach(this, conversation);
            Button b = new Button(this);
            b.setText(p.obtainPluginTitle(this));
            b.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) { p.onPluginClick(v); }
            });
            plugins.addView(b);
        }
        root.addView(plugins);
        setContentView(root);
        RongIM.onChange = new Runnable() {
            @Override public void run() { render(); }
        };
        render();
    }

    private void openSettings() {
        Uri uri = Uri.parse("rong://" + getPackageName()).buildUpon().appendPath("conversationsetting")
                .appendPath(conversation.getConversationType().getName()).appendQueryParameter("targetId", conversation.getTargetId()).build();
        startActivity(new Intent(Intent.ACTION_VIEW, uri).putExtra("title", title.getText().toString()).putExtra("targetID", conversation.getTargetId()));
    }

    /** Names come from the info cache; a missing one is asked of the app's provider, which fills the cache later. */
    private void render() {
        String id = conversation.getTargetId();
        boolean group = conversation.getConversationType() == Conversation.ConversationType.GROUP;
        if (group && !RongIM.GROUPS.containsKey(id) && RongIM.groupInfoProvider != null) RongIM.groupInfoProvider.getGroupInfo(id);
        title.setText(group && RongIM.GROUPS.containsKey(id) ? RongIM.GROUPS.get(id) : conversation.getConversationTitle());
        messages.removeAllViews();
        List<Message> list = RongIM.messages(conversation.getConversationType(), id);
        for (int i = 0; i < list.size(); i++) {
            final Message m = list.get(i);
            final int position = i;
            TextView sender = new TextView(this);
            sender.setText(name(group, m.getSenderUserId()));
            messages.addView(sender);
            final IContainerItemProvider.MessageProvider<MessageContent> t = RongIM.TEMPLATES.get(m.getContent().getClass());
            if (t == null) continue;
            View v = t.newView(this, messages);
            final UIMessage ui = UIMessage.obtain(m);
            t.bindView(v, position, m.getContent(), ui);
            v.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) { t.onItemClick(view, position, m.getContent(), ui); }
            });
            messages.addView(v);
        }
    }

    private String name(boolean group, String user) {
        String key = conversation.getTargetId() + ":" + user;
        if (group && RongIM.GROUP_USERS.containsKey(key)) return RongIM.GROUP_USERS.get(key);
        if (RongIM.USERS.containsKey(user)) return RongIM.USERS.get(user);
        // The provider's return value is dropped here, so a name shows only after a later
        // refresh...Cache call; the kit also shows and caches a non-null UserInfo or GroupUserInfo
        // that the provider returns.
        if (group && RongIM.groupUserInfoProvider != null) RongIM.groupUserInfoProvider.getGroupUserInfo(conversation.getTargetId(), user);
        else if (RongIM.userInfoProvider != null) RongIM.userInfoProvider.getUserInfo(user);
        return user;
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (InputProvider.ExtendProvider p : providers) p.onActivityResult(requestCode, resultCode, data);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        RongIM.onChange = null;
    }
}
