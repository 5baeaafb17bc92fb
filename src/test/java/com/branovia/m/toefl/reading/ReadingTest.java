/*
 * Tests the TPO catalogue, reading in practice and mock modes, TPO listening, and the members-only
 * gate for listening. The first screen of each test is opened through PageIndexUtils via route,
 * and each later screen by launching the intent its predecessor recorded. ExerciseService is set
 * up in setUp and registered for bindService, so screens that bind to it receive its binder.
 * exercise then feeds the service the start intent the exercise screen sent. Taps go through tap,
 * which finds a view by exact text and climbs to the nearest ancestor with a click listener.
 */
package com.branovia.m.toefl.reading;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.utils.PageIndexUtils;
import com.branovia.m.toefl.login.LoginAty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import standin.StandInServer;

import static com.branovia.m.toefl.AppTestSupport.launch;
import static com.branovia.m.toefl.AppTestSupport.login;
import static com.branovia.m.toefl.AppTestSupport.screenText;
import static com.branovia.m.toefl.AppTestSupport.startServer;
import static com.branovia.m.toefl.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReadingTest {
    private ExerciseService service;

    @Before
    public void setUp() {
        startServer();
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.setupService(ExerciseService.class);
        // Registering the service's onBind result means a bindService call for ExerciseService
        // returns this instance's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ExerciseService.class), service.onBind(null));
    }

    /**
     * Builds a launch intent from a product type and an optional URL through the app's own
     * routing.
     */
    static Intent route(String type, String url) {
        PageIndexUtils.InitInfo info = new PageIndexUtils.InitInfo();
        info.productType = type;
        info.url = url;
        return PageIndexUtils.getIntent(info);
    }

    /** Taps the row (or button) showing the text. */
    static void tap(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    private static View find(View v, String text) {
        // Depth-first search in child order. The first TextView whose whole text equals the
        // argument wins; partial matches never count.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    static <T extends Activity> T next(Activity from) throws Exception {
        return launch(shadowOf(from).getNextStartedActivity());
    }

    /** The exercise screen has its set; the service gets the set as the system would deliver it. */
    private ExerciseAty exercise(Activity from, String shows) throws Exception {
        ExerciseAty ex = next(from);
        assertTrue(waitUntil(() -> screenText(ex).contains(shows)));
        // The start intent the exercise screen sent is taken from Robolectric's queue and
        // delivered to the service with flags 0 and start id 1.
        service.onStartCommand(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(), 0, 1);
        return ex;
    }

    @Test
    public void catalogueListsEachSkillsRowsAndOpensTheirScreens() throws Exception {
        // Product type 2003 with no URL routes to the reading catalogue.
        ReadingIndexAty reading = launch(route("2003", null));
        assertTrue(waitUntil(() -> screenText(reading).contains("TPO 1")));
        assertTrue(screenText(reading).contains("TPO阅读"));
        tap(reading, "TPO 1");
        Intent list = shadowOf(reading).getNextStartedActivity();
        assertEquals(ReadingListAty.class.getName(), list.getComponent().getClassName());
        assertEquals("http://v.branovia.com/apitpo/list?id=tpo1r", list.getStringExtra("URL"));

        // The same catalogue screen, routed with 2004, lists writing rows; its row opens the
        // writing screen, named here by string.
        ReadingIndexAty writing = launch(route("2004", null));
        assertTrue(waitUntil(() -> screenText(writing).contains("TPO 1 综合写作")));
        tap(writing, "TPO 1 综合写作");
        assertEquals("com.branovia.m.toefl.writing.WritingAllAty", shadowOf(writing).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void readAnArticleAnswerSeeTheScoreAndCheckAnAnswer() throws Exception {
        ReadingListAty list = launch(route("2031", "http://v.branovia.com/apitpo/list?id=tpo1r"));
        assertTrue(waitUntil(() -> screenText(list).contains("Groundwater")));
        tap(list, "Groundwater");
        ArticleDetailWebviewAty article = next(list);
        article.findViewById(R.id.start).performClick();
        ExerciseAty ex = exercise(article, "situated");
        tap(ex, "situated");
        // In practice mode, picking an option does not reveal the answer until asked.
        assertFalse("the right answer waits until asked for", screenText(ex).contains("正确答案"));
        tap(ex, "显示答案解析");
        assertTrue("practice mode shows the analysis", screenText(ex).contains("正确答案：B\n你的答案：B\nlocated = situated"));
        tap(ex, "隐藏答案解析");
        assertFalse(screenText(ex).contains("正确答案"));
        tap(ex, "下一题");
        // The second question is answered with in rivers and the set is submitted. With one of two
        // right, the result shows 答对1题 and 50%.
        tap(ex, "in rivers");
        tap(ex, "提交");

        // The result screen is built through a controller rather than launch, so it can be paused,
        // stopped and destroyed below.
        ActivityController<ExerciseResultAty> result = Robolectric.buildActivity(ExerciseResultAty.class,
                shadowOf(ex).getNextStartedActivity()).setup().visible();
        assertTrue(waitUntil(() -> screenText(result.get()).contains("答对1题")));
        assertTrue(screenText(result.get()).contains("50%"));
        result.get().findViewById(R.id.share).performClick();
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Tapping the WeChat target must close the share popup.
        share.getContentView().findViewById(R.id.punch_wechat).performClick();
        assertFalse(share.isShowing());
        tap(result.get(), "According to paragraph 1, groundwater is found");
        AnswerCheckAty check = next(result.get());
        // The checked question shows correct answer A against the chosen B, the wrong half of the
        // 50% score.
        assertTrue(screenText(check).contains("正确答案：A"));
        assertTrue(screenText(check).contains("你的答案：B"));

        // The log POST is awaited only after destroy. It must record question 101 with myAnswer 2
        // and isRight 1.
        result.pause().stop().destroy();
        assertTrue(waitUntil(() -> StandInServer.received().stream().anyMatch(s -> s.startsWith("POST /apitpo/log")
                && s.contains("\"questionid\":\"101\"") && s.contains("\"myAnswer\":\"2\",\"isRight\":\"1\""))));
    }

    @Test
    public void mockTestHidesTheAnalysisAndMovesOnToTheNextArticle() throws Exception {
        ReadingListAty list = launch(route("2031", "http://v.branovia.com/apitpo/list?id=tpo1r"));
        assertTrue(waitUntil(() -> screenText(list).contains("Groundwater")));
        // The test button, not a row tap, opens the article in mock mode.
        list.findViewById(R.id.test).performClick();
        ArticleDetailWebviewAty article = next(list);
        article.findViewById(R.id.start).performClick();
        ExerciseAty ex = exercise(article, "situated");
        tap(ex, "situated");
        // After an answer, mock mode shows no 你的答案 line.
        assertFalse(screenText(ex).contains("你的答案"));
        tap(ex, "下一题");
        // 下一篇 opens the next article of the list, whose title is then checked.
        tap(ex, "下一篇");
        ArticleDetailWebviewAty second = next(ex);
        assertEquals("The Origins of Theater", second.getSupportActionBar().getTitle());
    }

    @Test
    public void tpoListeningPlaysThePassageThenAsksWithQuestionAudio() throws Exception {
        login();
        String audio = "http://v.branovia.com/apitpo/audio?f=l1.mp3";
        // Robolectric's media player needs info registered for a source before it can play it.
        // This source is 60000 ms long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ReadingListAty list = launch(route("2030", "http://v.branovia.com/apitpo/list?id=tpo1l"));
        assertTrue(waitUntil(() -> screenText(list).contains("Conversation 1")));
        tap(list, "Conversation 1");
        ListeningAllAty passage = next(list);
        assertTrue(screenText(passage).contains("A student talks with a librarian"));
        passage.findViewById(R.id.indicator).performClick();
        // The indicator tap must start playback of exactly this audio URL, read through
        // playerHelper.
        assertTrue(waitUntil(() -> passage.playerHelper.isPlaying() && audio.equals(passage.playerHelper.getPlayingNow())));
        passage.findViewById(R.id.start).performClick();
        ExerciseAty ex = exercise(passage, "Why does the student go to the library?");
        // The listening exercise keeps btn visible.
        assertEquals(View.VISIBLE, ex.findViewById(R.id.btn).getVisibility());
    }

    @Test
    public void tpoListeningAsksNonMembersToLogIn() throws Exception {
        // There is no login here, unlike the listening test above.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ListeningAllAty.class).putExtra("URL", "http://v.branovia.com/apitpo/passage?id=l1");
        // Only create runs, so the members check must act there: the screen finishes and LoginAty
        // is started.
        ListeningAllAty passage = Robolectric.buildActivity(ListeningAllAty.class, i).create().get();
        assertTrue(passage.isFinishing());
        assertEquals(LoginAty.class.getName(), shadowOf(passage).getNextStartedActivity().getComponent().getClassName());
    }
}
