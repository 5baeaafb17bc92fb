/*
 * Covers word study under Robolectric: the book list and a lesson page, reciting a word set
 * through its cards, a word test, and a word error report. setUp records each media data source
 * the app plays and logs in. studyAll walks the cards, using card to wait for a new resumed
 * fragment and answer to reply by card type, until the summary appears. Posted logs are read back
 * through lastPost.
 */
package com.branovia.m.toefl.keyword.study;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.utils.PageIndexUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

import static com.branovia.m.toefl.AppTestSupport.launch;
import static com.branovia.m.toefl.AppTestSupport.login;
import static com.branovia.m.toefl.AppTestSupport.next;
import static com.branovia.m.toefl.AppTestSupport.screenText;
import static com.branovia.m.toefl.AppTestSupport.startServer;
import static com.branovia.m.toefl.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WordStudyTest {
    private static final String HOST = "http://v.vocab.example";
    /**
     * An instance field, so each test starts with an empty list.
     */
    private final List<String> played = new ArrayList<>();

    @Before
    public void setUp() {
        startServer();
        // Each prepared media source is recorded by reading DataSource's private dataSource field,
        // and is given a 200 ms duration with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            try {
                java.lang.reflect.Field f = DataSource.class.getDeclaredField("dataSource");
                f.setAccessible(true);
                played.add(String.valueOf(f.get(ds)));
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            return new ShadowMediaPlayer.MediaInfo(200, 0);
        });
        login();
    }

    private static Intent page(int type, String url) {
        PageIndexUtils.InitInfo info = new PageIndexUtils.InitInfo();
        info.productType = String.valueOf(type);
        info.url = url;
        return PageIndexUtils.getIntent(info);
    }

    private static View withText(View v, String text) {
        // Unlike the copy in KeywordIndexTest, only shown views match, so text on hidden cards is
        // skipped.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void tap(View root, String text) {
        View v = withText(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    private static KeyWordBaseFragment card(Activity a, Fragment last) {
        Fragment f = a.getFragmentManager().findFragmentById(R.id.study_fragment);
        // Returns null while the same fragment as last is still shown or the new one is not yet
        // resumed, so waitUntil polls until a new card has replaced the old one.
        return f != last && f instanceof KeyWordBaseFragment && f.isResumed() ? (KeyWordBaseFragment) f : null;
    }

    /** Answers the card on screen: the right option, unless it is the word to get wrong on that card type. */
    private static void answer(KeyWordBaseFragment f, boolean right) {
        View v = f.getView();
        // MemFragment and EnsureFragment have a single button, so "right" has no effect on them.
        if (f instanceof MemFragment) v.findViewById(R.id.vCheck).performClick();
        else if (f instanceof EnsureFragment) v.findViewById(R.id.tvRemember).performClick();
        else if (f instanceof SpellFragment) {
            ((EditText) v.findViewById(R.id.etSpell)).setText(right ? f.wordDataEntity.getWord() : "x");
            v.findViewById(R.id.tvSpellSubmit).performClick();
        } else {
            for (String o : f.testingEntity.getList()) {
                // Each option ends in a flag, and "1" marks the right one; its last two characters
                // are dropped to get the text on screen, so a 9-character entry is tapped by its
                // first 7.
                if (o.endsWith("1") == right) {
                    tap(v, o.substring(0, o.length() - 2));
                    return;
                }
            }
        }
    }

    /** Goes through the cards until the summary; the word "wrongWord" is answered wrong once on a card of type wrongCard. */
    private static List<String> studyAll(Activity a, String wrongWord, Class<?> wrongCard) {
        List<String> seen = new ArrayList<>();
        KeyWordBaseFragment last = null;
        boolean missed = false;
        // At most 60 cards are taken; after that the test fails and lists the cards seen.
        for (int i = 0; i < 60; i++) {
            final KeyWordBaseFragment before = last;
            assertTrue("next card", waitUntil(() -> card(a, before) != null || a.getFragmentManager().findFragmentById(R.id.study_fragment) instanceof CompleteFragment));
            KeyWordBaseFragment f = card(a, before);
            // With no new card, the summary has appeared.
            if (f == null) return seen;
            String word = f.wordDataEntity.getWord();
            seen.add(f.getClass().getSimpleName() + ":" + word);
            // missed makes sure only the first matching card is answered wrong.
            boolean wrong = !missed && word.equals(wrongWord) && wrongCard.isInstance(f);
            missed |= wrong;
            answer(f, !wrong);
            last = f;
        }
        throw new AssertionError("no summary after " + seen);
    }

    private static String lastPost(String path) {
        String found = null;
        for (String s : StandInServer.received()) if (s.startsWith("POST " + path)) found = s;
        return found;
    }

    @Test
    public void aWordBookOpensItsLessonsAndALessonPlaysItsWords() throws Exception {
        Activity books = launch(page(PageIndexUtils.PRODUCT_TYPE_BOOK_LIST, HOST + "/apiword/booklist?book=1"));
        assertTrue(waitUntil(() -> screenText(books).contains("Lesson 3 进阶")));
        String text = screenText(books);
        assertTrue(text, text.contains("托福核心词汇") && text.contains("Lesson 1 学术") && text.contains("自然科学词"));
        tap(books.getWindow().getDecorView(), "Lesson 3 进阶");
        // Tapping a locked lesson starts nothing.
        assertNull("a locked lesson does not open", shadowOf(books).getNextStartedActivity());
        tap(books.getWindow().getDecorView(), "Lesson 2 自然");
        Activity lesson = next(books);
        assertTrue(waitUntil(() -> screenText(lesson).contains("habitat")));
        assertTrue(screenText(lesson).contains("n. 侵蚀"));
        tap(lesson.getWindow().getDecorView(), "erosion");
        // Tapping a word plays that word's audio file.
        assertTrue(played.toString(), played.toString().contains("eng/erosion.mp3"));
        lesson.findViewById(R.id.exec).performClick();
        Intent study = shadowOf(lesson).getNextStartedActivity();
        assertEquals(StudyAty.class.getName(), study.getComponent().getClassName());
        assertEquals(HOST + "/apiword/recite?lesson=2", study.getStringExtra("URL"));
        // The lesson page finishes itself once study starts.
        assertTrue(lesson.isFinishing());
        Activity again = launch(page(PageIndexUtils.PRODUCT_TYPE_BOOK_LIST, HOST + "/apiword/booklist?book=1"));
        assertTrue(waitUntil(() -> screenText(again).contains("Lesson 2 自然")));
        // On return, only the last lesson opened keeps its selection line visible.
        assertEquals("the last lesson opened is marked", View.VISIBLE, row(again, "Lesson 2 自然").findViewById(R.id.line_selected).getVisibility());
        assertEquals(View.INVISIBLE, row(again, "Lesson 1 学术").findViewById(R.id.line_selected).getVisibility());
    }

    /**
     * Climbs from the title to the row that holds the click listener.
     */
    private static View row(Activity a, String title) {
        View v = withText(a.getWindow().getDecorView(), title);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        return v;
    }

    @Test
    public void studyingAWordSetPostsTheLogAndShowsTheSummary() throws Exception {
        Activity a = launch(page(PageIndexUtils.PRODUCT_TYPE_WORDS_BOOK_RECITE, HOST + "/apiword/recite?lesson=2"));
        List<String> seen = studyAll(a, "", Object.class);
        assertTrue(seen.toString(), seen.contains("MemFragment:erosion") && seen.contains("En2CnFragment:habitat") && seen.contains("Cn2EnFragment:erosion")
                && seen.contains("Voice2CnFragment:erosion") && seen.contains("ReplaceFragment:habitat") && seen.contains("EnsureFragment:habitat"));
        assertTrue(waitUntil(() -> screenText(a).contains("全部 2")));
        assertTrue(screenText(a), screenText(a).contains("任务完成"));
        String log = lastPost("/apiword/recitelog");
        // The mistakes field holds seven comma-terminated counts, all 0 after a clean run.
        assertTrue(log, log.contains("\"id\":\"201\"") && log.contains("\"mistakes\":\"0,0,0,0,0,0,0,\""));
        Activity books = launch(page(PageIndexUtils.PRODUCT_TYPE_BOOK_LIST, HOST + "/apiword/booklist?book=1"));
        assertTrue("the lesson shows as learned", waitUntil(() -> screenText(books).contains("100")));
    }

    @Test
    public void aMistakeBringsTheWordBackWithASpellingCard() throws Exception {
        Activity a = launch(page(PageIndexUtils.PRODUCT_TYPE_WORDS_BOOK_RECITE, HOST + "/apiword/recite?lesson=2"));
        List<String> seen = studyAll(a, "erosion", Cn2EnFragment.class);
        int miss = seen.indexOf("Cn2EnFragment:erosion");
        // The card right after the miss brings the same word back as a MemFragment.
        assertEquals(seen.toString(), "MemFragment:erosion", seen.get(miss + 1));
        assertTrue(seen.toString(), seen.contains("SpellFragment:erosion") && !seen.contains("SpellFragment:habitat"));
        assertTrue(waitUntil(() -> lastPost("/apiword/recitelog") != null));
        // One miss on a Cn2EnFragment sets only the third of the seven counts to 1.
        assertTrue(lastPost("/apiword/recitelog"), lastPost("/apiword/recitelog").contains("\"mistakes\":\"0,0,1,0,0,0,0,\""));
    }

    @Test
    public void aWordTestScoresTheAnswersAndListsTheWrongWords() throws Exception {
        Activity a = launch(page(PageIndexUtils.PRODUCT_TYPE_WORDS_BOOK_TEST, HOST + "/apiword/test?lesson=2"));
        KeyWordBaseFragment last = null;
        for (int i = 0; i < 2; i++) {
            final KeyWordBaseFragment before = last;
            assertTrue(waitUntil(() -> card(a, before) != null));
            last = card(a, before);
            // Of the two cards, only habitat is answered wrong.
            answer(last, !last.wordDataEntity.getWord().equals("habitat"));
        }
        assertTrue(waitUntil(() -> lastPost("/apiword/testlog") != null && screenText(a).contains("1个")));
        assertTrue(lastPost("/apiword/testlog"), lastPost("/apiword/testlog").contains("\"id\":\"202\",\"cateid\":\"2\",\"mistakes\":\"0\""));
        a.findViewById(R.id.tvCheck).performClick();
        Activity wrong = next(a);
        assertTrue(waitUntil(() -> screenText(wrong).contains("测试错词本")));
        assertTrue(screenText(wrong).contains("habitat") && !screenText(wrong).contains("erosion"));
    }

    @Test
    public void aWordReportSendsTheChosenProblemAndCancelSendsNothing() throws Exception {
        Activity a = launch(page(PageIndexUtils.PRODUCT_TYPE_WORDS_BOOK_RECITE, HOST + "/apiword/recite?lesson=2"));
        assertTrue(waitUntil(() -> card(a, null) instanceof MemFragment));
        card(a, null).getView().findViewById(R.id.tvCorrection).performClick();
        // The report screen is taken from the application's started-intent queue, not the
        // activity's.
        Activity report = launch(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
        android.widget.ListView list = report.findViewById(R.id.list);
        // Item 3 closes the report without posting anything.
        list.performItemClick(null, 3, 3);
        assertTrue(report.isFinishing());
        assertNull(lastPost("/feedback/worderror"));
        report = launch(new Intent(a, ErrorCorrectionAty.class).putExtra("word", "erosion"));
        ((android.widget.ListView) report.findViewById(R.id.list)).performItemClick(null, 1, 1);
        assertTrue(waitUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(lastPost("/feedback/worderror"), lastPost("/feedback/worderror").contains("content=音频问题") && lastPost("/feedback/worderror").contains("word=erosion"));
    }
}
