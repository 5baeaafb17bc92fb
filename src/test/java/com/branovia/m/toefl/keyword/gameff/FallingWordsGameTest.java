/*
 * Drives the falling-words game end to end under Robolectric, from the game index through the
 * tutorial, a timed run, pause and continue, the game-over screen, the wrong-words list and
 * studying. setUp starts the server, pauses the Choreographer and logs in before each test. pick
 * waits for a round whose word is in ZH and taps the runway that is still on screen and holds the
 * wanted meaning. nextOf, startGame and lastPost stand in for system behaviour the tests need:
 * skipping loading screens, relaunching a singleTask activity, and reading what was posted to the
 * server.
 */
package com.branovia.m.toefl.keyword.gameff;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.utils.PageIndexUtils;
import com.branovia.m.toefl.keyword.study.StudyAty;
import com.branovia.m.toefl.keyword.wgame.GameRankListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import standin.StandInServer;

import static com.branovia.m.toefl.AppTestSupport.launch;
import static com.branovia.m.toefl.AppTestSupport.login;
import static com.branovia.m.toefl.AppTestSupport.next;
import static com.branovia.m.toefl.AppTestSupport.screenText;
import static com.branovia.m.toefl.AppTestSupport.startServer;
import static com.branovia.m.toefl.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FallingWordsGameTest {
    /**
     * Index 0 holds the right meaning and index 1 a wrong one; pick only reacts to words that are
     * keys here, so a round showing any other word is waited out.
     */
    private static final Map<String, String[]> ZH = new HashMap<>();

    static {
        ZH.put("abundant", new String[]{"丰富的", "稀少的"});
        ZH.put("hypothesis", new String[]{"假设", "结论"});
        ZH.put("significant", new String[]{"重要的", "微小的"});
        ZH.put("erosion", new String[]{"侵蚀", "沉积"});
        ZH.put("habitat", new String[]{"栖息地", "习惯"});
        ZH.put("ubiquitous", new String[]{"无处不在的", "独特的"});
    }

    @Before
    public void setUp() {
        startServer();
        // frames wait for the clock instead of moving it, so the running games let the looper go idle
        ShadowChoreographer.setPaused(true);
        login();
    }

    /**
     * Builds the launch intent through PageIndexUtils from a product type alone, the same way the
     * app's own pages are opened.
     */
    private static Activity index() throws Exception {
        PageIndexUtils.InitInfo info = new PageIndexUtils.InitInfo();
        info.productType = String.valueOf(PageIndexUtils.PRODUCT_TYPE_GAMEFF);
        return launch(PageIndexUtils.getIntent(info));
    }

    /** Waits for the meaning to fall on a runway and taps that runway; returns the word asked. */
    private static String pick(Activity game, boolean right) {
        int[] ids = {R.id.tvOption0, R.id.tvOption1, R.id.tvOption2, R.id.tvOption3};
        // One-element arrays let the lambda passed to waitUntil store the word and the runway it
        // found.
        final String[] word = new String[1];
        final int[] runway = {-1};
        assertTrue("a round falls", waitUntil(() -> {
            word[0] = ((TextView) game.findViewById(R.id.tvWord)).getText().toString();
            if (!ZH.containsKey(word[0])) return false;
            for (int i = 0; i < ids.length; i++) {
                TextView option = game.findViewById(ids[i]);
                // a runway parked above the screen still shows the word of a stopped round
                boolean falling = ((ViewGroup.MarginLayoutParams) option.getLayoutParams()).topMargin >= 0;
                // For example, with word "erosion" and right true, it looks for the option showing
                // ZH.get("erosion")[0]; if two visible runways matched, the last one wins.
                if (falling && option.getText().toString().equals(ZH.get(word[0])[right ? 0 : 1])) runway[0] = i;
            }
            return runway[0] >= 0;
        }));
        ((ViewGroup) game.findViewById(R.id.llRunwayFull)).getChildAt(runway[0]).performClick();
        return word[0];
    }

    /** What the list's rows show, row by row. */
    private static String rows(ListView list) {
        StringBuilder sb = new StringBuilder();
        // A null adapter gives an empty string; getView with a null convertView builds a fresh row
        // for each position.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            collect(list.getAdapter().getView(i, null, list), sb);
        }
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append('\n');
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
    }

    /** The next activity started of a kind, skipping the loading screens shown meanwhile. */
    private static Activity nextOf(Activity from, Class<?> kind) throws Exception {
        // Drains the activity's started-intent queue, dropping intents of other classes, and fails
        // once the queue runs out.
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (i.getComponent().getClassName().equals(kind.getName())) return launch(i);
        }
        throw new AssertionError("no " + kind.getSimpleName());
    }

    /** Starts GameAty from a screen above the running game as the system would by the manifest's launch mode. */
    private static Activity startGame(ActivityController<GameAty> running, Intent intent) throws Exception {
        // Reads the launch mode declared in the manifest. For singleTask, the existing controller
        // receives the intent through newIntent, restart and resume, and the same activity is
        // returned, so the run keeps its state; otherwise a new activity is launched.
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
        if (info.launchMode != ActivityInfo.LAUNCH_SINGLE_TASK) return launch(intent);
        running.newIntent(intent).restart().resume();
        return running.get();
    }

    /**
     * Keeps the last received entry starting with "POST " plus the path, or null if there is none.
     */
    private static String lastPost(String path) {
        String found = null;
        for (String s : StandInServer.received()) if (s.startsWith("POST " + path)) found = s;
        return found;
    }

    @Test
    public void aTwoMinuteRunPostsTheScoreAndItsMissedWordsCanBeStudied() throws Exception {
        Activity index = index();
        index.findViewById(R.id.llStart1).performClick();
        Activity tutorial = next(index);
        assertTrue(tutorial instanceof GamePagerAty);
        tutorial.findViewById(R.id.tv).performClick();
        Intent play = shadowOf(tutorial).getNextStartedActivity();
        // The tutorial starts the game with a 120-second run.
        assertEquals(120, play.getIntExtra("time", 0));
        // the run is cut to a few seconds so that the test does not wait two minutes
        ActivityController<GameAty> running = Robolectric.buildActivity(GameAty.class, play.putExtra("time", 8)).setup().visible();
        pick(running.get(), true);
        // Back opens the pause screen; the game is then paused and stopped, as the system does
        // when another activity covers it.
        running.get().onBackPressed();
        Activity pause = next(running.get());
        assertTrue(pause instanceof GamePauseAty);
        running.pause().stop();
        pause.findViewById(R.id.tvCancel).performClick();
        // continue restarts the running game, with its time and words
        Activity game = startGame(running, shadowOf(pause).getNextStartedActivity());
        // After continuing, the timer still reads the shortened 8 seconds taken from the extra.
        assertEquals("00:08", ((TextView) game.findViewById(R.id.tvTimer)).getText().toString());
        pick(game, true);
        // The third round is answered wrong, and its word must later show up in the posted content
        // and in the wrong-words list.
        String missed = pick(game, false);
        // The run ends on its own when the time runs out and starts the game-over screen.
        assertTrue("the run ends", waitUntil(() -> shadowOf(game).peekNextStartedActivity() != null));
        Activity over = next(game);
        assertTrue(waitUntil(() -> screenText(over).contains("本局得分")));
        assertTrue(screenText(over), screenText(over).contains("本局得分 1") && screenText(over).contains("超过了"));
        String post = lastPost("/apiword/gamescore");
        // The missed word is followed by a comma in the content field.
        assertTrue(post, post.contains("gameid=2") && post.contains("score=1") && post.contains("content=" + missed + ","));
        over.findViewById(R.id.tvErrorWord).performClick();
        Activity wrong = nextOf(over, WrongWordsListAty.class);
        assertTrue(waitUntil(() -> screenText(wrong).contains(missed)));
        // The wrong-words list shows the right meaning next to the missed word.
        assertTrue(screenText(wrong).contains(ZH.get(missed)[0]));
        wrong.findViewById(R.id.wrongWordsBt).performClick();
        Intent study = shadowOf(wrong).getNextStartedActivity();
        assertEquals(StudyAty.class.getName(), study.getComponent().getClassName());
        Activity studying = launch(study);
        assertTrue(waitUntil(() -> screenText(studying).contains(missed)));
    }

    /** Two misses and ten right answers end the streak on the list's last word: the gift comes and the list starts over. */
    @Test
    public void aGiftWonOnTheLastWordLeavesTheRunGoing() throws Exception {
        Activity index = index();
        index.findViewById(R.id.llStart1).performClick();
        Activity tutorial = next(index);
        tutorial.findViewById(R.id.tv).performClick();
        Activity game = launch(shadowOf(tutorial).getNextStartedActivity());
        pick(game, false);
        pick(game, false);
        for (int i = 0; i < 10; i++) pick(game, true);
        // The round right after the ten correct ones must ask "abundant", and the first gift icon
        // must appear while the game is still open.
        assertEquals("abundant", pick(game, true));
        assertEquals(View.VISIBLE, game.findViewById(R.id.ivGift0).getVisibility());
    }

    @Test
    public void theRankListsAndAGiftWonInARun() throws Exception {
        Activity index = index();
        index.findViewById(R.id.tvRankListTwo).performClick();
        Activity rank = next(index);
        assertTrue(rank instanceof GameRankListActivity);
        ListView list = rank.findViewById(R.id.gameRankListLv);
        assertTrue(waitUntil(() -> rows(list).contains("词汇达人")));
        // The default tab lacks the second user, who appears only after switching to the strength
        // tab.
        assertTrue(rows(list), !rows(list).contains("早起背单词"));
        rank.findViewById(R.id.gameRankBtStrength).performClick();
        // Rank, score and name read as consecutive texts of one row.
        assertTrue(rows(list), rows(list).contains("1\n18\n词汇达人") && rows(list).contains("早起背单词"));

        // GameOverAty is launched directly with one gift, so no run is needed to test the gift
        // grid.
        Intent won = new Intent(index, GameOverAty.class).putExtra("gameId", 2).putExtra("score", 12)
                .putExtra("duration", "1200").putExtra("content", "").putExtra("giftCounts", 1);
        Activity over = launch(won);
        assertTrue(waitUntil(() -> "点击开启礼包".equals(ShadowToast.getTextOfLatestToast())));
        GridView gifts = over.findViewById(R.id.gvGift);
        // Taps grid position 0 with no view; only the position and id reach the listener.
        gifts.performItemClick(null, 0, 0);
        Activity gift = nextOf(over, GameOverGiftAty.class);
        assertTrue(waitUntil(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(screenText(gift), screenText(gift).contains("单词礼包"));
    }
}
