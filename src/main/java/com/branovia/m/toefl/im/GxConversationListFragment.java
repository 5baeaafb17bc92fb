/*
 * Extends Rong's ConversationListFragment so its list merges the client's local conversations with
 * a server chat list from the groupList endpoint. The constructor uses reflection to put mCallBack
 * into the parent's private mCallback field. When mCallBack gets local conversations, it fetches
 * the server list and refills the parent's private mAdapter, which is also read by reflection.
 * Pinned customer-service and system rows come first, then local GROUP and PRIVATE rows, then the
 * remaining server entries. A receiver, live from onCreateView to onDestroyView, either reloads
 * the list ("updateList") or only redraws it ("updateStatus").
 */
package com.branovia.m.toefl.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branovia.m.toefl.global.utils.QNet;

import io.rong.common.RLog;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.lang.reflect.Field;
import java.util.List;

public class GxConversationListFragment extends ConversationListFragment {


    private static String TAG = "GxConversationListFragment";
    /**
     * Shared with GxConversationListBehaviorListener, which sends "updateStatus" on this action
     * after a system row is tapped.
     */
    public static final String ACTION="com.branovia.m.im.GxConversationListFragment.ACTION";

    private BroadcastReceiver conversationListStatusReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without an "action" extra are ignored, because switching on a null string
            // throws. Unknown actions are ignored.
            String action=intent.getStringExtra("action");
            if (action==null) return;
            switch (action){
                case "updateList":
                    // Starts a full rebuild; the result comes back through mCallBack.
                    RongIM.getInstance().getConversationList(mCallBack);break;
                case "updateStatus":
                    // Null when the parent's adapter field can't be read by reflection, in which
                    // case nothing is redrawn.
                    ConversationListAdapter adapter=getParentAdapter();
                    if (adapter!=null){adapter.notifyDataSetChanged();}
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The RECEIVER_NOT_EXPORTED constant exists only from API 33. With it, only broadcasts
        // sent from within this app reach the receiver. Older releases use the plain two-argument
        // form.
        if (Build.VERSION.SDK_INT >= 33) {
            getActivity().registerReceiver(conversationListStatusReceiver,new IntentFilter(ACTION),Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(conversationListStatusReceiver,new IntentFilter(ACTION));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView. Unregistering a receiver that was never
        // registered throws IllegalArgumentException, so the two must stay in matching lifecycle
        // methods.
        getActivity().unregisterReceiver(conversationListStatusReceiver);
        super.onDestroyView();
    }

    public GxConversationListFragment() {
        super();
        // Instance field initializers run right after super() returns, so mCallBack is already
        // non-null when it is copied into the parent's field here.
        modifyParentCallback();
    }

    /**
     * Builds the list in two stages. Local conversations from the IM client arrive here, then a
     * server request adds its entries. The local list may be null or empty, and customer-service
     * entries are removed from it while merging.
     */
    private RongIMClient.ResultCallback<List<Conversation>> mCallBack=new RongIMClient.ResultCallback<List<Conversation>> () {
        @Override
        public void onSuccess(final List<Conversation> conversationList) {
            RLog.d(TAG, "ConversationListFragment initFragment onSuccess callback : list = " +
                    (conversationList!=null ? conversationList.size() : "null"));
            QNet.gsonR(2, "http://v.tutor-app.example/apiim/groupList", ChatListInfo.class, new QNet.SuccessListener<ChatListInfo>() {
                @Override
                public void onSuccess(ChatListInfo response) {

                    // Rows from the previous build are cleared first. That way the findPosition
                    // checks in addServerEntry and addLocalConversation only catch duplicates
                    // within this pass.
                    ConversationListAdapter conversationAdapter=getParentAdapter();
                    if (conversationAdapter!=null&&conversationAdapter.getCount() != 0) {
                        conversationAdapter.clear();
                    }
                    // Reached when reflection fails; later adds then go to this newly created
                    // adapter.
                    if (conversationAdapter==null){
                        conversationAdapter=new ConversationListAdapter(RongContext.getInstance());
                    }
                    // Two arrays run parallel to response.data. Every entry starts as "still to
                    // add", and its type string is mapped once. Entries whose type is not
                    // recognised map to null.
                    boolean[] chatWillAddInAdapter=new boolean[response.data.size()];
                    Conversation.ConversationType[] chatConversationType=new Conversation.ConversationType[response.data.size()];
                    for (int j=0,size=response.data.size();j<size;j++){
                        chatWillAddInAdapter[j]=true;
                        chatConversationType[j]=getConversationType(response.data.get(j).type);
                    }

                    // With no local conversations, every server entry is added, and
                    // customer-service and system entries are pinned to the top.
                    if (conversationList == null|| conversationList.size()==0) {
                        for (int j=0,size=response.data.size();j<size;j++){
                            if (chatWillAddInAdapter[j]){
                                addServerEntry(
                                        (chatConversationType[j]==Conversation.ConversationType.CUSTOMER_SERVICE||
                                        chatConversationType[j]==Conversation.ConversationType.SYSTEM),
                                        response.data.get(j),conversationAdapter);
                            }
                        }
                        conversationAdapter.notifyDataSetChanged();
                        return;
                    }

                    // A local customer-service conversation takes precedence. It is pinned, then
                    // removed from conversationList so the loop below does not see it again, and
                    // the first server entry of that type is marked as not to add.
                    if (findConversationByType(conversationList,Conversation.ConversationType.CUSTOMER_SERVICE)!=null){
                        Conversation customServiceConversation=findConversationByType(conversationList,Conversation.ConversationType.CUSTOMER_SERVICE);
                        addLocalConversation(true,customServiceConversation,conversationAdapter);
                        conversationList.remove(customServiceConversation);
                        if (findChatInfoByType(chatConversationType,Conversation.ConversationType.CUSTOMER_SERVICE)>-1){
                            chatWillAddInAdapter[findChatInfoByType(chatConversationType,Conversation.ConversationType.CUSTOMER_SERVICE)]=false;
                        }
                    }
                    else if(findChatInfoByType(chatConversationType,Conversation.ConversationType.CUSTOMER_SERVICE)>-1){
                        int index=findChatInfoByType(chatConversationType,Conversation.ConversationType.CUSTOMER_SERVICE);
                        addServerEntry(true, response.data.get(index), conversationAdapter);
                        chatWillAddInAdapter[index]=false;
                    }

                    // Only the first server SYSTEM entry is pinned here. Local SYSTEM
                    // conversations are never added, because the loop below keeps only GROUP and
                    // PRIVATE.
                    if (findChatInfoByType(chatConversationType,Conversation.ConversationType.SYSTEM)>-1){
                        addServerEntry(true, response.data.get(findChatInfoByType(chatConversationType,Conversation.ConversationType.SYSTEM)), conversationAdapter);
                        chatWillAddInAdapter[findChatInfoByType(chatConversationType,Conversation.ConversationType.SYSTEM)]=false;
                    }

                    // Each local conversation suppresses any server entry with the same type and
                    // target id. Example: a local GROUP "g1" and a server entry of type "group"
                    // with id "g1" give one row, the local one. Server types never map to PRIVATE,
                    // so local private chats never suppress anything.
                    for (int i=0,sizeCon=conversationList.size();i<sizeCon;i++){
                        Conversation conversation=conversationList.get(i);
                        Conversation.ConversationType conversationType=conversation.getConversationType();
                        for (int k=0,sizeChat=response.data.size();k<sizeChat;k++){
                            if (chatConversationType[k]==conversationType&&response.data.get(k).id.equals(conversation.getTargetId())){
                                chatWillAddInAdapter[k]=false;
                            }
                        }
                        if (conversationType == Conversation.ConversationType.GROUP || conversationType == Conversation.ConversationType.PRIVATE) {
                            addLocalConversation(false, conversation, conversationAdapter);
                        }
                    }

                    // Server entries not matched by any local conversation are appended unpinned,
                    // after the local rows.
                    for (int k=0,sizeChat=response.data.size();k<sizeChat;k++){
                        if(chatWillAddInAdapter[k]){
                            addServerEntry(false, response.data.get(k), conversationAdapter);
                        }
                    }
                    conversationAdapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public void onError(RongIMClient.ErrorCode errorCode) {
            RLog.d(TAG, "ConversationListFragment initFragment onError callback, e=" + errorCode);
            // Only IPC_DISCONNECT sets the parent's flag; every other error is just logged.
            if(errorCode.equals(RongIMClient.ErrorCode.IPC_DISCONNECT))
                setParentIsShowWithoutConnected(true);
        }
    };
    /**
     * Adds a row built only from server data, unless a row with the same type and id is already
     * there. The row's time is the current clock rather than a message time. An unread count is
     * applied only to SYSTEM entries: "3" gives 3, while "abc", "0" or a negative value leave the
     * row's default count unchanged.
     */
    private void addServerEntry(boolean isTop, ChatListInfo.DataEntity dataEntity,ConversationListAdapter adapter){
        Conversation.ConversationType conversationType=getConversationType(dataEntity.type);
        int originalIndex = adapter.findPosition(conversationType, dataEntity.id);

        if(originalIndex < 0){
            UIConversation temp = new UIConversation();
            temp.setTop(isTop);
            temp.setConversationType(conversationType);
            temp.setConversationTargetId(dataEntity.id);
            temp.setConversationContent(new SpannableString(dataEntity.tip));
            temp.setUIConversationTitle(dataEntity.title);
            temp.setIconUrl(Uri.parse(dataEntity.avatar));
            temp.setUIConversationTime(System.currentTimeMillis());
            if (conversationType == Conversation.ConversationType.SYSTEM){
                int unReadMsgCount=0;
                try {
                    unReadMsgCount=Integer.parseInt(dataEntity.unread);
                }catch (Exception e){}
                if (unReadMsgCount>0)
                    temp.setUnReadMessageCount(unReadMsgCount);
            }
            adapter.add(temp);
        }
    }
    /**
     * Returns the first index holding the given type, or -1 if there is none. Callers pass it the
     * parallel type array built from response.data.
     */
    private int findChatInfoByType(Conversation.ConversationType[] chatConversationType,Conversation.ConversationType conversationType){
        for (int i=0,j=chatConversationType.length;i<j;i++){
            if (chatConversationType[i]==conversationType){
                return i;
            }
        }
        return -1;
    }
    /**
     * Sets the top flag on the caller's own Conversation object, then wraps it using the kit's
     * gather state for its type. The wrapped row is added only when no row with the same type and
     * target id exists.
     */
    private void addLocalConversation(boolean isTop, Conversation conversation,ConversationListAdapter adapter){
        Conversation.ConversationType conversationType = conversation.getConversationType();
        conversation.setTop(isTop);
        boolean isGathered = RongContext.getInstance().getConversationGatherState(conversationType.getName());
        int originalIndex = adapter.findPosition(conversationType, conversation.getTargetId());
        UIConversation convert = UIConversation.obtain(conversation, isGathered);

        if (originalIndex < 0) {
            adapter.add(convert);
        }
    }
    /**
     * Returns the first conversation of the given type, or null.
     */
    private Conversation findConversationByType(List<Conversation> conversationList,Conversation.ConversationType conversationType){
        for (Conversation conversation:conversationList){
            if (conversation.getConversationType()==conversationType){return conversation;}
        }return null;
    }
    /**
     * Maps the server type strings "customerservice", "system" and "group"; any other string
     * yields null. The type must be non-null, because a switch on a null String throws
     * NullPointerException.
     */
    private Conversation.ConversationType getConversationType(String type) {
        Conversation.ConversationType conversationType=null;
        switch (type) {
            case "customerservice":
                conversationType = Conversation.ConversationType.CUSTOMER_SERVICE;break;
            case "system":
                conversationType = Conversation.ConversationType.SYSTEM;break;
            case "group":
                conversationType=Conversation.ConversationType.GROUP;
        }
        return conversationType;
    }

    // Replaces the parent's private callback so the list is built by mCallBack
    private void modifyParentCallback(){
        // The field name must match the parent's private field exactly. If the lookup or the
        // assignment fails, the stack trace is printed and the parent keeps its own callback.
        try {
            Field field=ConversationListFragment.class.getDeclaredField("mCallback");
            field.setAccessible(true);
            field.set(this,mCallBack);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
    // Reads the parent's private adapter
    private ConversationListAdapter getParentAdapter(){
        // Returns null when the field can't be found or read; every caller checks for null.
        try {
            Field field=ConversationListFragment.class.getDeclaredField("mAdapter");
            field.setAccessible(true);
            return (ConversationListAdapter) field.get(this);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sets the parent's private flag; failures are only printed.
     */
    private void setParentIsShowWithoutConnected(boolean isShowWithoutConnected){
        try {
            Field field=ConversationListFragment.class.getDeclaredField("isShowWithoutConnected");
            field.setAccessible(true);
            field.set(this,isShowWithoutConnected);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
