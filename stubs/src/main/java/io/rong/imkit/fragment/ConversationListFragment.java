// Stand-in for RongCloud IM kit's ConversationListFragment: a ListView of the rows its adapter holds; taps go to the kit's list listener, else open the conversation.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import java.util.List;

public class ConversationListFragment extends Fragment {
    private final ConversationListAdapter mAdapter = new ConversationListAdapter(RongContext.getInstance());
    private boolean isShowWithoutConnected; // set by subclasses through reflection
    private RongIMClient.ResultCallback<List<Conversation>> mCallback = new RongIMClient.ResultCallback<List<Conversation>>() {
        @Override public void onSuccess(List<Conversation> list) {
            for (Conversation c : list) mAdapter.add(UIConversation.obtain(c, false));
            mAdapter.notifyDataSetChanged();
        }

        @Override public void onError(RongIMClient.ErrorCode errorCode) { }
    };

    /**
     * The URI is ignored in this stub, so every conversation from getConversationList is listed;
     * the kit's fragment reads from it which conversation types to show.
     */
    public void setUri(Uri uri) { }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RongContext rc = RongContext.getInstance();
                UIConversation c = mAdapter.getItem(position);
                if (rc == null || rc.getConversationListBehaviorListener() == null || !rc.getConversationListBehaviorListener().onConversationClick(view.getContext(), view, c))
                    RongIM.getInstance().startConversation(view.getContext(), c.getConversationType(), c.getConversationTargetId(), c.getUIConversationTitle());
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                RongContext rc = RongContext.getInstance();
                return rc != null && rc.getConversationListBehaviorListener() != null
                        && rc.getConversationListBehaviorListener().onConversationLongClick(view.getContext(), view, mAdapter.getItem(position));
            }
        });
        RongIM.getInstance().getConversationList(mCallback);
        return list;
    }
}
