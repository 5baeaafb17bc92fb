/*
 * Robolectric tests for behaviour shared by the app's screens, driven through HomePageAty and
 * MainTabAty. One test covers the popup bar shown without a network, the other the usage-time
 * total kept in preferences. The first test advances the main looper with idleFor so a delayed bar
 * can appear. The second uses a real sleep and expects at least 2000 ms to be stored. It then
 * expects closing the tab screen to zero that total and report it to the server.
 */
package com.branovia.m.toefl.global;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.widget.PopupWindow;

import com.branovia.m.toefl.global.utils.SPU;
import com.branovia.m.toefl.home.HomePageAty;
import com.branovia.m.toefl.main.MainTabAty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import standin.StandInServer;

import static com.branovia.m.toefl.AppTestSupport.startServer;
import static com.branovia.m.toefl.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    private Context app;

    @Before
    public void setUp() {
        startServer();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void withoutNetworkABarOffersTheSettings() {
        // Clearing the active network makes the ConnectivityManager shadow report no connection
        // for every screen built afterwards.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // a page closed within the second shows none
        Robolectric.buildActivity(HomePageAty.class).setup().visible().pause().stop().destroy();
        // 1100 ms of looper time passes the one-second window, so a bar would appear by now had
        // the destroyed page still scheduled one.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        HomePageAty home = Robolectric.buildActivity(HomePageAty.class).setup().visible().get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        PopupWindow bar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(bar != null && bar.isShowing());
        // Tapping the bar's content view must start an Intent with the system settings action,
        // read from the home screen's started-activity queue.
        bar.getContentView().performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
    }

    @Test
    public void timeOnScreenIsCountedAndSentWhenTheTabsClose() throws Exception {
        ActivityController<HomePageAty> home = Robolectric.buildActivity(HomePageAty.class).setup();
        // A real sleep, not looper time: 2100 ms leaves margin over the 2000 ms floor checked
        // after pause.
        Thread.sleep(2100);
        home.pause();
        assertTrue(SPU.getLongPreference(app, "UsageTime", 0) >= 2000);
        // Destroying a separate MainTabAty is what triggers the report. The regex below accepts
        // any positive integer without a leading zero, so second=0 or an empty value fails.
        Robolectric.buildActivity(MainTabAty.class).setup().destroy();
        assertTrue(waitUntil(() -> SPU.getLongPreference(app, "UsageTime", 0) == 0));
        assertTrue(StandInServer.received().stream().anyMatch(s -> s.matches("GET /apihome/online\\?second=[1-9]\\d*")));
    }
}
