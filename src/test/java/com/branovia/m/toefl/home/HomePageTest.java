/*
 * Robolectric tests for HomePageAty as it opens in the first tab of MainTabAty. setUp builds the
 * tab screen, launches tab0's content Intent and waits for the home list to have an adapter and
 * three rows. Every test therefore starts from a loaded page. The tests then check the
 * server-supplied text, the banner page count and the Intents started by a list row and a banner
 * page. They also check that closing the message bar hides it and sends a close request.
 */
package com.branovia.m.toefl.home;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.main.MainTabAty;
import com.branovia.m.toefl.ondemand.onDemandListAty;
import com.branovia.m.toefl.reading.ReadingIndexAty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

import static com.branovia.m.toefl.AppTestSupport.launch;
import static com.branovia.m.toefl.AppTestSupport.screenText;
import static com.branovia.m.toefl.AppTestSupport.startServer;
import static com.branovia.m.toefl.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
    private HomePageAty home;

    @Before
    public void setUp() throws Exception {
        startServer();
        MainTabAty main = Robolectric.buildActivity(MainTabAty.class).setup().get();
        // Started from the tab spec's content Intent rather than built directly, so it receives
        // the same Intent the tab host uses.
        home = launch(shadowOf(shadowOf(main.getTabHost()).getSpecByTag("tab0")).getContentAsIntent());
        ListView list = home.findViewById(R.id.lv_home_page);
        // Three rows is the expected size of the loaded list; checking the count keeps tests from
        // running against a half-filled list.
        assertTrue(waitUntil(() -> list.getAdapter() != null && list.getChildCount() == 3));
    }

    @Test
    public void showsTheServersBannerGuideAndMessageAndOpensAnEntry() {
        String text = screenText(home);
        for (String s : new String[]{"托福阅读", "TPO 阅读真题练习", "名师点播", "学习任务", "新课上线：托福写作精讲"}) {
            assertTrue(s + " in\n" + text, text.contains(s));
        }
        // The pager is taken as the banner's first child, so the banner layout must keep it at
        // index 0.
        ViewGroup pages = (ViewGroup) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(2, ((android.support.v4.view.ViewPager) pages).getAdapter().getCount());
        ListView list = home.findViewById(R.id.lv_home_page);
        // The first row is expected to open the reading list with classify=1, the same Intent code
        // 2003 yields in the routing table.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent reading = shadowOf(home).getNextStartedActivity();
        assertEquals(ReadingIndexAty.class.getName(), reading.getComponent().getClassName());
        assertEquals("http://v.branovia.com/apitoefl/tpolist?classify=1", reading.getStringExtra("URL"));
        pages.getChildAt(0).performClick();
        Intent course = shadowOf(home).getNextStartedActivity();
        assertEquals(onDemandListAty.class.getName(), course.getComponent().getClassName());
        assertEquals("https://v.coursehub.example/apicourse/toefl", course.getStringExtra("URL"));
    }

    @Test
    public void closingTheMessageBarHidesItAndCallsItsCloseUrl() {
        home.findViewById(R.id.iv_message_close).performClick();
        assertEquals(View.GONE, home.findViewById(R.id.ll_message).getVisibility());
        // startsWith lets further query parameters follow id=1.
        assertTrue(waitUntil(() -> StandInServer.received().stream().anyMatch(s -> s.startsWith("GET /apitoefl/closemessage?id=1"))));
    }
}
