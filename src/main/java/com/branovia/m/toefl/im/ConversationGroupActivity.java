/*
 * Shows settings for one group chat, identified by the targetID intent extra: a title from the
 * title extra, a do-not-disturb switch mirrored to the RongIM notification status, and a member
 * list fetched from the server. Each fetch replaces mInfo and rebuilds the list from scratch. A
 * member row may carry an action URL in its tag; tapping it requests that URL and, when the reply
 * contains 9999, fetches the members again so the row reflects the change.
 */
package com.branovia.m.toefl.im;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;

import com.android.volley.VolleyError;
import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.BaseActivity;
import com.branovia.m.toefl.global.utils.DPU;
import com.branovia.m.toefl.global.utils.ImgU;
import com.branovia.m.toefl.global.utils.QNet;
import com.branovia.m.toefl.global.utils.ToastU;
import com.branovia.m.toefl.global.view.VipMemberView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class ConversationGroupActivity extends BaseActivity {

    @Bind(R.id.generalaty_middle)
    TextView generalatyMiddle;
    @Bind(R.id.list)
    LinearLayout list;
    @Bind(R.id.msgOff)
    Switch msgOff;
    /**
     * Last member response; null until the first fetch succeeds, and read only by setupViews.
     */
    private ConversationGroupInfo mInfo;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_conversation_group;
    }

    /**
     * Shared by every action button; the URL to call comes from the tapped view's tag, set in
     * setupViews. Success is judged only by the reply text containing 9999; any other reply or a
     * network error shows the failure toast.
     */
    private View.OnClickListener actionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            QNet.stringR(2, (String) v.getTag(), new QNet.SuccessListener<String>() {
                @Override
                public void onSuccess(String r) {
                    if (r.contains("9999")) {
                        fetchData();
                        ToastU.showToastShort(ConversationGroupActivity.this, "操作成功");
                    } else {
                        ToastU.showToastShort(ConversationGroupActivity.this, "操作失败");
                    }
                }
            }, new QNet.ErrorListener() {
                @Override
                public void onError(VolleyError error) {
                    ToastU.showToastShort(ConversationGroupActivity.this, "操作失败");
                }
            });
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        generalatyMiddle.setText(getIntent().getStringExtra("title"));
        // The switch is checked for DO_NOT_DISTURB and unchecked for NOTIFY; on error it keeps its
        // layout default.
        RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.GROUP, getIntent().getStringExtra("targetID"), new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                switch (conversationNotificationStatus) {
                    case DO_NOT_DISTURB://免打扰
                        msgOff.setChecked(true);
                        break;
                    case NOTIFY:
                        msgOff.setChecked(false);
                        break;

                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
        // Each toggle writes the matching status, checked meaning do-not-disturb; the result and
        // any error of the write are ignored.
        msgOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP, getIntent().getStringExtra("targetID"), Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                        @Override
                        public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {

                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });
                else
                    RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP, getIntent().getStringExtra("targetID"), Conversation.ConversationNotificationStatus.NOTIFY, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                        @Override
                        public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {

                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });
            }
        });
        // The member list loads after the switch is wired; the same call runs again after each
        // successful action.
        fetchData();
    }

    /**
     * Only a success listener is passed, so on a failed request this method does nothing and the
     * previous list stays on screen.
     */
    private void fetchData() {
        String gid = getIntent().getStringExtra("targetID");
        String url = "http://api.example/apiim/groupUsers?gid=" + gid;
        QNet.gsonR(2, url, ConversationGroupInfo.class, new QNet.SuccessListener<ConversationGroupInfo>() {
            @Override
            public void onSuccess(ConversationGroupInfo r) {
                mInfo = r;
                setupViews();
            }
        });
    }

    /**
     * Removes old rows first, since each fetch rebuilds everything. A null data list gives zero
     * rows. Each member adds two children, its row and a half-dp divider, so three members give
     * six children.
     */
    private void setupViews() {
        list.removeAllViews();
        int count = mInfo.data == null ? 0 : mInfo.data.size();
        for (int i = 0; i < count; i++) {
            View v = LayoutInflater.from(this).inflate(R.layout.item_conversation_group, list, false);
            // The avatar is loaded rounded; username and action label are parsed as HTML.
            ImgU.displayRounded(this, ((ImageView) v.findViewById(R.id.avatar)), mInfo.data.get(i).avatar, 2);
            ((TextView) v.findViewById(R.id.username)).setText(Html.fromHtml(mInfo.data.get(i).username));
            ((TextView) v.findViewById(R.id.action)).setText(Html.fromHtml(mInfo.data.get(i).stText));
            VipMemberView.getVip(this, mInfo.data.get(i).identity, ((TextView) v.findViewById(R.id.txtIcon)), ((ImageView) v.findViewById(R.id.memIcon)));
            // Only rows with a non-empty stUrl get a clickable action; the URL travels in the tag
            // to actionClickListener.
            if (!TextUtils.isEmpty(mInfo.data.get(i).stUrl)) {
                v.findViewById(R.id.action).setTag(mInfo.data.get(i).stUrl);
                v.findViewById(R.id.action).setOnClickListener(actionClickListener);
            }
            list.addView(v);
            View divider = new View(this);
            divider.setBackgroundColor(getResources().getColor(R.color.dividerOfList));
            list.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DPU.dp2px(this, 0.5f)));
        }
    }
}
