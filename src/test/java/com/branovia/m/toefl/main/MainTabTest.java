/*
 * Drives MainTabAty against the StandInServer started in setUp and checks what the main screen
 * does at start-up with the clipboard text and with the server's version answer. Each test puts
 * text on the system clipboard before building the activity, because the activity reads the clip
 * while it is being set up. Results are read from the shadow's started intents, from the latest
 * alert dialog and from the request lines the server recorded.
 */
package com.branovia.m.toefl.main;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.TOEFLApplication;
import com.branovia.m.toefl.index.GXWordAty;
import com.branovia.m.toefl.ondemand.onDemandListAty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;

import static com.branovia.m.toefl.AppTestSupport.launch;
import static com.branovia.m.toefl.AppTestSupport.screenText;
import static com.branovia.m.toefl.AppTestSupport.startServer;
import static com.branovia.m.toefl.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainTabTest {
    /**
     * This is the application's clipboard service, the same one the activity reads, and it is
     * shared by startWithClip and the assertions.
     */
    private ClipboardManager clipboard;

    @Before
    public void setUp() {
        startServer();
        clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    private MainTabAty startWithClip(String text) {
        // The clip must be in place before setup() runs, since the activity reads it during
        // creation. The label is empty because only the text matters.
        clipboard.setPrimaryClip(ClipData.newPlainText("", text));
        return Robolectric.buildActivity(MainTabAty.class).setup().get();
    }

    private static long posts(String path) {
        // Counts recorded request lines that start with the method and path, so a query string
        // after the path still matches.
        return StandInServer.received().stream().filter(s -> s.startsWith("POST " + path)).count();
    }

    @Test
    public void aCopiedCodeOpensItsOffer() throws Exception {
        MainTabAty main = startWithClip("快来领取 #贵口令#TPO 免费课");
        // The offer screen starts only after the code has been looked up, so the test waits for it
        // before taking the intent.
        assertTrue(waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null));
        GXWordAty offer = launch(shadowOf(main).getNextStartedActivity());
        String text = screenText(offer);
        assertTrue(text, text.contains("口令领取成功") && text.contains("托福名师课程已为你开启"));
        offer.findViewById(R.id.tvCheck).performClick();
        Intent course = shadowOf(offer).getNextStartedActivity();
        assertEquals(onDemandListAty.class.getName(), course.getComponent().getClassName());
        assertTrue(offer.isFinishing());
        // After a code is claimed, the clipboard is overwritten with empty text, so the same code
        // is not claimed again on the next start.
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void anyOtherClipIsLeftAndNothingOpens() {
        // Taken first so that the check below counts only the requests this test causes.
        long before = posts("/api/clipboard");
        MainTabAty plain = startWithClip("just some copied words");
        assertEquals("just some copied words", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        MainTabAty unknown = startWithClip("#贵口令#NOSUCHCODE");
        // One new POST in all shows that the plain words caused no lookup and the coded clip
        // caused exactly one.
        assertTrue(waitUntil(() -> posts("/api/clipboard") == before + 1));
        // The result is ignored here: the wait only gives the app time to act on the unknown code
        // before the test asserts that nothing was started.
        waitUntil(() -> shadowOf(unknown).peekNextStartedActivity() != null);
        assertNull(shadowOf(unknown).peekNextStartedActivity());
        assertNull(shadowOf(plain).peekNextStartedActivity());
    }

    @Test
    public void aNewerVersionPromptsAndItsButtonOpensTheDownload() {
        MainTabAty main = startWithClip("");
        // With an empty clip, the dialog expected here is the update prompt from the version
        // check.
        assertTrue(waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("修复了一些问题"));
        // In this dialog, the negative button is the one that opens the download.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the main-looper work posted by the click before the started intent is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://v.coursehub.example/download/toefl.apk", download.getDataString());
    }

    @Test
    public void aThreePartVersionNameIsComparedPartByPart() {
        // A static field read by the version check. It is set before the activity starts so the
        // comparison uses this three-part value.
        TOEFLApplication.versionName = "1.0.3";
        startWithClip("");
        assertTrue(waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
    }
}
