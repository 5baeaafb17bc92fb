/*
 * Opens the on-demand course list through PageIndexUtils with a list URL. It checks that a
 * logged-in user sees the courses and can open one, and that without login the screen hands over
 * to LoginAty and finishes. open() builds and launches the intent for both tests; login() must run
 * before it for the logged-in case.
 */
package com.branovia.m.toefl.ondemand;

import android.app.Activity;
import android.content.Intent;

import com.branovia.m.toefl.global.utils.PageIndexUtils;
import com.branovia.m.toefl.login.LoginAty;
import com.branovia.m.toefl.tutor.OndemandCourseItemAty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
public class OnDemandListTest {
    @Before
    public void setUp() {
        startServer();
    }

    private static Activity open() throws Exception {
        PageIndexUtils.InitInfo info = new PageIndexUtils.InitInfo();
        info.productType = String.valueOf(PageIndexUtils.PRODUCT_TYPE_ONDEMAND);
        info.url = "https://v.studysite.example/apicourse/toefl";
        return launch(PageIndexUtils.getIntent(info));
    }

    @Test
    public void listsTheCoursesAndOpensOne() throws Exception {
        login();
        Activity list = open();
        assertTrue(waitUntil(() -> screenText(list).contains("托福听力入门")));
        // The screen title comes first in the collected text.
        assertTrue(screenText(list).startsWith("托福视频课程"));
        clickText(list.getWindow().getDecorView(), "托福阅读精讲");
        Intent course = shadowOf(list).getNextStartedActivity();
        assertEquals(OndemandCourseItemAty.class.getName(), course.getComponent().getClassName());
        // The clicked course's detail URL is passed to the course screen as a string extra under
        // this key.
        assertEquals("https://v.studysite.example/apicourse/detail?id=1",
                course.getStringExtra("com.branovia.m.OndemandCourseItemAty.URL"));
    }

    @Test
    public void withoutLoginOpensTheLoginScreen() throws Exception {
        Activity list = open();
        // Without login, the list finishes at once instead of loading courses.
        assertTrue(list.isFinishing());
        assertEquals(LoginAty.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }
}
