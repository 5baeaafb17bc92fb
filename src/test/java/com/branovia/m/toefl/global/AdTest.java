/*
 * Robolectric tests for ADLayout. Each test mounts one or more ad views in a bare, visible
 * Activity and starts them. It then waits for a view to become visible before checking its
 * rendered content and the Activity a tap starts. The aid passed to show selects which ad the
 * layout requests. The second test also reads the server's request log, so it judges the hidden ad
 * only after that ad's request has gone out.
 */
package com.branovia.m.toefl.global;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.advertisement.ADLayout;
import com.branovia.m.toefl.ondemand.onDemandListAty;
import com.branovia.m.toefl.reading.ReadingIndexAty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

import static com.branovia.m.toefl.AppTestSupport.screenText;
import static com.branovia.m.toefl.AppTestSupport.startServer;
import static com.branovia.m.toefl.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdTest {
    /**
     * Plain host Activity, rebuilt for each test; ads go into its content view so they sit in a
     * visible window.
     */
    private Activity screen;

    @Before
    public void setUp() {
        startServer();
        screen = Robolectric.buildActivity(Activity.class).setup().visible().get();
    }

    /**
     * The layout is added to the content view before startup is called, so it is already attached
     * when it loads; tests wait on the returned view.
     */
    private ADLayout show(String aid) {
        ADLayout ad = new ADLayout(screen, aid);
        ((ViewGroup) screen.findViewById(android.R.id.content)).addView(ad);
        ad.startup();
        return ad;
    }

    @Test
    public void aCardListAdShowsItsEntriesAndATapOpensItsTarget() {
        // With a null aid the test expects the card-list form, with its heading and entries.
        ADLayout ad = show(null);
        assertTrue(waitUntil(() -> ad.getVisibility() == View.VISIBLE));
        String text = screenText(screen);
        assertTrue(text, text.contains("推荐课程") && text.contains("托福写作精讲") && text.contains("免费试听") && text.contains("学习任务"));
        ((ViewGroup) ad.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(onDemandListAty.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBannerAdPagesItsImagesAndAHiddenAdStaysHidden() {
        ADLayout banner = show("banner");
        ADLayout off = show("off");
        assertTrue(waitUntil(() -> banner.getVisibility() == View.VISIBLE));
        ViewPager pager = banner.findViewById(R.id.lessonViewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, ((LinearLayout) banner.findViewById(R.id.llPagerDot)).getChildCount());
        pager.getChildAt(0).performClick();
        assertEquals(ReadingIndexAty.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Off is checked only after its request reached the server, so GONE and zero children
        // reflect the reply rather than the state before loading.
        assertTrue(waitUntil(() -> StandInServer.received().stream().anyMatch(s -> s.startsWith("GET /apiad?aid=off"))));
        assertEquals(View.GONE, off.getVisibility());
        assertEquals(0, off.getChildCount());
    }
}
