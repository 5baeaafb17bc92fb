/*
 * Handles taps in the Rong conversation list. Portrait clicks, portrait long clicks and row long
 * clicks all return true without doing anything. A tap on a SYSTEM conversation opens
 * MyMessageAty, clears that row's unread count, and broadcasts "updateStatus" on
 * GxConversationListFragment.ACTION so the fragment redraws its list.
 */
package com.branovia.m.toefl.im;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.branovia.m.toefl.global.TOEFLApplication;
import com.branovia.m.toefl.personal.MyMessageAty;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;

public class GxConversationListBehaviorListener implements RongIM.ConversationListBehaviorListener {
    @Override
    public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String s) {
        return true;
    }

    @Override
    public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String s) {
        return true;
    }

    @Override
    public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
        return true;
    }

    @Override
    public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
        boolean bool=false;
        if (uiConversation.getConversationType() == Conversation.ConversationType.SYSTEM) {
            Intent intent = new Intent(context, MyMessageAty.class);
            intent.putExtra("com.branovia.m.myinfo.MyMessageAty.TITLE", "系统消息");
            intent.putExtra("com.branovia.m.myinfo.MyMessageAty.URL", "http://v.tutor-app.example/apihome/mynotice");
            context.startActivity(intent);

            // The count is cleared on the in-memory row before the broadcast, so the redraw the
            // fragment does on receipt shows zero.
            uiConversation.setUnReadMessageCount(0);

            Intent intentBr=new Intent();
            intentBr.setAction(GxConversationListFragment.ACTION);
            intentBr.putExtra("action","updateStatus");
            // Only a GxConversationListFragment whose view currently exists has its receiver
            // registered; with none present the broadcast has no effect.
            TOEFLApplication.mcontext.sendBroadcast(intentBr);

            bool=true;
        }
        // False for every non-system row.
        return bool;
    }
}
