/*
 * Tests the vocabulary hub: that it shows its modules and opens a word book, that it downloads and
 * unzips the offline audio pack, and that it sends a user who is not logged in to the login
 * screen. setUp only starts the server, so just the first test logs in. The download test acts as
 * the system download manager: it fetches the file itself, marks the shadow request complete and
 * sends the completion broadcast.
 */
package com.branovia.m.toefl.keyword.index;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.utils.PageIndexUtils;
import com.branovia.m.toefl.keyword.study.DownloadService;
import com.branovia.m.toefl.keyword.study.BookListAty;
import com.branovia.m.toefl.login.LoginAty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import static com.branovia.m.toefl.AppTestSupport.launch;
import static com.branovia.m.toefl.AppTestSupport.login;
import static com.branovia.m.toefl.AppTestSupport.screenText;
import static com.branovia.m.toefl.AppTestSupport.startServer;
import static com.branovia.m.toefl.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KeywordIndexTest {
    @Before
    public void setUp() {
        startServer();
    }

    /**
     * Waits until the book title appears, so the hub's data has loaded before anything is tapped.
     */
    private static Activity openHub() throws Exception {
        PageIndexUtils.InitInfo info = new PageIndexUtils.InitInfo();
        info.productType = String.valueOf(PageIndexUtils.PRODUCT_TYPE_WORDSINDEX);
        Activity hub = launch(PageIndexUtils.getIntent(info));
        assertTrue(waitUntil(() -> screenText(hub).contains("托福核心词汇")));
        return hub;
    }

    /**
     * Depth-first, it returns the first TextView whose text equals the given one, hidden or not,
     * or null if there is none.
     */
    static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The row holding a title: the item view the hub listens on. */
    private static void tapItem(Activity hub, String title) {
        // A title that is not on screen gives null, and the climb then throws
        // NullPointerException.
        View v = withText(hub.getWindow().getDecorView(), title);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    @Test
    public void showsTheModulesAndOpensAWordBook() throws Exception {
        login();
        Activity hub = openHub();
        String text = screenText(hub);
        assertTrue(text, text.contains("托福词汇") && text.contains("背单词") && text.contains("单词游戏") && text.contains("单词快闪"));
        tapItem(hub, "托福核心词汇");
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(BookListAty.class.getName(), next.getComponent().getClassName());
        assertEquals("http://v.vocab.example/apiword/booklist?book=1", next.getStringExtra("url"));
    }

    /** The bar downloads the pack (the test plays the system's download manager), unzips it, and hides itself. */
    @Test
    public void theOfflineAudioPackIsDownloadedAndUnzipped() throws Exception {
        Activity hub = openHub();
        hub.findViewById(R.id.downloadfl).performClick();
        DownloadManager dm = (DownloadManager) hub.getSystemService(Context.DOWNLOAD_SERVICE);
        // Tapping the bar only opens a confirm dialog; nothing is enqueued until the positive
        // button is pressed.
        assertEquals(0, shadowOf(dm).getRequestCount());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the button posted, which enqueues the request.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(dm).getRequestCount());
        long id = 0;
        while (shadowOf(dm).getRequest(id) == null) id++;
        DownloadManager.Request request = shadowOf(dm).getRequest(id);
        ShadowDownloadManager.ShadowRequest shadow = Shadow.extract(request);
        assertEquals("http://v.vocab.example/audio/wbook.zip", shadow.getUri().toString());
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        // Fetches the bytes from the request's URL, as the download manager would.
        try (InputStream in = new URL(shadow.getUri().toString()).openStream()) {
            for (int b; (b = in.read()) >= 0; ) zip.write(b);
        }
        File file = new File(hub.getExternalFilesDir(null), "d.zip");
        Files.write(file.toPath(), zip.toByteArray());
        // Sizes and status are set so that a query for this id reports a finished, successful
        // download.
        shadow.setTotalSize(zip.size());
        shadow.setBytesSoFar(zip.size());
        shadow.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // DownloadService is created before the completion broadcast carrying the found id is
        // sent.
        Robolectric.buildService(DownloadService.class).create();
        hub.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        assertTrue(waitUntil(() -> hub.findViewById(R.id.downloadfl).getVisibility() == View.GONE));
        assertTrue(new File(hub.getExternalFilesDir(null), "wbook/eng/erosion.mp3").isFile());
        assertTrue(!file.exists());
    }

    @Test
    public void anItemNeedsALogin() throws Exception {
        Activity hub = openHub();
        tapItem(hub, "单词消消乐");
        assertEquals(LoginAty.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }
}
