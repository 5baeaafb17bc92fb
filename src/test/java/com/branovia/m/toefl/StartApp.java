/*
 * Runs the app's start-up sequence inside Robolectric and prints the text of each screen along the
 * way. It resolves the launcher activity through the package manager and launches it. It then
 * either drives the guide that the splash screen started for a result or waits for the splash to
 * start the next screen itself. Finally it opens the tab host and the activity behind its current
 * tab.
 */
package com.branovia.m.toefl;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static com.branovia.m.toefl.AppTestSupport.launch;
import static com.branovia.m.toefl.AppTestSupport.screenText;
import static com.branovia.m.toefl.AppTestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (left out of the test run): starts the manifest's launcher activity in
 * Robolectric against the stand-in server, goes through the first-run guide as a user does, and
 * prints what each screen shows up to the main tabs' first tab.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        AppTestSupport.startServer();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first launcher match and throws if the manifest declares none.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        Activity splash = launch(main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name));
        // waitUntil gives up after 30 s and returns false. The run continues either way and prints
        // whatever is shown.
        waitUntil(() -> screenText(splash).length() > 0);
        show(splash);
        ShadowActivity shadow = shadowOf(splash);
        // This call takes the intent off the started list. A non-null result means the splash
        // opened the guide for a result.
        ShadowActivity.IntentForResult guideIntent = shadow.getNextStartedActivityForResult();
        if (guideIntent != null) {
            Activity guide = launch(guideIntent.intent);
            show(guide);
            ViewPager pager = guide.findViewById(R.id.guide_vp);
            // Jumps to the last page before tapping start, as a user who swiped through would.
            pager.setCurrentItem(pager.getAdapter().getCount() - 1);
            guide.findViewById(R.id.guide_start).performClick();
            // Hands the guide's result code back to the splash, which is how the splash learns the
            // guide has ended.
            shadow.receiveResult(guideIntent.intent, shadowOf(guide).getResultCode(), null);
        } else {
            // peekNextStartedActivity does not remove the intent, so getNextStartedActivity below
            // still receives it.
            waitUntil(() -> shadow.peekNextStartedActivity() != null);
        }
        TabActivity tabs = launch(shadow.getNextStartedActivity());
        show(tabs);
        // The current tab's spec is looked up by the tag "tab" plus its index, so the tags must
        // follow that pattern.
        Activity tab = launch(shadowOf(shadowOf(tabs.getTabHost()).getSpecByTag("tab" + tabs.getTabHost().getCurrentTab()))
                .getContentAsIntent());
        // Waits for more than three lines of text, so that content loaded over the network shows
        // before the tab is printed.
        waitUntil(() -> screenText(tab).split("\n").length > 3);
        show(tab);
    }

    private static void show(Activity screen) {
        System.out.println("==== " + screen.getClass().getSimpleName() + " ====\n" + screenText(screen));
    }
}
