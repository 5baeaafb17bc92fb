/*
 * Exercises the listening module: books to chapters to a chapter, the login gate on chapters, the
 * mobile-data download prompt and the download table kept by DlDbHelper. It also covers transcript
 * highlighting during playback, speed and translation from the menu, single-sentence looping,
 * shadowing recordings and the exam entry. Every data source is given 12 s of shadow media, and
 * the download table is emptied before each test so no chapter starts out recorded as downloaded.
 * openOnMobileData is the usual entry: it accepts the download dialog and waits for the transcript
 * and the playing main player. play advances playback by idling the main looper.
 */
package com.branovia.m.toefl.listening;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.utils.PageIndexUtils;
import com.branovia.m.toefl.global.utils.StringUtil;
import com.branovia.m.toefl.login.LoginAty;
import com.branovia.m.toefl.reading.ListeningAllAty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import standin.StandInServer;

import static com.branovia.m.toefl.AppTestSupport.launch;
import static com.branovia.m.toefl.AppTestSupport.login;
import static com.branovia.m.toefl.AppTestSupport.next;
import static com.branovia.m.toefl.AppTestSupport.screenText;
import static com.branovia.m.toefl.AppTestSupport.startServer;
import static com.branovia.m.toefl.AppTestSupport.voice;
import static com.branovia.m.toefl.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ListeningTest {
    /**
     * Chapter detail URL prefix; the chapter id is appended, as in DETAIL + "12".
     */
    private static final String DETAIL = "https://v.example/apiCamb/detail?id=";

    @Before
    public void setUp() throws Exception {
        startServer();
        // Every source reports 12000 ms with no preparation delay, long enough for the 8000 ms
        // seek and the 5 s loop check.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(12000, 0));
        // DlDbHelper's private static INSTANCE is read by reflection to delete all download rows;
        // a row left from an earlier test would change whether a chapter downloads.
        Field f = DlDbHelper.class.getDeclaredField("INSTANCE");
        f.setAccessible(true);
        ((SQLiteOpenHelper) f.get(null)).getWritableDatabase().delete("listen_download_info", null, null);
    }

    @Test
    public void booksThenChaptersThenTheChapterAsked() throws Exception {
        // Logging in first lets a chapter tap open the chapter instead of the login screen.
        login();
        PageIndexUtils.InitInfo info = new PageIndexUtils.InitInfo();
        info.productType = String.valueOf(PageIndexUtils.PRODUCT_TYPE_LISTENING_EXEC);
        ListeningIndexAty books = launch(PageIndexUtils.getIntent(info));
        assertTrue(waitUntil(() -> screenText(books).contains("校园对话精选")));
        // Book covers must render as images, so the cover URL text must not appear.
        assertFalse("covers are images, not addresses", screenText(books).contains("v.example/img"));
        ListView list = books.findViewById(R.id.list);
        shadowOf(list).performItemClick(0);
        ListeningChapterAty chapters = next(books);
        assertTrue(waitUntil(() -> screenText(chapters).contains("Test 1 Section 2")));
        ((ListView) chapters.findViewById(R.id.list)).getChildAt(1).performClick();
        // Tapping row 1 queues ListeningAty with chapter 12's detail URL.
        Intent open = shadowOf(chapters).getNextStartedActivity();
        assertEquals(ListeningAty.class.getName(), open.getComponent().getClassName());
        assertEquals(DETAIL + "12", open.getStringExtra("URL"));
    }

    @Test
    public void chapterTapWithoutLoginGoesToLoginAndIsRemembered() throws Exception {
        // Launched directly and without logging in.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListeningChapterAty.class).putExtra("URL", "https://v.example/apiCamb/list?id=1");
        ListeningChapterAty chapters = launch(intent);
        assertTrue(waitUntil(() -> screenText(chapters).contains("Test 1 Section 2")));
        ((ListView) chapters.findViewById(R.id.list)).getChildAt(1).performClick();
        assertEquals(LoginAty.class.getName(), shadowOf(chapters).getNextStartedActivity().getComponent().getClassName());
        // Relaunching with the same intent shows the row tapped before the login with its ind
        // marker.
        ListeningChapterAty again = launch(intent);
        assertTrue(waitUntil(() -> ((ListView) again.findViewById(R.id.list)).getChildCount() == 2));
        assertTrue(((ListView) again.findViewById(R.id.list)).getChildAt(1).findViewById(R.id.ind).isShown());
    }

    /** Opens a chapter on mobile data, agrees to the download, and waits for the transcript. */
    private ListeningAty openOnMobileData(String id) throws Exception {
        // With no Wi-Fi set up, the screen asks before downloading, and the positive button
        // agrees.
        ListeningAty a = launch(new Intent(RuntimeEnvironment.getApplication(), ListeningAty.class).putExtra("URL", DETAIL + id));
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Both the transcript rows and playback are awaited, since download and playback start
        // only after consent.
        assertTrue(waitUntil(() -> sentences(a).getChildCount() > 0 && PlayerManager.getMainPlayer().isPlaying()));
        return a;
    }

    private static LinearLayout sentences(Activity a) {
        return a.findViewById(R.id.list);
    }

    private static int colour(Activity a, int sentence) {
        // The row's text colour marks the sentence currently playing.
        return ((ContentView) sentences(a).getChildAt(sentence)).tvContent.getCurrentTextColor();
    }

    private static void play(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void downloadsTheAudioThenPlaysItFromTheFile() throws Exception {
        ListeningAty a = openOnMobileData("11");
        assertTrue(StandInServer.received().contains("GET /apiCamb/audio?id=11"));
        String url = "https://v.example/apiCamb/audio?id=11";
        // Downloads land under the external files dir in listen/, named by the MD5 of the audio
        // URL plus ".mp3".
        File file = new File(a.getExternalFilesDir(null), "listen/" + StringUtil.getMD5Str(url) + ".mp3");
        assertTrue(file.exists());
        assertEquals(DlDbHelper.Status.DOWNLOADED, DlDbHelper.getRowByUrl(url).status);
        // Reopening chapter 11 needs no dialog tap: the three sentences load and the player reads
        // the file on disk.
        ListeningAty again = launch(new Intent(a, ListeningAty.class).putExtra("URL", DETAIL + "11"));
        assertTrue(waitUntil(() -> sentences(again).getChildCount() == 3));
        assertEquals(DataSource.toDataSource(file.getAbsolutePath()), shadowOf((android.media.MediaPlayer) playerOf()).getDataSource());
    }

    private static Object playerOf() throws Exception {
        // Reads the field p of the vitamio player by reflection; the caller casts it to
        // android.media.MediaPlayer to query its shadow's data source.
        Field p = io.vov.vitamio.MediaPlayer.class.getDeclaredField("p");
        p.setAccessible(true);
        return p.get(PlayerManager.getMainPlayer());
    }

    @Test
    public void refusingMobileDataClosesTheScreenAndWifiDownloadsAtOnce() throws Exception {
        ListeningAty a = launch(new Intent(RuntimeEnvironment.getApplication(), ListeningAty.class).putExtra("URL", DETAIL + "12"));
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Refusing the download finishes the chapter screen.
        assertTrue(waitUntil(a::isFinishing));
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(ConnectivityManager.class);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // Both the active network and the TYPE_WIFI entry are set, so either lookup sees Wi-Fi.
        shadowOf(cm).setActiveNetworkInfo(wifi);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        ListeningAty b = launch(new Intent(a, ListeningAty.class).putExtra("URL", DETAIL + "12"));
        // Chapter 12's two sentences load with no consent dialog left showing.
        assertTrue(waitUntil(() -> sentences(b).getChildCount() == 2));
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aDownloadLeftUnfinishedEndsAsFailedAndIsOfferedAgain() throws Exception {
        String url = "https://v.example/apiCamb/audio?id=12";
        // Seeds a download row for chapter 12's audio before the screen opens, the unfinished
        // state this test starts from.
        DlDbHelper.insert(url, 0, "");
        ListeningAty a = launch(new Intent(RuntimeEnvironment.getApplication(), ListeningAty.class).putExtra("URL", DETAIL + "12"));
        // The screen reports 音频下载失败~ for that row.
        assertTrue(waitUntil(() -> "音频下载失败~".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The row is reset to NOT_DOWNLOAD, so a later open can download it again.
        assertEquals(DlDbHelper.Status.NOT_DOWNLOAD, DlDbHelper.getRowByUrl(url).status);
    }

    @Test
    public void transcriptFollowsTheAudioWithSpeedTranslationAndSentenceLoop() throws Exception {
        ListeningAty a = openOnMobileData("11");
        play(4000);
        // After 4 s the second sentence carries the highlight colour while the first is dimmed.
        assertEquals(0xff1888ec, colour(a, 1));
        assertEquals(0x99000000, colour(a, 0));
        // pause, then seek as the user drags the bar
        a.findViewById(R.id.ctlPlayer).performClick();
        assertFalse(PlayerManager.getMainPlayer().isPlaying());
        SeekBar bar = a.findViewById(R.id.sbProgress);
        // The listener is called directly with fromUser true, as a drag would; progress 8000 lands
        // in the third sentence.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 8000, true);
        play(300);
        // Seeking resumes playback.
        assertTrue(PlayerManager.getMainPlayer().isPlaying());
        assertEquals(0xff1888ec, colour(a, 2));
        // the menu: speed and translation
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(menu);
        menu.getContentView().findViewById(R.id.llSpeed).performClick();
        // One tap on speed sets "1.2".
        assertEquals("1.2", a.mMainPlaySpeed);
        assertFalse(screenText(a).contains("我想在大学附近找一套公寓。"));
        menu.getContentView().findViewById(R.id.llTrans).performClick();
        // The translation stays hidden until llTrans is tapped.
        assertTrue(screenText(a).contains("我想在大学附近找一套公寓。"));
        // loop one sentence
        a.findViewById(R.id.ctlCycle).performClick();
        ((ContentView) sentences(a).getChildAt(0)).tvContent.performClick();
        play(5000);
        // Worked: with sentence 0 looped, unlooped playback would be past 5000 ms after 5 s;
        // staying under 3000 shows it jumped back, and sentence 0 stays highlighted.
        assertTrue(PlayerManager.getMainPlayer().getCurrentPosition() < 3000);
        assertEquals(0xff1888ec, colour(a, 0));
    }

    @Test
    public void shadowingRecordsTheLoopedSentenceOnly() throws Exception {
        ListeningAty a = openOnMobileData("11");
        a.findViewById(R.id.ctlRecorder).performClick();
        // Recording is refused outside single-sentence loop mode.
        assertEquals("只有单句循环模式下才能录音", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.ctlCycle).performClick();
        ((ContentView) sentences(a).getChildAt(1)).tvContent.performClick();
        a.findViewById(R.id.ctlRecorder).performClick();
        // Starting a recording pauses the main player.
        assertFalse(PlayerManager.getMainPlayer().isPlaying());
        play(2100);
        // Worked: 2.1 s of recording is shown as whole seconds, "2''".
        assertTrue(screenText(a).contains("2''"));
        a.findViewById(R.id.ctlRecorder).performClick();
        // The silent take yields the toast 评分失败.
        assertTrue(waitUntil(() -> "评分失败".equals(ShadowToast.getTextOfLatestToast())));
        // read aloud: the sentence gets its take as a bubble, and a score
        voice(8000);
        a.findViewById(R.id.ctlRecorder).performClick();
        play(2100);
        a.findViewById(R.id.ctlRecorder).performClick();
        ContentView read = (ContentView) sentences(a).getChildAt(1);
        assertTrue(waitUntil(read.bubble::isShown));
        assertEquals("2''", read.bubbleDuration.getText().toString());
        // Worked: 2.1 s at 32000 bytes a second after a 44-byte header is 67244 bytes, and (67244
        // − 44) / 32000 = 2.1, within 0.1.
        assertEquals(2.1, (new File(read.recodingFilePath).length() - 44) / 32000.0, 0.1);
        View face = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.textAnim);
        // This take's score popup uses emoticon_soso.
        assertEquals(R.drawable.emoticon_soso, shadowOf(face.getBackground()).getCreatedFromResId());
    }

    @Test
    public void examQuestionsOpenTheAnswerSheetOrTheRoutedScreen() throws Exception {
        ListeningAty a = openOnMobileData("11");
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.llTi).performClick();
        ListeningAnswerSheetAty sheet = next(a);
        // For chapter 11, llTi opens the answer sheet, which loads the chapter's exam URL.
        assertEquals("https://v.example/apiCamb/exam?id=11", shadowOf((android.webkit.WebView) sheet.findViewById(R.id.webView)).getLastLoadedUrl());
        sheet.findViewById(R.id.generalaty_right).performClick();
        // The right button runs showAnswer and relabels itself 隐藏答案.
        assertEquals("javascript:showAnswer()", shadowOf((android.webkit.WebView) sheet.findViewById(R.id.webView)).getLastLoadedUrl());
        assertTrue(screenText(sheet).contains("隐藏答案"));

        ListeningAty b = openOnMobileData("21");
        // Chapter 21's menu is opened with the right button; there llTi starts ListeningAllAty and
        // closes the chapter screen.
        b.findViewById(R.id.generalaty_right).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.llTi).performClick();
        assertEquals(ListeningAllAty.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
        assertTrue(b.isFinishing());
    }
}
