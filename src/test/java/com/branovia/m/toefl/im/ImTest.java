/*
 * Robolectric tests for the chat features reached from MyAty: the conversation list, group chats,
 * an admin-only custom message plugin and group settings. The helpers build on each other. me
 * launches MyAty and waits for a row, and tap clicks the row whose title starts with the given
 * text. chat combines them and waits for the group name, and customMessage drives the plugin's
 * dialog and feeds its result back. The server's request log confirms which token and info
 * requests each step made.
 */
package com.branovia.m.toefl.im;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.TOEFLApplication;
import com.branovia.m.toefl.myinfo.MyAty;
import com.branovia.m.toefl.personal.MyMessageAty;
import com.branovia.m.toefl.task.TaskIndexAty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import standin.StandInServer;

import static com.branovia.m.toefl.AppTestSupport.launch;
import static com.branovia.m.toefl.AppTestSupport.login;
import static com.branovia.m.toefl.AppTestSupport.next;
import static com.branovia.m.toefl.AppTestSupport.screenText;
import static com.branovia.m.toefl.AppTestSupport.startServer;
import static com.branovia.m.toefl.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImTest {
    @Before
    public void setUp() {
        startServer();
        // The flag is read through the class, so resetting it keeps a connected state from
        // carrying over between tests.
        TOEFLApplication.RongCloudISConnected = false;
    }

    /** The "Me" tab, once its conversation list shows the given row. */
    private static Activity me(final String row) throws Exception {
        // Waiting on text rather than a row count lets callers wait for one specific conversation,
        // such as a title followed by an unread count.
        final Activity me = launch(new Intent(RuntimeEnvironment.getApplication(), MyAty.class));
        assertTrue(row, waitUntil(() -> screenText(me).contains(row)));
        return me;
    }

    private static void tap(Activity me, String title) {
        // The list is the view of the fragment with id conversationlist, and rows are matched on
        // their text1 view.
        ListView list = (ListView) ((FragmentActivity) me).getSupportFragmentManager().findFragmentById(R.id.conversationlist).getView();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Prefix match, so a title also finds its row when an unread count follows it.
            if (((TextView) list.getChildAt(i).findViewById(android.R.id.text1)).getText().toString().startsWith(title)) {
                list.performItemClick(list.getChildAt(i), i, i);
                return;
            }
        }
        // Only a ListView's on-screen children are searched, so a row scrolled out of view also
        // ends here.
        throw new AssertionError("no conversation " + title);
    }

    /** Opens a group's chat from the "Me" tab; the title comes from the group provider. */
    private static Activity chat(String group) throws Exception {
        Activity me = me(group);
        tap(me, group);
        final Activity chat = next(me);
        assertTrue(waitUntil(() -> screenText(chat).contains(group)));
        return chat;
    }

    private static View button(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Matches views whose text contains the string anywhere in the window and takes the first.
        // Null means absent, which the guest check relies on.
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Taps the chat's "自定义" plugin, types into the dialog, sends, and hands its result back to the chat. */
    private static void customMessage(Activity chat, String text) throws Exception {
        button(chat, "自定义").performClick();
        // The plugin opens its dialog for a result; the same request Intent is handed to
        // receiveResult afterwards.
        ShadowActivity.IntentForResult asked = shadowOf(chat).getNextStartedActivityForResult();
        Activity dialog = launch(asked.intent);
        ((EditText) dialog.findViewById(R.id.edit)).setText(text);
        dialog.findViewById(R.id.btn).performClick();
        assertTrue(dialog.isFinishing());
        // Passes the dialog's result code and Intent back to the chat, as the framework does when
        // the dialog finishes.
        shadowOf(chat).receiveResult(asked.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
    }

    @Test
    public void connectsAsGuestThenAsUserAndListsConversations() throws Exception {
        final Activity me = me("系统消息 (3)");
        String text = screenText(me);
        // As a guest one group is listed and the other is not; the second must appear only after
        // login.
        assertTrue(text, text.contains("在线客服") && text.contains("有问题随时问我") && text.contains("口语练习群") && !text.contains("托福冲刺群"));
        // The guest token request carries a deviceid query, while the user token request checked
        // after login carries none.
        assertTrue(StandInServer.received().stream().anyMatch(s -> s.startsWith("GET /apiim/getToken?deviceid=")));

        login();
        assertTrue(waitUntil(() -> screenText(me).contains("托福冲刺群")));
        assertTrue(screenText(me).contains("今晚八点直播答疑"));
        assertTrue(StandInServer.received().contains("GET /apiim/getToken"));

        tap(me, "系统消息");
        Intent notice = shadowOf(me).getNextStartedActivity();
        assertEquals(MyMessageAty.class.getName(), notice.getComponent().getClassName());
        assertEquals("系统消息", notice.getStringExtra("com.branovia.m.myinfo.MyMessageAty.TITLE"));
        // After the notices row is opened its unread count must go, leaving the bare title
        // followed by a newline.
        assertTrue(waitUntil(() -> screenText(me).contains("系统消息\n")));
        assertFalse(screenText(me).contains("(3)"));
    }

    @Test
    public void adminSendsCustomMessageThatOpensItsScreen() throws Exception {
        login();
        final Activity chat = chat("托福冲刺群");
        // Opening the group requests its info by gid before the chat shows the group name.
        assertTrue(StandInServer.received().contains("GET /apiim/getinfo/?gid=g1"));
        // Product type 2021 in this payload is what makes the later tap open TaskIndexAty.
        customMessage(chat, "{\"view_type\":\"normal\",\"title\":\"今晚直播\",\"content\":\"八点开始\",\"product_type\":\"2021\","
                + "\"url\":\"https://v.coursehub.example/apitask/toefl\"}");
        assertTrue(waitUntil(() -> screenText(chat).contains("今晚直播\n八点开始")));
        // The sender's name shows only after a user info request by uid, which is checked next.
        assertTrue(waitUntil(() -> screenText(chat).contains("托福学员")));
        assertTrue(StandInServer.received().contains("GET /apiim/getinfo/?uid=1001"));
        ((View) chat.findViewById(R.id.viewTypeNormal).getParent()).performClick();
        assertEquals(TaskIndexAty.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void customMessageIsForAdminsAndNeverEmpty() throws Exception {
        Activity guestChat = chat("口语练习群");
        // In the guest's group the photo plugin exists but the custom one does not.
        assertTrue(button(guestChat, "拍照") != null && button(guestChat, "自定义") == null);

        login();
        final Activity chat = chat("托福冲刺群");
        String before = screenText(chat);
        // Empty text must fail with a toast and leave the chat's text exactly as before.
        customMessage(chat, "");
        assertTrue(waitUntil(() -> "自定义消息发送失败".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(before, screenText(chat));
    }

    @Test
    public void groupSettingsListMembersMuteOneAndSilenceTheGroup() throws Exception {
        login();
        Activity chat = chat("托福冲刺群");
        button(chat, "群设置").performClick();
        Intent open = shadowOf(chat).getNextStartedActivity();
        // The settings button must start a custom-scheme URI with the package as host and the
        // group id as targetId.
        assertEquals("rong://" + chat.getPackageName() + "/conversationsetting/group?targetId=g1", open.getDataString());
        // Setting the class lets the test launch the Intent directly instead of resolving the URI.
        open.setClass(chat, ConversationGroupActivity.class);
        final Activity settings = launch(open);
        assertTrue(waitUntil(() -> screenText(settings).contains("小明")));
        String text = screenText(settings);
        assertTrue(text, text.contains("托福冲刺群") && text.contains("李老师") && text.contains("管理员") && text.contains("禁言"));

        // Muting member 2002 must send action=1 and relabel the button with the unmute text.
        button(settings, "禁言").performClick();
        assertTrue(waitUntil(() -> screenText(settings).contains("解除禁言")));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertTrue(StandInServer.received().contains("GET /apiim/mute?gid=g1&uid=2002&action=1"));

        Switch mute = (Switch) settings.findViewById(R.id.msgOff);
        assertFalse(mute.isChecked());
        mute.performClick();
        // A fresh settings screen from the same Intent must show the switch checked, so the
        // silence setting outlives the first screen's view.
        assertTrue(((Switch) launch(open).findViewById(R.id.msgOff)).isChecked());
    }
}
