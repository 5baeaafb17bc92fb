/*
 * Tests the word-match game: a logged-in player opens the level grid, plays level 1, and sees and
 * shares the score. The test then studies the missed word and finds the score on the rank list,
 * all from the same index activity. Words are found on the play field by text, and each is
 * answered by tapping its right meaning, so the run clears all six ZH words. The first word is
 * also given one wrong tap, which is expected in the posted content. Without login, the game
 * buttons lead to the login screen.
 */
package com.branovia.m.toefl.keyword.wgame;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.utils.PageIndexUtils;
import com.branovia.m.toefl.keyword.study.StudyAty;
import com.branovia.m.toefl.login.LoginAty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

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
public class MatchGameTest {
    /**
     * Index 0 is the meaning tapped to clear a word, and index 1 the wrong one tapped once on the
     * first word.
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
    }

    private static Activity index() throws Exception {
        PageIndexUtils.InitInfo info = new PageIndexUtils.InitInfo();
        info.productType = String.valueOf(PageIndexUtils.PRODUCT_TYPE_XIAOXIAOLE);
        return launch(PageIndexUtils.getIntent(info));
    }

    /**
     * Disabled text views are skipped, so only tiles that can still be tapped are found.
     */
    private static TextView find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && ((TextView) v).isEnabled()) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String lastPost(String path) {
        String found = null;
        for (String s : StandInServer.received()) if (s.startsWith("POST " + path)) found = s;
        return found;
    }

    @Test
    public void aLevelIsPlayedScoredAndItsKeyWordsStudied() throws Exception {
        login();
        Activity index = index();
        GridView levels = index.findViewById(R.id.gv);
        // Waits until the grid shows all three levels.
        assertTrue(waitUntil(() -> levels.getAdapter() != null && levels.getChildCount() == 3));
        assertTrue(screenText(index), screenText(index).contains("第1关") && screenText(index).contains("第3关"));
        index.findViewById(R.id.gameIndexTvPlaying).performClick();
        Intent play = shadowOf(index).getNextStartedActivity();
        assertEquals("http://v.wordgame.example/apigame/xiaoxiaole/level?id=1", play.getStringExtra("url"));
        Activity game = launch(play);
        View field = game.findViewById(R.id.wGamesFlMain);
        String missed = null;
        // Runs once per ZH word; if several words are on screen, the last key in the map's order
        // that matches is taken.
        for (int n = 0; n < ZH.size(); n++) {
            final String[] word = new String[1];
            assertTrue("a word falls", waitUntil(() -> {
                for (String w : ZH.keySet()) if (find(field, w) != null) word[0] = w;
                return word[0] != null;
            }));
            // Only the first word gets the wrong tap, and it is remembered as missed.
            if (missed == null) {
                missed = word[0];
                find(field, ZH.get(missed)[1]).performClick();
            }
            find(field, ZH.get(word[0])[0]).performClick();
        }
        PopupWindow[] pop = new PopupWindow[1];
        assertTrue("the score shows", waitUntil(() -> (pop[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null && pop[0].isShowing()));
        String shown = screenText(game) + ((TextView) pop[0].getContentView().findViewById(R.id.wGameScoreTvTag)).getText()
                + ((TextView) pop[0].getContentView().findViewById(R.id.wGameScoreTvMsg)).getText();
        String post = lastPost("/apigame/xiaoxiaole/score");
        assertTrue(post, post.contains("content=" + missed + ","));
        // Takes the digits after "score=", so the same number is checked on the score popup and
        // later on the rank list.
        String score = post.replaceAll(".*score=(\\d+).*", "$1");
        assertTrue(shown, shown.contains("本局得分 " + score) && shown.contains("超过了"));
        View panel = pop[0].getContentView().findViewById(R.id.wGameScoreLLMain);
        assertTrue("the score panel is drawn", waitUntil(() -> panel.getWidth() > 0 && panel.getHeight() > 0));
        pop[0].getContentView().findViewById(R.id.wGameScoreBtShare).performClick();
        PopupWindow[] share = new PopupWindow[1];
        // The share menu is a different popup from the score panel, so it waits for a new latest
        // popup that is showing.
        assertTrue("the share menu opens", waitUntil(() -> (share[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != pop[0] && share[0].isShowing()));
        share[0].getContentView().findViewById(R.id.punch_wechat).performClick();
        assertTrue(!share[0].isShowing() && new java.io.File(game.getCacheDir(), "examplecapturetmp.jpg").length() > 0);

        // The index activity is still live, so its other buttons are used after the game.
        index.findViewById(R.id.gameIndexTvWrong).performClick();
        Activity keyWords = next(index);
        final String word = missed;
        assertTrue(waitUntil(() -> screenText(keyWords).contains(word)));
        keyWords.findViewById(R.id.wGameWordListBtLearn).performClick();
        Intent study = shadowOf(keyWords).getNextStartedActivity();
        assertEquals(StudyAty.class.getName(), study.getComponent().getClassName());
        Activity studying = launch(study);
        assertTrue(waitUntil(() -> screenText(studying).contains(word)));
        assertTrue(screenText(studying).contains("巩固错词"));

        index.findViewById(R.id.gameIndexTvRank).performClick();
        Activity rank = next(index);
        // The rank list must show the demo user with the posted score.
        assertTrue(waitUntil(() -> screenText(rank).contains("demo") && screenText(rank).contains(score)));
    }

    @Test
    public void theGameButtonsNeedALogin() throws Exception {
        Activity index = index();
        index.findViewById(R.id.gameIndexTvPlaying).performClick();
        assertEquals(LoginAty.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
    }
}
