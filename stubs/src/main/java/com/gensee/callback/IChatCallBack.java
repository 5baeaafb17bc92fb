// Stand-in for the Gensee live-class SDK's IChatCallBack: chat events of the room.
package com.gensee.callback;

import com.gensee.routine.UserInfo;

public interface IChatCallBack {
    void onChatEnable(boolean enabled);

    void onChatJoinConfirm(boolean confirmed);

    void onChatToPersion(long userId, String msg, String rich);

    void onChatWithPersion(UserInfo user, String msg, String rich);

    void onChatWithPublic(UserInfo user, String msg, String rich);
}
