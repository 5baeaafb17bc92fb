/*
 * Exercises the live room DirectseedingAty under Robolectric, with every test logged in first. The
 * room is reached through the intent a class detail page hands out. open binds
 * DirectSeedingService by hand and keeps the ActivityController in a field so a test can drive the
 * room's lifecycle. room then waits for the join toast and the online count before a test acts.
 * The tests cover chat, raising a hand, tips, check-in, the lottery, recommended courses, the
 * room's vote and a wrong password, and they check chat rows, popups, toasts and the requests
 * StandInServer received.
 */
package com.branovia.m.toefl.broadcast;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.broadcast.floatwindow.DirectSeedingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import static com.branovia.m.toefl.AppTestSupport.clickText;
import static com.branovia.m.toefl.AppTestSupport.launch;
import static com.branovia.m.toefl.AppTestSupport.login;
import static com.branovia.m.toefl.AppTestSupport.screenText;
import static com.branovia.m.toefl.AppTestSupport.startServer;
import static com.branovia.m.toefl.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {
    /**
     * Set by open. Only checkInAndShare uses it, to take the room into the background and back.
     */
    private ActivityController<DirectseedingAty> controller;

    @Before
    public void setUp() {
        startServer();
        login();
    }

    /** The room intent the detail page of class 21 hands out. */
    private static Intent roomIntent() throws Exception {
        BroadcastDetailAty d = BroadcastTest.detail("21");
        clickText(d.getWindow().getDecorView(), "进入教室");
        return shadowOf(d).getNextStartedActivity();
    }

    /** Starts the room with the float-window service bound (a bound service needs registering in Robolectric). */
    private DirectseedingAty open(Intent i) {
        Application app = RuntimeEnvironment.getApplication();
        // The service is created, and its binder is registered under its component name. When the
        // room binds to DirectSeedingService, Robolectric then hands back this binder.
        DirectSeedingService service = Robolectric.buildService(DirectSeedingService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DirectSeedingService.class), service.onBind(null));
        // setup runs create, start and resume, and visible attaches the window so that clicks
        // reach the views.
        controller = Robolectric.buildActivity(DirectseedingAty.class, i).setup().visible();
        return controller.get();
    }

    private DirectseedingAty room() throws Exception {
        DirectseedingAty room = open(roomIntent());
        // The join counts as done only when both the join-success toast has shown and the
        // online-count view has text.
        assertTrue(waitUntil(() -> "加入直播间成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))
                && ((TextView) room.findViewById(R.id.directSeedingTvLiveNum)).getText().length() > 0));
        return room;
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Builds one view per row straight from the adapter, so rows are counted whether or not the
     * list has laid them out. Each row ends with a newline.
     */
    private static String chat(DirectseedingAty room) {
        ListView list = room.findViewById(R.id.directseeding_lv_chat);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            sb.append(screenTextOf(list.getAdapter().getView(i, null, list))).append('\n');
        }
        return sb.toString();
    }

    /**
     * Collects text depth-first. A TextView gives its own text, a ViewGroup joins its children's
     * text with spaces, and any other view gives an empty string.
     */
    private static String screenTextOf(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder sb = new StringBuilder();
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) sb.append(screenTextOf(((android.view.ViewGroup) v).getChildAt(i))).append(' ');
        }
        return sb.toString();
    }

    @Test
    public void joinChatAndRaiseHand() throws Exception {
        DirectseedingAty room = room();
        assertTrue(screenText(room).contains("人在线"));
        EditText edit = room.findViewById(R.id.chat_edittext);
        edit.setText("老师好");
        room.findViewById(R.id.chat_shang).performClick();
        // This wait's result is not checked; the assertion below fails if the message never shows.
        waitUntil(() -> chat(room).contains("老师好"));
        assertTrue(chat(room).contains("老师好"));
        // Pressing Enter on the input must not add a row, so the chat still holds exactly the one
        // message sent above.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals(1, ((ListView) room.findViewById(R.id.directseeding_lv_chat)).getAdapter().getCount());
        // The same view toggles: the first tap raises the hand, the second lowers it, and each is
        // confirmed by its own toast.
        room.findViewById(R.id.flHandUpBackground).performClick();
        assertTrue(waitUntil(() -> "举手成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        room.findViewById(R.id.flHandUpBackground).performClick();
        assertTrue(waitUntil(() -> "取消举手成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
    }

    /** A tip the coins cover is announced in the chat; one they do not is refused with the server's message. */
    @Test
    public void tipTheTeacher() throws Exception {
        DirectseedingAty room = room();
        // shanginfo is private, so it is read by reflection. The gift popup is only opened once
        // this gift data has arrived.
        java.lang.reflect.Field tipData = DirectseedingAty.class.getDeclaredField("shanginfo");
        tipData.setAccessible(true);
        assertTrue("the gifts are fetched", waitUntil(() -> {
            try {
                return tipData.get(room) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }));
        room.findViewById(R.id.chat_shang).performClick();
        PopupWindow popup = popup();
        GridView gifts = popup.getContentView().findViewById(R.id.shangpopupwindow_gv);
        // Picks the first gift, which the coins cover, so a flower message is expected in the
        // chat.
        gifts.performItemClick(null, 0, 0);
        assertTrue(waitUntil(() -> chat(room).contains("送给老师一朵鲜花")));
        // The popup shows the balance from the moment it opened. Each poll therefore closes and
        // reopens it until it shows 20 coins.
        assertTrue("reopened once the balance is fetched again", waitUntil(() -> {
            popup().dismiss();
            room.findViewById(R.id.chat_shang).performClick();
            return screenTextOf(popup().getContentView()).contains("我的贵学币:20");
        }));
        ((GridView) popup().getContentView().findViewById(R.id.shangpopupwindow_gv)).performItemClick(null, 1, 1);
        assertTrue(waitUntil(() -> "贵学币余额不足".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
    }

    @Test
    public void checkInAndShare() throws Exception {
        DirectseedingAty room = room();
        room.findViewById(R.id.directseedingaty_ll_daka).performClick();
        assertTrue(waitUntil(() -> popup() != null));
        popup().getContentView().findViewById(R.id.punch_wechat_moment).performClick();
        // The room is cycled through the background and back after the share. The check-in day
        // count is only expected on screen after that return.
        controller.pause().stop().restart().start().resume();
        assertTrue(waitUntil(() -> screenText(room).contains("已打卡1天")));
        assertEquals("打卡成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lotteryAndRecommendedCourses() throws Exception {
        DirectseedingAty room = room();
        TextView lottery = room.findViewById(R.id.choujiang_txt);
        // The lottery counts as ready once its text is filled and its background is visible.
        assertTrue(waitUntil(() -> lottery.length() > 0 && room.findViewById(R.id.choujiang_bg).getVisibility() == View.VISIBLE));
        room.findViewById(R.id.choujiang_bg).performClick();
        assertTrue(waitUntil(() -> popup() != null));
        View pop = popup().getContentView();
        assertTrue(screenTextOf(pop).contains("抽奖规则"));
        // Drawing fills the same popup view with the prize, and a 50-coin win is expected.
        pop.findViewById(R.id.lucky_goon).performClick();
        assertTrue(waitUntil(() -> screenTextOf(pop).contains("50贵学币")));
        assertTrue(screenTextOf(pop).contains("恭喜中奖"));

        // The vote screen starts on its own after joining. Taking that start off the queue here
        // leaves the course row's start as the next one read below.
        assertTrue("the room's vote opened first", waitUntil(() -> shadowOf(room).getNextStartedActivity() != null));
        room.findViewById(R.id.txt_recommend).performClick();
        ListView list = room.findViewById(R.id.recommend);
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(screenTextOf(row).contains("托福写作批改课"));
        row.performClick();
        Intent open = shadowOf(room).getNextStartedActivity();
        assertEquals(BroadcastDetailAty.class.getName(), open.getComponent().getClassName());
        assertEquals("https://v.learning.example/apilive/detail?id=22", open.getStringExtra("url"));
    }

    /** The vote the room holds is published once joined; the answer picked is counted by the room's service. */
    @Test
    public void answerTheRoomsVote() throws Exception {
        DirectseedingAty room = room();
        // The room's own start stays in the started-for-result list, so wait for the vote screen itself.
        assertTrue(waitUntil(() -> DirectseedingVoteAty.class.getName().equals(
                shadowOf(room).peekNextStartedActivityForResult().intent.getComponent().getClassName())));
        // The vote intent is taken off the for-result queue and launched by hand. The same intent
        // is handed back with the result below.
        Intent started = shadowOf(room).getNextStartedActivityForResult().intent;
        DirectseedingVoteAty vote = launch(started);
        assertTrue(screenText(vote).contains("今天的课程难吗？"));
        ListView answers = vote.findViewById(R.id.lvAnswers);
        assertTrue(screenTextOf(answers.getAdapter().getView(1, null, answers)).contains("刚刚好"));
        // Tapping the second answer closes the vote screen with a result code.
        answers.performItemClick(answers.getAdapter().getView(1, null, answers), 1, 1);
        assertTrue(vote.isFinishing());
        // Robolectric passes no result back on its own, so the vote's result code is delivered to
        // the room here.
        shadowOf(room).receiveResult(started, shadowOf(vote).getResultCode(), null);
        // Totals are kept per answer, so picking only the second answer gives 0, 1, 0.
        assertTrue(waitUntil(() -> votes().contains("\"totals\":[0,1,0]")));
    }

    /** What the room's service answers for room 60021's votes. */
    private static String votes() {
        // Reads the whole response as one string. The \A delimiter matches only at the start of
        // the input, so next returns everything.
        try (java.io.InputStream in = new java.net.URL("http://live.example/apilive/vote?roomnumber=60021").openStream()) {
            return new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** A wrong room password ends in the exit dialog, and the error is reported to the server. */
    @Test
    public void wrongPasswordIsReported() throws Exception {
        // An empty student token on the otherwise valid room intent is answered with the
        // wrong-password error.
        DirectseedingAty room = open(roomIntent().putExtra("student_token", ""));
        assertTrue(waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "口令错误".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString())));
        // The error reaches the server as a POST whose body carries the same message as errmsg.
        assertTrue(waitUntil(() -> StandInServer.received().stream().anyMatch(s -> s.startsWith("POST /apifeedback/live") && s.contains("errmsg=口令错误"))));
        // Pressing the dialog's positive button is what finishes the room.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitUntil(room::isFinishing));
    }
}
