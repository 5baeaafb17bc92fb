/*
 * Checks the guide screen reached from the task plan. It lists guide options and marks none at
 * first, and picking one starts the personal task screen. On a second opening the picked option is
 * shown as marked. It reuses TaskIndexTest's open and row helpers and runs without a login.
 */
package com.branovia.m.toefl.task;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.task.personal.TaskPersonalAty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.branovia.m.toefl.AppTestSupport.screenText;
import static com.branovia.m.toefl.AppTestSupport.startServer;
import static com.branovia.m.toefl.task.TaskIndexTest.open;
import static com.branovia.m.toefl.task.TaskIndexTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaskGuideTest {
    private static final String URL = "https://v.coursehub.example/apitask/guide";

    @Before
    public void setUp() {
        startServer();
    }

    /**
     * Returns the visibility of the row's selection line: VISIBLE for the marked guide, GONE for
     * the others.
     */
    private static int marked(ListView list, String title) {
        return row(list, title).findViewById(R.id.line_selected).getVisibility();
    }

    @Test
    public void picksGuideAndShowsTheChoiceAgain() throws Exception {
        Activity a = open("2029", URL, "冲刺100分");
        String text = screenText(a);
        assertTrue(text, text.contains("备考指导") && text.contains("零基础备考") && text.contains("口语提分"));
        assertTrue(((android.widget.TextView) a.findViewById(R.id.tv_encourage)).getText().length() > 0);
        ListView list = (ListView) a.findViewById(R.id.lv_task);
        assertEquals(View.GONE, marked(list, "零基础备考"));
        // The picked row's info line is hidden before any choice is made.
        assertEquals(View.GONE, row(list, "冲刺100分").findViewById(R.id.tv_info).getVisibility());

        list.performItemClick(row(list, "冲刺100分"), 1, 1);
        // Picking a guide is expected to lead straight on to the personal task screen.
        assertEquals(TaskPersonalAty.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // The second launch must restore the choice made in the first, so that row is marked and
        // the other is not.
        ListView again = (ListView) open("2029", URL, "冲刺100分").findViewById(R.id.lv_task);
        assertEquals(View.VISIBLE, marked(again, "冲刺100分"));
        assertEquals(View.GONE, marked(again, "零基础备考"));
    }
}
