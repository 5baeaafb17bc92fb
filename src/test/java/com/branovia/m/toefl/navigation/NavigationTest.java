package com.branovia.m.toefl.navigation;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.main.MainTabAty;
import com.branovia.m.toefl.task.TaskIndexAty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.branovia.m.toefl.AppTestSupport.launch;
import static com.branovia.m.toefl.AppTestSupport.screenText;
import static com.branovia.m.toefl.AppTestSupport.startServer;
import static com.branovia.m.toefl.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    @Before
    public void setUp() {
        startServer();
    }

    @Test
    public void showsTheGridAndOpensAnEntry() throws Exception {
        MainTabAty main = Robolectric.buildActivity(MainTabAty.class).setup().get();
        NavigationAty nav = launch(shadowOf(shadowOf(main.getTabHost()).getSpecByTag("tab1")).getContentAsIntent());
        ViewGroup list = nav.findViewById(R.id.list);
        assertTrue(waitUntil(() -> list.getChildCount() == 2));
        String text = screenText(nav);
        for (String s : new String[]{"学习导航", "托福四项", "听力", "阅读", "口语", "写作", "课程", "名师点播", "学习任务"}) {
            assertTrue(s + " in\n" + text, text.contains(s));
        }
        GridView courses = list.getChildAt(1).findViewById(R.id.grid);
        courses.performItemClick(courses.getChildAt(1), 1, 1);
        Intent task = shadowOf(nav).getNextStartedActivity();
        assertEquals(TaskIndexAty.class.getName(), task.getComponent().getClassName());
        assertEquals("https://v.coursehub.example/apitask/toefl", task.getStringExtra("URL"));
    }
}
