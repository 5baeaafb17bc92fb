/*
 * Walks the level test from the instruction screen through the questionnaire steps (ask, score,
 * grade, year, month), the timed test with its listening part, and the result screen, checking
 * what each step posts to StandInServer. Each step is an activity started by the one before and
 * collected with next. choose and answer tap grid or list items by building the item view from the
 * adapter. The shared LevelEvent instance is released before every test so no test starts from
 * another's state.
 */
package com.branovia.m.toefl.level;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.base.basic.CommonFragPagerAdapter;
import com.branovia.m.toefl.base.view.CustomViewPager;
import com.branovia.m.toefl.global.utils.PageIndexUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import standin.StandInServer;

import static com.branovia.m.toefl.AppTestSupport.launch;
import static com.branovia.m.toefl.AppTestSupport.next;
import static com.branovia.m.toefl.AppTestSupport.screenText;
import static com.branovia.m.toefl.AppTestSupport.startServer;
import static com.branovia.m.toefl.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The level test: questionnaire, the timed test with its listening part, the result. */
@RunWith(RobolectricTestRunner.class)
public class LevelTestFlowTest {
    @Before
    public void setUp() {
        startServer();
        LevelEvent.getInstance().release();
    }

    @Test
    public void answersTheQuestionnaireTakesTheTestAndSeesTheAnalysis() throws Exception {
        // Product type "2023" with an empty url opens the instruction screen; the second test uses
        // "2024" with a result url to open a stored result.
        LevelInstructionAty intro = launch(PageIndexUtils.getIntent(type("2023", "")));
        intro.findViewById(R.id.bt_level_start).performClick();
        LevelAskAty ask = next(intro);
        // Answering no leads to the score step, where the last-score row stays hidden, as the
        // third test checks.
        ask.findViewById(R.id.bt_no).performClick();
        LevelScoreAty score = next(ask);
        ((EditText) score.findViewById(R.id.et_score_target)).setText("100");
        score.findViewById(R.id.bt_next).performClick();
        LevelGradeAty grade = next(score);
        // Grid position 4 on the grade step is sent as ext4=大学.
        choose(grade, 4);
        LevelYearAty year = next(grade);
        choose(year, 0);
        LevelMonthAty month = next(year);
        // Worked: year position 0 and month position 11 give ext5 as the current calendar year
        // followed by "-12-01".
        choose(month, 11);
        // The test screen is started asynchronously; peek leaves its intent queued so next(month)
        // can still take it.
        assertTrue(waitUntil(() -> shadowOf(month).peekNextStartedActivity() != null));
        String sent = last("POST /apitest/investigate");
        // ext1 "没考过" follows the bt_no answer and ext3 the typed target of 100.
        for (String s : new String[]{"ext1=没考过", "ext3=100", "ext4=大学", "ext5=" + Calendar.getInstance().get(Calendar.YEAR) + "-12-01"}) {
            assertTrue(sent, sent.contains(s));
        }
        // Once the test screen starts, every questionnaire screen, the intro included, is
        // finishing.
        assertTrue(intro.isFinishing() && ask.isFinishing() && score.isFinishing() && grade.isFinishing() && year.isFinishing() && month.isFinishing());

        LevelTestAty test = next(month);
        CustomViewPager pager = test.findViewById(R.id.vp_level_test);
        assertTrue(waitUntil(() -> "词汇 1/2".equals(text(test, R.id.tv_progress))));
        assertEquals(View.GONE, test.findViewById(R.id.ll_listening).getVisibility());
        answer(pager, "abundant", 1);
        // Worked: "还剩 00:19:" means between 19 and 20 minutes remain when the second question
        // shows.
        assertTrue(text(test, R.id.tv_time), text(test, R.id.tv_time).startsWith("还剩 00:19:"));
        assertEquals("词汇 2/2", text(test, R.id.tv_progress));
        answer(pager, "diminish", 0);
        answer(pager, "By next year, they ___ the bridge.", 2);
        answer(pager, "Why does the student go to the office?", 0);
        // The listening panel appears only on listening questions, showing a 01:00 clip length.
        assertEquals(View.VISIBLE, test.findViewById(R.id.ll_listening).getVisibility());
        assertEquals("01:00", text(test, R.id.tv_listening_duration));
        answer(pager, "What will the student do next?", 3);
        answer(pager, "What is the passage mainly about?", 0);
        // It hides again on the reading question that follows.
        assertEquals(View.GONE, test.findViewById(R.id.ll_listening).getVisibility());
        assertTrue(waitUntil(() -> shadowOf(test).peekNextStartedActivity() != null));
        // Worked: option index 3 on question L5 is submitted as answer "L5d" with type "3".
        assertTrue(last("POST /apitest/levelsubmit").contains("{\"type\":\"3\",\"question\":\"L5\",\"answer\":\"L5d\"}"));

        LevelTestResultAty result = next(test);
        String shown = screenText(result);
        for (String s : new String[]{"预估托福成绩 100 分", "5/6", "100\n", "你已达到目标分数", "答对 0/1", "阅读理解吃力", "立即学习"}) {
            assertTrue(s + " in\n" + shown, shown.contains(s));
        }
        // Six analysis rows follow a fresh test of six questions; a stored result shows none.
        assertEquals(6, ((LinearLayout) result.findViewById(R.id.ll_analysis)).getChildCount());
    }

    @Test
    public void opensAStoredResultAndTakesTheTestAgain() throws Exception {
        LevelTestResultAty result = launch(PageIndexUtils.getIntent(type("2024", "https://api.example/apitest/levelresult?id=1")));
        assertTrue(waitUntil(() -> screenText(result).contains("预估托福成绩 80 分")));
        String shown = screenText(result);
        // The stored result shows 4/6, a time of 12:34 and a 20-point gap to the target.
        assertTrue(shown, shown.contains("4/6") && shown.contains("12:34") && shown.contains("距离目标分数还差 20 分"));
        assertEquals(0, ((LinearLayout) result.findViewById(R.id.ll_analysis)).getChildCount());
        Button again = result.findViewById(R.id.bt_level_test_again);
        assertEquals("再测一次", again.getText().toString());
        again.performClick();
        // Retaking finishes the result screen and opens the instruction screen.
        assertTrue(result.isFinishing());
        assertEquals(LevelInstructionAty.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }

    /** Without an earlier test only the target score counts; closing any step closes them all. */
    @Test
    public void scoreStepNeedsATargetAndCloseEndsTheQuestionnaire() throws Exception {
        LevelInstructionAty intro = launch(PageIndexUtils.getIntent(type("2023", "")));
        intro.findViewById(R.id.bt_level_start).performClick();
        LevelAskAty ask = next(intro);
        ask.findViewById(R.id.bt_no).performClick();
        LevelScoreAty score = next(ask);
        assertEquals(View.GONE, score.findViewById(R.id.ll_last_score).getVisibility());
        Button nextButton = score.findViewById(R.id.bt_next);
        EditText target = score.findViewById(R.id.et_score_target);
        // Next stays disabled until a target is typed, and clearing it disables it again.
        assertFalse(nextButton.isEnabled());
        target.setText("95");
        assertTrue(nextButton.isEnabled());
        target.setText("");
        assertFalse(nextButton.isEnabled());
        // Closing the score step also finishes the intro and ask steps.
        score.findViewById(R.id.iv_show_close).performClick();
        assertTrue(intro.isFinishing() && ask.isFinishing() && score.isFinishing());
    }

    private static PageIndexUtils.InitInfo type(String productType, String url) {
        PageIndexUtils.InitInfo info = new PageIndexUtils.InitInfo();
        info.productType = productType;
        info.url = url;
        return info;
    }

    /** Next stays disabled until a choice is made in the step's grid; then it is tapped. */
    private static void choose(android.app.Activity step, int position) {
        assertFalse(step.findViewById(R.id.bt_next).isEnabled());
        // pick fires the grid's item click for the chosen position.
        pick(step.findViewById(R.id.gv_level), position);
        assertTrue(step.findViewById(R.id.bt_next).isEnabled());
        step.findViewById(R.id.bt_next).performClick();
    }

    private static void pick(AdapterView<?> grid, int position) {
        // getView(position, null, grid) builds a fresh item view, so the tap works even before the
        // grid lays out that child; the position doubles as the item id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    /** Waits for the question on the current page, then taps the option at index. */
    private static void answer(CustomViewPager pager, String question, int option) {
        assertTrue(question, waitUntil(() -> {
            // The adapter is set only once the questions have loaded, so null means not ready yet.
            if (pager.getAdapter() == null) return false;
            // getItem returns the fragment on the current page, whose view is null until it is
            // created.
            View page = ((CommonFragPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
            return page != null && screen(page).contains(question);
        }));
        AdapterView<?> list = ((CommonFragPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView().findViewById(R.id.lv_answer);
        pick(list, option);
    }

    private static String screen(View v) {
        StringBuilder sb = new StringBuilder();
        // Only each view's own visibility is checked, so a visible TextView inside a hidden parent
        // is still included.
        if (v instanceof android.widget.TextView && v.getVisibility() == View.VISIBLE) sb.append(((android.widget.TextView) v).getText()).append('\n');
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) sb.append(screen(((android.view.ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    private static String text(android.app.Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }

    private static String last(String prefix) {
        String found = "";
        // Each match overwrites found, so the latest request containing the prefix wins; with no
        // match, "" is returned and the caller's contains check fails instead of throwing.
        for (String s : StandInServer.received()) if (s.contains(prefix)) found = s;
        return found;
    }
}
