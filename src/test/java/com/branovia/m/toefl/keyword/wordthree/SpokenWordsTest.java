/*
 * Drives the word-star word list and its per-word speaking screen end to end against
 * StandInServer, using Robolectric shadows for media, popups, logs and the main looper. Each test
 * opens the list through openList, which waits for its three rows. The recording test then taps
 * into the first word and lets the model clip play. It records a silent take and then a voiced
 * take, and checks the score popup, word colouring, the requests posted, the saved WAV file,
 * playback of the take and prev/next navigation.
 */
package com.branovia.m.toefl.keyword.wordthree;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.utils.LU;
import com.branovia.m.toefl.global.utils.PageIndexUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import standin.StandInServer;

import static com.branovia.m.toefl.AppTestSupport.launch;
import static com.branovia.m.toefl.AppTestSupport.login;
import static com.branovia.m.toefl.AppTestSupport.next;
import static com.branovia.m.toefl.AppTestSupport.screenText;
import static com.branovia.m.toefl.AppTestSupport.startServer;
import static com.branovia.m.toefl.AppTestSupport.voice;
import static com.branovia.m.toefl.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SpokenWordsTest {
    @Before
    public void setUp() {
        startServer();
        for (String w : new String[]{"abundant", "analyze"}) {
            // ShadowMediaPlayer needs media info for each data source it is asked to play, so each
            // word's model recording is registered as a 500 ms clip with no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://v.audio.example/words/" + w + ".mp3"), new ShadowMediaPlayer.MediaInfo(500, 0));
        }
    }

    /** The word list, reached from its product type. */
    private static SpokenWordsAty openList() throws Exception {
        PageIndexUtils.InitInfo info = new PageIndexUtils.InitInfo();
        info.productType = String.valueOf(PageIndexUtils.PRODUCT_TYPE_WORD_STAR);
        // getIntent turns an InitInfo carrying only this product type into the list screen's
        // intent, which the SpokenWordsAty result type relies on.
        SpokenWordsAty list = launch(PageIndexUtils.getIntent(info));
        // Rows arrive asynchronously, so no test taps before all three exist; index 2 is the row
        // lockedWordOpensNothing expects to start nothing.
        assertTrue(waitUntil(() -> list.dataLL.getChildCount() == 3));
        return list;
    }

    private static boolean animating(View v) {
        // An AnimationDrawable background counts as playing; the recording test waits for the
        // background to stop being one before it records.
        return v.getBackground() instanceof AnimationDrawable;
    }

    @Test
    public void listOpensTheWordTapped() throws Exception {
        SpokenWordsAty list = openList();
        String shown = screenText(list);
        // The header reports three words, matching the three rows openList waited for.
        assertTrue(shown, shown.contains("单词：3\n"));
        assertTrue(shown, shown.contains("analyze v. 分析\n"));
        list.dataLL.getChildAt(1).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(SpokenWordsClassifyAty.class.getName(), opened.getComponent().getClassName());
        // The tapped row's index travels as the CurrentP string extra, so tapping row 1 yields
        // "1".
        assertEquals("1", opened.getStringExtra(SpokenWordsClassifyAty.CurrentP));
    }

    @Test
    public void lockedWordOpensNothing() throws Exception {
        SpokenWordsAty list = openList();
        list.dataLL.getChildAt(2).performClick();
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    /** A silent take is not scored; a word read aloud is scored, coloured, posted and uploaded, and plays back. */
    @Test
    public void hearsTheModelRecordsAndMovesOn() throws Exception {
        login();
        SpokenWordsAty list = openList();
        list.dataLL.getChildAt(0).performClick();
        SpokenWordsClassifyAty word = next(list);
        assertTrue(waitUntil(() -> "abundant".contentEquals(word.spokenWordsTv.getText())));
        String shown = screenText(word);
        assertTrue(shown, shown.contains("1/3\n"));
        assertTrue(shown, shown.contains("The abundant rainfall made the valley green.\n"));
        View model = word.findViewById(R.id.v_spoken_bubble_left_anim);
        assertTrue("the model recording plays by itself", animating(model));
        // Waiting for the 500 ms model clip to end keeps the first mic press from overlapping its
        // playback.
        assertTrue(waitUntil(() -> !animating(model)));

        // Both takes are written to this path, which the size and playback checks later read back.
        File take = new File(Environment.getExternalStorageDirectory(), "branovia/testaudio.wav");
        word.ivSpokenPart1ExecHeaderMic.performClick();
        // Two seconds of main-looper time between press and release make up the silent take.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        word.ivSpokenPart1ExecHeaderMic.performClick();
        // the silent take ends in the evaluator's error, which must come before the next take starts
        assertTrue(waitUntil(() -> ShadowLog.getLogsForTag(LU.TAG).stream().anyMatch(l -> l.msg.startsWith("######## onError:"))));
        // The file is written even though the silent take failed scoring.
        assertTrue(take.exists());

        voice(8000);
        word.ivSpokenPart1ExecHeaderMic.performClick();
        assertEquals(View.VISIBLE, word.flSpokenPart1ExecHeaderCountInd.getVisibility());
        // the count ticks each second of real time, so a slow machine may show 2'' before the test looks
        TextView counting = word.tvSpokenPart1ExecHeaderRecordedTimingCount;
        assertTrue(waitUntil(() -> counting.getText().toString().matches("[1-9][0-9]*''")));
        // Three more seconds pass; the count is read before stopping because the reply bubble must
        // show exactly that value.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        String counted = counting.getText().toString();
        word.ivSpokenPart1ExecHeaderMic.performClick();
        assertEquals(View.VISIBLE, word.rlSpokenRight.getVisibility());
        assertEquals(counted, ((TextView) word.findViewById(R.id.tv_spoken_bubble_right_duration)).getText().toString());
        assertTrue(waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null));
        View face = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.textAnim);
        // The score popup's face is built from emoticon_good for this take.
        assertEquals(R.drawable.emoticon_good, shadowOf(face.getBackground()).getCreatedFromResId());
        Spanned en = (Spanned) word.spokenEnTv.getText();
        ForegroundColorSpan[] colours = en.getSpans(0, en.length(), ForegroundColorSpan.class);
        // One span per word: "The abundant rainfall made the valley green." has seven words, hence
        // seven spans.
        assertEquals(7, colours.length);
        assertEquals(0xFF35B057, colours[0].getForegroundColor());
        // The upload is awaited last; once it is seen, the received list is read once for the
        // remaining checks.
        assertTrue(waitUntil(() -> StandInServer.received().stream().anyMatch(s -> s.startsWith("POST /Apiforecast/uploadAudio"))));
        List<String> got = StandInServer.received();
        List<String> scored = got.stream().filter(s -> s.startsWith("POST /apiforecast/evaluat")).collect(Collectors.toList());
        // Only one evaluation request exists, since the silent take produced none; startsWith is
        // case-sensitive, so "apiforecast" here and "Apiforecast" for the upload must match the
        // paths exactly as received.
        assertEquals(1, scored.size());
        assertTrue(scored.get(0), scored.get(0).contains("itemid=301") && scored.get(0).contains("score=4.6"));
        assertTrue(got.stream().anyMatch(s -> s.startsWith("POST /Apiforecast/uploadAudio") && s.contains("audio=testaudio.wav") && s.contains("audioid=100")));
        // Worked size: a 44-byte WAV header plus 3 × 32000 bytes is 96044, so the take must hold
        // more than the three seconds of audio the test idled through.
        assertTrue(take.length() > 44 + 3 * 32000);

        word.rlSpokenRight.performClick();
        // Reaches the private playerPresenter by reflection; renaming it, mRController or mPlayer
        // breaks this test.
        Field presenter = SpokenWordsClassifyAty.class.getDeclaredField("playerPresenter");
        presenter.setAccessible(true);
        MediaPlayer mine = ((SpokenRecorderPresenter) presenter.get(word)).mRController.mPlayer;
        // Playback of the take uses its local file path.
        assertEquals(DataSource.toDataSource(take.getPath()), shadowOf(mine).getDataSource());

        word.tvSpokenPart1CommanderAddShare.performClick();
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("求点评", ((TextView) share.getContentView().findViewById(R.id.punchTvTitle)).getText().toString());
        // The share popup is dismissed with its cancel button before navigating on.
        share.getContentView().findViewById(R.id.punch_cancel).performClick();

        word.ivSpokenPart1CommanderNext.performClick();
        assertTrue(waitUntil(() -> "analyze".contentEquals(word.spokenWordsTv.getText())));
        assertEquals("2/3", word.spokenOrderTv.getText().toString());
        // The second word has no take yet, so its reply bubble is hidden.
        assertEquals(View.GONE, word.rlSpokenRight.getVisibility());
        word.ivSpokenPart1CommanderPrev.performClick();
        assertTrue(waitUntil(() -> word.rlSpokenRight.getVisibility() == View.VISIBLE));
        // Worked: a 166444-byte take gives (166444 − 44) / 32000 = 5.2, rounded to 5 and shown as
        // "5''".
        assertEquals(Math.round((take.length() - 44) / 32000.0) + "''", ((TextView) word.findViewById(R.id.tv_spoken_bubble_right_duration)).getText().toString());
    }
}
