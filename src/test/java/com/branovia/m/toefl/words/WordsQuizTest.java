/*
 * Robolectric tests of the vocabulary quiz flow: the set list reached by product type,
 * two-question quizzes, the result screen with its share capture, the wrong-answer review and
 * drill, and the wrong-answer book. Helpers open the list and wait for its two sets, open a set by
 * position and wait for the quiz view, and tap an answer and wait for the counter to advance or
 * the quiz to finish. The tests read the activities' view fields directly, such as dataLL, countTv
 * and answerLL.
 */
package com.branovia.m.toefl.words;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.utils.PageIndexUtils;
import com.branovia.m.toefl.login.LoginAty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import standin.StandInServer;

import static com.branovia.m.toefl.AppTestSupport.launch;
import static com.branovia.m.toefl.AppTestSupport.login;
import static com.branovia.m.toefl.AppTestSupport.next;
import static com.branovia.m.toefl.AppTestSupport.screenText;
import static com.branovia.m.toefl.AppTestSupport.startServer;
import static com.branovia.m.toefl.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WordsQuizTest {
    @Before
    public void setUp() {
        startServer();
    }

    /** The quiz sets, reached from their product type. */
    private static WordsListAty openList() throws Exception {
        PageIndexUtils.InitInfo info = new PageIndexUtils.InitInfo();
        info.productType = String.valueOf(PageIndexUtils.PRODUCT_TYPE_WORDS);
        WordsListAty list = launch(PageIndexUtils.getIntent(info));
        // Waits until the adapter holds exactly two sets. populateItems then has the shadow list
        // create its item views before any click by position.
        assertTrue(waitUntil(() -> list.dataLL.getAdapter() != null && list.dataLL.getAdapter().getCount() == 2));
        shadowOf(list.dataLL).populateItems();
        return list;
    }

    /**
     * next(list) yields the quiz screen started by the item click, and the quiz is returned only
     * once its scroll view is visible.
     */
    private static WordsItemAty openSet(WordsListAty list, int position) throws Exception {
        shadowOf(list.dataLL).performItemClick(position);
        WordsItemAty quiz = next(list);
        assertTrue(waitUntil(() -> quiz.sv.getVisibility() == View.VISIBLE));
        return quiz;
    }

    /** Taps an answer (or "不认识" for -1) and waits for the next question or the result. */
    private static void answer(WordsItemAty quiz, int choice, String next) {
        (choice < 0 ? quiz.notKnowTv : quiz.answerLL.getChildAt(choice)).performClick();
        // choice indexes answerLL's children. next is the expected counter text after the tap, or
        // null when the tap must finish the quiz.
        assertTrue(waitUntil(() -> next == null ? quiz.isFinishing() : quiz.countTv.getText().toString().equals(next)));
    }

    @Test
    public void takesAQuizAndSharesTheResult() throws Exception {
        login();
        WordsListAty list = openList();
        assertTrue(screenText(list).contains("TPO 阅读高频词 第1组\n"));
        WordsItemAty quiz = openSet(list, 0);
        assertEquals("1/2", quiz.countTv.getText().toString());
        assertTrue(screenText(quiz).contains("abundant 的意思是\n丰富的\n"));
        // Option 0 on both questions: the server is expected to receive both question ids and one
        // id|option pair per question, joined by &.
        answer(quiz, 0, "2/2");
        answer(quiz, 0, null);
        assertTrue(StandInServer.received().stream().anyMatch(s -> s.contains("/apimhp/toeflwords/exam?q=101,102 {answer=101|1011&102|1021}")));

        WordsResultAty result = next(quiz);
        String shown = screenText(result);
        // One wrong answer of two gives 50%, the count of wrong answers and the link to the
        // wrong-answer book.
        assertTrue(shown, shown.contains("50%\n答错1题，去错题本看看吧\n查看错题\n"));
        // The share button must write a non-empty capture file to the cache dir and show a popup
        // window.
        result.resultTvAgain.performClick();
        File shot = new File(result.getCacheDir(), "guixuecapturetmp.jpg");
        assertTrue(waitUntil(() -> shot.length() > 0));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void aSecondTapOnNotKnownCountsOnce() throws Exception {
        login();
        WordsItemAty quiz = openSet(openList(), 0);
        // A second quick tap on 不认识 (don't know) must count once. After 1.1 s of looper time the
        // counter reads 2/2 and the quiz is still open.
        quiz.notKnowTv.performClick();
        quiz.notKnowTv.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals("2/2", quiz.countTv.getText().toString());
        assertFalse(quiz.isFinishing());
    }

    @Test
    public void wrongQuestionsGoToTheBookForReviewAndRestudy() throws Exception {
        login();
        WordsListAty list = openList();
        WordsItemAty quiz = openSet(list, 1);
        // Set 1 answered 不认识 (don't know) twice scores 0%.
        answer(quiz, -1, "2/2");
        answer(quiz, -1, null);
        WordsResultAty result = next(quiz);
        assertTrue(screenText(result).contains("0%\n"));

        result.resultBtWrongWords.performClick();
        ReviewWrongWordsAty review = next(result);
        // The review lists 2题 (two questions), each with its correct answer above the question.
        // Its button opens the 错题重练 (wrong-answer drill) quiz at 1/2.
        assertTrue(waitUntil(() -> "2题".contentEquals(review.generalatyRight.getText())));
        String shown = screenText(review);
        assertTrue(shown, shown.contains("正确答案：适应\nadapt 的意思是\n"));
        assertTrue(shown, shown.contains("正确答案：有争议的\ncontroversial 的意思是\n"));
        review.wrongWordsTv.performClick();
        WordsItemAty restudy = next(review);
        assertTrue(waitUntil(() -> "错题重练".contentEquals(restudy.generalatyMiddle.getText())));
        assertEquals("1/2", restudy.countTv.getText().toString());

        list.wrongWords.performClick();
        WrongWordsAty book = next(list);
        assertTrue(waitUntil(() -> book.wrongMsgTv.getText().toString().matches("共有\\d+道错题，重练一遍吧")));
        // The book count is checked only as at least 2, the two wrong answers just made.
        assertTrue(Integer.parseInt(book.wrongNumberTv.getText().toString()) >= 2);
        book.wrongWordsTv.performClick();
        WordsItemAty again = next(book);
        assertTrue(waitUntil(() -> "错题重练".contentEquals(again.generalatyMiddle.getText())));
    }

    @Test
    public void setsAndTheWrongBookAskALoggedOutUserToLogIn() throws Exception {
        WordsListAty list = openList();
        // Logged out, both a set click and the wrong-book button start LoginAty instead of their
        // own screens.
        shadowOf(list.dataLL).performItemClick(0);
        assertEquals(LoginAty.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        list.wrongWords.performClick();
        assertEquals(LoginAty.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }
}
