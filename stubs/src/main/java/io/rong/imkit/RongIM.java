// Stand-in for RongCloud IM kit's RongIM: no IM service here; connect takes the token as the user id, there are no local conversations, sent messages stay in memory for the stand-in chat screen.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();
    private final Map<String, Conversation.ConversationNotificationStatus> notificationStatus = new HashMap<>();
    static UserInfoProvider userInfoProvider;
    static GroupInfoProvider groupInfoProvider;
    static GroupUserInfoProvider groupUserInfoProvider;
    static final Map<Class<?>, IContainerItemProvider.MessageProvider<MessageContent>> TEMPLATES = new HashMap<>();
    static final Map<Conversation.ConversationType, InputProvider.ExtendProvider[]> PLUGINS = new HashMap<>();
    /** Names the info providers answered: user id, group id, "group id:user id". */
    static final Map<String, String> USERS = new HashMap<>(), GROUPS = new HashMap<>(), GROUP_USERS = new HashMap<>();
    static final Map<String, List<Message>> MESSAGES = new HashMap<>();
    static String userId;
    static Runnable onChange;

    public interface UserInfoProvider { UserInfo getUserInfo(String userId); }

    public interface GroupInfoProvider { Group getGroupInfo(String groupId); }

    public interface GroupUserInfoProvider { GroupUserInfo getGroupUserInfo(String groupId, String userId); }

    public interface ConversationListBehaviorListener {
        boolean onConversationPortraitClick(Context context, Conversation.ConversationType type, String targetId);

        boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType type, String targetId);

        boolean onConversationLongClick(Context context, View view, UIConversation conversation);

        boolean onConversationClick(Context context, View view, UIConversation conversation);
    }

    public static RongIM getInstance() { return INSTANCE; }

    /** A new process: nothing connected, cached or sent yet. */
    public static void init(Context context) {
        RongContext.init(context);
        for (Map<?, ?> m : new Map<?, ?>[]{TEMPLATES, PLUGINS, USERS, GROUPS, GROUP_USERS, MESSAGES}) m.clear();
        userId = null;
    }

    /**
     * The cache flag is ignored, so names enter USERS only through refreshUserInfoCache; with
     * caching on, the kit also keeps what the provider returns.
     */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean cache) { userInfoProvider = provider; }

    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean cache) { groupInfoProvider = provider; }

    public static void setGroupUserInfoProvider(GroupUserInfoProvider provider, boolean cache) { groupUserInfoProvider = provider; }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener l) {
        if (RongContext.getInstance() != null) RongContext.getInstance().setConversationListBehaviorListener(l);
    }

    /**
     * Does nothing in this stub; the kit registers the type with its client so that such messages
     * can be sent and received.
     */
    public static void registerMessageType(Class<? extends MessageContent> type) { }

    @SuppressWarnings("unchecked")
    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider<?> provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag != null) TEMPLATES.put(tag.messageContent(), (IContainerItemProvider.MessageProvider<MessageContent>) provider);
    }

    public static void resetInputExtensionProvider(Conversation.ConversationType type, InputProvider.ExtendProvider[] providers) { PLUGINS.put(type, providers); }

    /**
     * The callback runs at once on the caller's thread, unlike the kit, which answers only after
     * reaching the server.
     */
    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        if (token == null || token.isEmpty()) {
            callback.onTokenIncorrect();
            return;
        }
        userId = token;
        callback.onSuccess(token);
    }

    public void disconnect() { userId = null; }

    /** Opens the stand-in chat screen, as the kit's default conversation click does. */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        context.startActivity(new Intent(context, ConversationActivity.class).putExtra("type", type.name())
                .putExtra("targetId", targetId).putExtra("title", title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void getConversationList(RongIMClient.ResultCallback<List<Conversation>> callback) { callback.onSuccess(new ArrayList<Conversation>()); }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        Conversation.ConversationNotificationStatus s = notificationStatus.get(type.getName() + ":" + targetId);
        callback.onSuccess(s == null ? Conversation.ConversationNotificationStatus.NOTIFY : s);
    }

    /**
     * The status is kept only in this object's memory and is lost with the process; the kit stores
     * this setting on the server.
     */
    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId, Conversation.ConversationNotificationStatus status, RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        notificationStatus.put(type.getName() + ":" + targetId, status);
        callback.onSuccess(status);
    }

    /** Refused while not connected, and for a message with an empty body. */
    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content, String pushContent, String pushData,
                            RongIMClient.SendImageMessageCallback callback, RongIMClient.ResultCallback<Message> resultCallback) {
        // pushContent, pushData and resultCallback are not used here; the kit uses pushContent as
        // the text of the push notification.
        Message m = Message.obtain(targetId, type, content);
        m.setSenderUserId(userId);
        byte[] body = content == null ? null : content.encode();
        if (userId == null || body == null || body.length == 0) {
            callback.onError(m, userId == null ? RongIMClient.ErrorCode.IPC_DISCONNECT : RongIMClient.ErrorCode.PARAMETER_ERROR);
            return;
        }
        callback.onAttached(m);
        messages(type, targetId).add(m);
        callback.onSuccess(m);
        changed();
    }

    static List<Message> messages(Conversation.ConversationType type, String targetId) {
        String key = type.getName() + ":" + targetId;
        if (!MESSAGES.containsKey(key)) MESSAGES.put(key, new ArrayList<Message>());
        return MESSAGES.get(key);
    }

    private static void changed() {
        if (onChange != null) onChange.run();
    }

    public void refreshGroupInfoCache(Group group) {
        GROUPS.put(group.getId(), group.getName());
        changed();
    }

    public void refreshGroupUserInfoCache(GroupUserInfo info) {
        GROUP_USERS.put(info.getGroupId() + ":" + info.getUserId(), info.getNickname());
        changed();
    }

    public void refreshUserInfoCache(UserInfo info) {
        USERS.put(info.getUserId(), info.getName());
        changed();
    }
}
