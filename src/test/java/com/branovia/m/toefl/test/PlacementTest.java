/*
 * Runs the placement test flow. A TestActivity opened through PageIndexUtils finishes and hands
 * over to the score card. From the card, a new attempt goes through the rules screen into the
 * words part, then the grammar part, and the last answer submits and opens a fresh card. Other
 * tests open the detailed report from the card and check its scores, courses, saving, sharing,
 * answer review, session booking and call button. tap idles the main looper after every click, and
 * last returns the latest logged request that contains a given text.
 */
package com.branovia.m.toefl.test;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.utils.PageIndexUtils;
import com.branovia.m.toefl.keyword.index.KeywordIndexAty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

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

/** The placement test. The stand-in's sample data gives demo one earlier result: words 2/3, grammar 1/2. */
@RunWith(RobolectricTestRunner.class)
public class PlacementTest {
    @Before
    public void setUp() throws Exception {
        startServer();
        login();
    }

    @Test
    public void quitsAnAttemptThenTakesTheTestAgainAndSeesTheNewScoreCard() throws Exception {
        // The first attempt is quit after one answer, so only the second attempt's choices may
        // reach the submit request.
        TSTestingAty quit = start(openCard());
        answer(quit, "abandon", 1);
        tap(quit.findViewById(R.id.generalaty_right));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(quit.isFinishing());
        TSTestingAty words = start(openCard());
        answer(words, "abandon", 0);
        answer(words, "fragile", 1);
        answer(words, "ubiquitous", 0);
        // Answering the last word moves on to a grammar screen, which next takes as the started
        // activity.
        TSTestingAty grammar = next(words);
        answer(grammar, "She ___ in Beijing since 2010.", 0);
        answer(grammar, "If I ___ you, I would take the test again.", 0);
        assertTrue(waitUntil(() -> shadowOf(grammar).peekNextStartedActivity() != null));
        String sent = last("POST /apitest/submit");
        // Option indexes become letters: the words answers 0, 1, 0 give w1a, w2b, w3a, and the
        // grammar answers 0, 0 give g1a, g2a.
        assertTrue(sent, sent.contains("words=w1a,w2b,w3a") && sent.contains("grammar=g1a,g2a"));
        TSReportCardAty newCard = next(grammar);
        assertTrue(grammar.isFinishing());
        // The new card must load its own data after the grammar screen has finished.
        assertTrue(waitUntil(() -> screenText(newCard).contains("词汇量约5000\n") && screenText(newCard).contains("语法基础一般")));
    }

    @Test
    public void leavingTheTestAsksFirst() throws Exception {
        TSTestingAty words = start(openCard());
        tap(words.findViewById(R.id.generalaty_right));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要结束测试吗？", shadowOf(ask).getMessage().toString());
        // The neutral button cancels and leaves the test running; only the positive button ends
        // it.
        tap(ask.getButton(DialogInterface.BUTTON_NEUTRAL));
        assertFalse(words.isFinishing());
        tap(words.findViewById(R.id.generalaty_right));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(words.isFinishing());
        // A confirmed exit finishes with result code 123, which the screen that started the test
        // receives.
        assertEquals(123, shadowOf(words).getResultCode());
    }

    @Test
    public void reportShowsScoresCoursesAndSavesAndShares() throws Exception {
        TSReportAty report = openReport();
        String text = screenText(report);
        for (String s : new String[]{"答对3题", "你的成绩超过了30%的考生", "词汇: ", "答对2题", "语法: ", "答对1题", "托福核心词汇精讲", "托福语法强化课", "北京面授 托福强化班"}) {
            // Each expected piece is checked on its own, and a failure prints that piece together
            // with the full screen text.
            assertTrue(s + " in\n" + text, text.contains(s));
        }
        ((LinearLayout) report.findViewById(R.id.tsReport_ll_hot)).getChildAt(0).findViewById(R.id.tsReport_hotView_learn).performClick();
        // A course's learn button opens the keyword index screen.
        assertEquals(KeywordIndexAty.class.getName(), shadowOf(report).getNextStartedActivity().getComponent().getClassName());
        tap(report.findViewById(R.id.tsReport_ll_download));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Saving writes a capture image into the cache directory, and a non-empty file shows the
        // image was written.
        assertTrue(new File(report.getCacheDir(), "guixuecapturetmp.jpg").length() > 0);
        tap(report.findViewById(R.id.tsReport_ll_share));
        android.widget.PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        assertEquals("分享", ((TextView) share.getContentView().findViewById(R.id.punchTvTitle)).getText().toString());
        share.getContentView().findViewById(R.id.punch_wechat).performClick();
        // Choosing a share target is expected to close the share popup.
        assertFalse(share.isShowing());
    }

    @Test
    public void answersMarkTheRightOptionAndTheWrongChoice() throws Exception {
        TSReportAty report = openReport();
        tap(report.findViewById(R.id.tsReport_findAnswer));
        TSAnswerAty answers = next(report);
        assertTrue(waitUntil(() -> screenText(answers).contains("ubiquitous")));
        String text = screenText(answers);
        // A tick follows each correct option and a cross follows each wrong pick, for both the
        // words and grammar questions.
        assertTrue(text, text.contains("A. 放弃  ✓") && text.contains("A. 稀有的  ✗") && text.contains("C. 无处不在的  ✓")
                && text.contains("C. were  ✓") && text.contains("A. am  ✗"));
    }

    /** bindmobile "0": the number is asked (empty and malformed ones refused) and posted; then "1": the URL is called. */
    @Test
    public void booksSessionsAndCallsTheAdviser() throws Exception {
        TSReportAty report = openReport();
        TextView book = sessionButton(report, 0);
        assertEquals("马上预约", book.getText().toString());
        book.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        EditText phone = ask.findViewById(R.id.tsReport_order_et);
        TextView ok = ask.findViewById(R.id.tsReport_order_ok), message = ask.findViewById(R.id.tsReport_order_tel_message);
        ok.performClick();
        // Validation messages go to the dialog's own message view, not a toast: first for an empty
        // number, then for a 10-digit one.
        assertEquals("手机号不能为空！", message.getText().toString());
        phone.setText("1391234567");
        ok.performClick();
        assertEquals("请输入正确的手机号码！", message.getText().toString());
        // While the number is invalid, the dialog stays open.
        assertTrue(ask.isShowing());
        phone.setText("13912345678");
        ok.performClick();
        // A successful booking replaces the phone dialog with another one, which is detected by
        // the latest dialog changing.
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() != ask));
        assertTrue(last("POST /apitest/book?id=1").contains("mobile=13912345678"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tsReport_order_close).performClick();
        // After the follow-up dialog is closed, the session button shows the booked label.
        assertEquals("已预约", book.getText().toString());

        tap(report.findViewById(R.id.tsReport_telConsult));
        Intent call = shadowOf(report).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // Robolectric records the ACTION_CALL intent and its tel: data instead of placing a call.
        assertEquals("tel:4006008000", call.getDataString());

        TSReportAty again = openReport();
        Dialog before = ShadowDialog.getLatestDialog();
        sessionButton(again, 1).performClick();
        // The second session asks for no number: its dialog has no phone field, and the booking
        // goes out as a GET for id 2.
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.tsReport_order_et) == null));
        assertTrue(last("/apitest/book").startsWith("GET /apitest/book?id=2"));
    }

    private static TSReportCardAty openCard() throws Exception {
        PageIndexUtils.InitInfo info = new PageIndexUtils.InitInfo();
        info.productType = "2011";
        info.url = "https://v.coursehub.example/apitest/toefl";
        TestActivity start = launch(PageIndexUtils.getIntent(info));
        // TestActivity only routes: it finishes itself and starts the score card.
        assertTrue(waitUntil(start::isFinishing));
        TSReportCardAty card = next(start);
        // The vocabulary line confirms the card has loaded the earlier result.
        assertTrue(waitUntil(() -> screenText(card).contains("词汇量约5000\n")));
        return card;
    }

    /** From the score card: again, the rules, start; returns the words part of the test. */
    private static TSTestingAty start(TSReportCardAty card) throws Exception {
        tap(card.findViewById(R.id.tsReportCard_tv_again));
        TSRuleAty rules = next(card);
        assertTrue(waitUntil(() -> screenText(rules).contains("每题只能选择一次")));
        tap(rules.findViewById(R.id.tsRule_bt));
        // The rules button starts the words part, which next returns.
        return next(rules);
    }

    private static TSReportAty openReport() throws Exception {
        TSReportCardAty card = openCard();
        tap(card.findViewById(R.id.tsReportCard_tv_detail));
        // The report starts after the click, so peek waits for it without consuming the intent
        // that next then takes.
        assertTrue(waitUntil(() -> shadowOf(card).peekNextStartedActivity() != null));
        return next(card);
    }

    private static TextView sessionButton(TSReportAty report, int i) {
        // Each child of the session layout is one session, and the booking button sits inside it.
        return ((LinearLayout) report.findViewById(R.id.tsReport_ll_mianshou)).getChildAt(i).findViewById(R.id.tsReport_taughtView_yuyue);
    }

    /** Waits for the question, then taps the option at index. */
    private static void answer(TSTestingAty testing, String question, int option) {
        // The question and option views are read again on every poll, since they change between
        // questions. The question text also serves as the failure message.
        assertTrue(question, waitUntil(() -> {
            TextView q = testing.findViewById(R.id.tsWordsFragment_words);
            ListView lv = testing.findViewById(R.id.tsWordsFragment_lv);
            return q != null && question.contentEquals(q.getText()) && lv.getAdapter() != null;
        }));
        ListView lv = testing.findViewById(R.id.tsWordsFragment_lv);
        // getView builds the option row to pass as the clicked view; position and id are both the
        // option index.
        lv.performItemClick(lv.getAdapter().getView(option, null, lv), option, option);
    }

    /** A click, then the main looper runs, so ButterKnife's debounce lets the next click through. */
    private static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String last(String prefix) {
        String found = "";
        // Keeps the last match across all requests and returns an empty string when none matches,
        // so contains or startsWith on the result fails instead of throwing.
        for (String s : StandInServer.received()) if (s.contains(prefix)) found = s;
        return found;
    }
}
