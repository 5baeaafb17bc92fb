/*
 * Tests the custom plan screens after logging in. It opens the plan list through
 * TaskIndexTest.open and reaches a plan's task list by clicking its row. It then ticks one task
 * done and follows the guide screen that a task's link opens. Ticking is expected to post the task
 * id with action 2, and to show the done icon only on that row.
 */
package com.branovia.m.toefl.task;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.branovia.m.toefl.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

import static com.branovia.m.toefl.AppTestSupport.login;
import static com.branovia.m.toefl.AppTestSupport.next;
import static com.branovia.m.toefl.AppTestSupport.screenText;
import static com.branovia.m.toefl.AppTestSupport.startServer;
import static com.branovia.m.toefl.AppTestSupport.waitUntil;
import static com.branovia.m.toefl.task.TaskIndexTest.open;
import static com.branovia.m.toefl.task.TaskIndexTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaskPersonalTest {
    @Before
    public void setUp() {
        startServer();
    }

    @Test
    public void opensPlanTicksTaskAndFollowsItsJump() throws Exception {
        login();
        Activity plans = open("2022", "https://v.coursehub.example/apitask/custom", "暑期强化");
        String text = screenText(plans);
        assertTrue(text, text.contains("我的自定义计划") && text.contains("按自己的节奏学习") && text.contains("周末复习"));
        ListView list = (ListView) plans.findViewById(R.id.lv_task_personal);
        list.performItemClick(row(list, "暑期强化"), 0, 0);
        // next takes the activity started by the row click; the wait then confirms its tasks were
        // fetched.
        final Activity plan = next(plans);
        assertTrue(waitUntil(() -> screenText(plan).contains("口语跟读")));
        ListView tasks = (ListView) plan.findViewById(R.id.lv_task_personal_detail);

        row(tasks, "写作范文精读").findViewById(R.id.iv_check).performClick();
        // The done icon appears after the server replies, so its visibility is polled rather than
        // read at once.
        assertTrue(waitUntil(() -> row(tasks, "写作范文精读").findViewById(R.id.iv_complete).getVisibility() == View.VISIBLE));
        assertTrue(StandInServer.received().contains("POST /apitask/complete?id=s1 {action=2}"));
        // The untouched row keeps its done icon hidden, showing that the tick changed only the
        // clicked task.
        assertEquals(View.GONE, row(tasks, "口语跟读").findViewById(R.id.iv_complete).getVisibility());

        row(tasks, "口语跟读").findViewById(R.id.tv_correct).performClick();
        // From a personal plan, a task's link leads to the guide screen.
        assertEquals(TaskGuideAty.class.getName(), shadowOf(plan).getNextStartedActivity().getComponent().getClassName());
    }
}
