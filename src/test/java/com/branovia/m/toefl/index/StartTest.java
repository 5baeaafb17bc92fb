/*
 * Robolectric tests for the startup flow from StartupHomePageAty. With no stored first-run flag,
 * the splash opens GuidePagerAty for a result. Once the guide finishes from its last page, its
 * result goes back and MainTabAty must follow. With the flag stored as false for the current
 * version, the splash waits for its timer, opens MainTabAty and finishes. The test then checks the
 * three tab labels, that each tab icon changes colour when selected, and that tab0 launches
 * HomePageAty.
 */
package com.branovia.m.toefl.index;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.TOEFLApplication;
import com.branovia.m.toefl.home.HomePageAty;
import com.branovia.m.toefl.main.MainTabAty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTabHost;

import static com.branovia.m.toefl.AppTestSupport.launch;
import static com.branovia.m.toefl.AppTestSupport.next;
import static com.branovia.m.toefl.AppTestSupport.startServer;
import static com.branovia.m.toefl.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() {
        startServer();
    }

    @Test
    public void firstRunShowsTheGuideThenTheMainTabs() throws Exception {
        StartupHomePageAty splash = Robolectric.buildActivity(StartupHomePageAty.class).setup().get();
        // No first-run flag has been written, so the splash treats this run as the first.
        GuidePagerAty guide = next(splash);
        assertNotNull("the guide opens on a first run", guide);
        android.support.v4.view.ViewPager pager = guide.findViewById(R.id.guide_vp);
        // Jumps to the last page before tapping start, the page from which the button must finish
        // the guide.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        guide.findViewById(R.id.guide_start).performClick();
        assertTrue(guide.isFinishing());
        // Feeds the guide's result code back for the request the splash made; the result Intent is
        // null because the flow reads none.
        shadowOf(splash).receiveResult(shadowOf(splash).getNextStartedActivityForResult().intent,
                shadowOf(guide).getResultCode(), null);
        assertTrue(next(splash) instanceof MainTabAty);
    }

    @Test
    public void laterRunShowsTheSplashThenTheHomeTab() throws Exception {
        // The key joins versionName with SP_FIRST_RUN, so the flag holds only for the current
        // version; commit writes it synchronously before the splash reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences(TOEFLApplication.SP, Context.MODE_PRIVATE).edit()
                .putBoolean(TOEFLApplication.versionName + "SP_FIRST_RUN", false).commit();
        StartupHomePageAty splash = Robolectric.buildActivity(StartupHomePageAty.class).setup().visible().get();
        // peek leaves the Intent queued, so next can still take it afterwards.
        assertTrue("the splash stays until its timer ends", waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null));
        MainTabAty main = next(splash);
        assertTrue(splash.isFinishing());
        ShadowTabHost tabs = shadowOf(main.getTabHost());
        assertEquals(0, main.getTabHost().getCurrentTab());
        String[] words = {"首页", "导航", "我的"};
        for (int t = 0; t < 3; t++) {
            View tab = shadowOf(tabs.getSpecByTag("tab" + t)).getIndicatorAsView();
            assertEquals(words[t], ((TextView) tab.findViewById(R.id.main_tab_text)).getText().toString());
            ImageView icon = tab.findViewById(R.id.main_tab_image);
            // getCurrent gives the drawable for the view's present state, so the colour read
            // before and after setSelected must differ.
            int plain = ((ColorDrawable) icon.getDrawable().getCurrent()).getColor();
            tab.setSelected(true);
            assertNotEquals("the selected tab is marked", plain, ((ColorDrawable) icon.getDrawable().getCurrent()).getColor());
        }
        // Launched from tab0's content Intent, so the result is whatever class that tab names.
        Activity home = launch(shadowOf(tabs.getSpecByTag("tab0")).getContentAsIntent());
        assertTrue(home instanceof HomePageAty);
    }
}
