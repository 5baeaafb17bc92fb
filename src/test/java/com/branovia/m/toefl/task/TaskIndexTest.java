/*
 * Tests the task plan screen opened through PageIndexUtils: its tabs of weekly tasks, ticking a
 * task done, the screens a row opens, and the level-test prompt. open and row are static and
 * package-visible because TaskGuideTest and TaskPersonalTest reuse them. Answering the prompt
 * once, with either button, stops it on later openings, while dismissing it lets it show again. A
 * tick needs a login, is posted to the server, and is still shown when the plan is opened again.
 */
package com.branovia.m.toefl.task;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.utils.PageIndexUtils;
import com.branovia.m.toefl.level.LevelInstructionAty;
import com.branovia.m.toefl.task.personal.TaskPersonalAty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import static com.branovia.m.toefl.AppTestSupport.launch;
import static com.branovia.m.toefl.AppTestSupport.login;
import static com.branovia.m.toefl.AppTestSupport.screenText;
import static com.branovia.m.toefl.AppTestSupport.startServer;
import static com.branovia.m.toefl.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaskIndexTest {
    @Before
    public void setUp() {
        startServer();
    }

    /** Opens the plan as the home page's 2021 entry does, and waits for the first tab's tasks. */
    static Activity open(String type, String url, String shown) throws Exception {
        // Builds the InitInfo a home entry would, so getIntent chooses the screen from the product
        // type and passes the url along.
        PageIndexUtils.InitInfo info = new PageIndexUtils.InitInfo();
        info.productType = type;
        info.url = url;
        final Activity a = launch(PageIndexUtils.getIntent(info));
        final String s = shown;
        // The expected text doubles as the assertion message, so a timeout names what never
        // appeared.
        assertTrue(s, waitUntil(() -> screenText(a).contains(s)));
        return a;
    }

    static View row(ListView list, String title) {
        // Only attached child views are searched, so the row must already exist. A missing title
        // fails with an AssertionError instead of returning null.
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            if (title.equals(((TextView) v.findViewById(R.id.tv_title)).getText().toString())) return v;
        }
        throw new AssertionError("no row " + title);
    }

    private static View page(Activity a, int i) {
        // Relies on the fragment manager listing the first tab's page at index 0.
        return ((FragmentActivity) a).getSupportFragmentManager().getFragments().get(i).getView();
    }

    @Test
    public void followsPlanTicksTaskAndOpensItsScreens() throws Exception {
        login();
        Activity a = open("2021", "https://v.coursehub.example/apitask/toefl", "背单词100个");
        // The negative button answers the level prompt. The reopening at the end of this test
        // shows it then stays away.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        String text = screenText(a);
        assertTrue(text, text.contains("托福学习计划") && text.contains("第一周") && text.contains("第二周") && text.contains("第一周：打好基础"));
        final View p = page(a, 0);
        final TextView info = (TextView) p.findViewById(R.id.tv_info);
        // The string must match exactly, including the two spaces between the counts.
        assertEquals("任务量：2个  已完成：0个", info.getText().toString());

        ListView list = (ListView) p.findViewById(R.id.lv_task_index);
        row(list, "背单词100个").findViewById(R.id.iv_check).performClick();
        // The count changes only after the server replies, hence the wait. The request line
        // carries the task id in the query and action=2 in the form body.
        assertTrue(waitUntil(() -> info.getText().toString().endsWith("已完成：1个")));
        assertTrue(StandInServer.received().contains("POST /apitask/complete?id=w1a {action=2}"));
        assertEquals(View.VISIBLE, row(list, "背单词100个").findViewById(R.id.iv_complete).getVisibility());

        // getNextStartedActivity consumes each started intent. The correct link and the row click
        // must therefore be checked one after the other, in this order.
        row(list, "背单词100个").findViewById(R.id.tv_correct).performClick();
        assertEquals(TaskPersonalAty.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        list.performItemClick(row(list, "背单词100个"), 0, 0);
        Intent guide = shadowOf(a).getNextStartedActivity();
        assertEquals(TaskGuideAty.class.getName(), guide.getComponent().getClassName());
        assertEquals("https://v.coursehub.example/apitask/guide", guide.getStringExtra("URL"));

        ((android.support.design.widget.TabLayout) a.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // A task title from the second tab confirms that selecting it loaded that tab's tasks.
        assertTrue(waitUntil(() -> screenText(a).contains("听力TPO2")));

        // back later: the tick is kept by the server and the prompt, once answered, stays away
        ShadowAlertDialog.reset();
        // Here the awaited text is the done count, so the reopened plan must load the earlier tick
        // back.
        open("2021", "https://v.coursehub.example/apitask/toefl", "已完成：1个");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void levelPromptStaysUntilAnsweredAndTickNeedsLogin() throws Exception {
        Activity a = open("2021", "https://v.coursehub.example/apitask/toefl", "背单词100个");
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("先测测你的托福水平吧，帮你复习省时省力", shadowOf(prompt).getMessage().toString());
        final View p = page(a, 0);
        row((ListView) p.findViewById(R.id.lv_task_index), "阅读TPO1").findViewById(R.id.iv_check).performClick();
        // Without a login the tick is refused with a toast, and the count below stays at 0.
        assertTrue(waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("任务量：2个  已完成：0个", ((TextView) p.findViewById(R.id.tv_info)).getText().toString());
        // Dismissing is not an answer, so the next opening must show the prompt again.
        prompt.dismiss();

        ShadowAlertDialog.reset();
        Activity b = open("2021", "https://v.coursehub.example/apitask/toefl", "背单词100个");
        prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper so the activity started by the positive button is recorded before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LevelInstructionAty.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
        ShadowAlertDialog.reset();
        open("2021", "https://v.coursehub.example/apitask/toefl", "背单词100个");
        // After the positive answer, a fresh opening shows no prompt at all.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
