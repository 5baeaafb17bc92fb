// Stand-in for RongCloud IM kit's RongIM: no IM service here; connect succeeds, there are no local conversations, nothing is sent.
package io.rong.imkit;

import android.content.Context;
import android.view.View;
import io.rong.imkit.model.GroupUserInfo;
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

    public static void init(Context context) { RongContext.init(context); }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean cache) { }

    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean cache) { }

    public static void setGroupUserInfoProvider(GroupUserInfoProvider provider, boolean cache) { }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener l) {
        if (RongContext.getInstance() != null) RongContext.getInstance().setConversationListBehaviorListener(l);
    }

    public static void registerMessageType(Class<? extends MessageContent> type) { }

    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider<?> provider) { }

    public static void resetInputExtensionProvider(Conversation.ConversationType type, InputProvider.ExtendProvider[] providers) { }

    public static void connect(String token, RongIMClient.ConnectCallback callback) { callback.onSuccess(""); }

    public void disconnect() { }

    public void getConversationList(RongIMClient.ResultCallback<List<Conversation>> callback) { callback.onSuccess(new ArrayList<Conversation>()); }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        Conversation.ConversationNotificationStatus s = notificationStatus.get(type.getName() + ":" + targetId);
        callback.onSuccess(s == null ? Conversation.ConversationNotificationStatus.NOTIFY : s);
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId, Conversation.ConversationNotificationStatus status, RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        notificationStatus.put(type.getName() + ":" + targetId, status);
        callback.onSuccess(status);
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content, String pushContent, String pushData,
                            RongIMClient.SendImageMessageCallback callback, RongIMClient.ResultCallback<Message> resultCallback) {
        callback.onError(null, RongIMClient.ErrorCode.IPC_DISCONNECT);
    }

    public void refreshGroupInfoCache(Group group) { }

    public void refreshGroupUserInfoCache(GroupUserInfo info) { }

    public void refreshUserInfoCache(UserInfo info) { }
}
