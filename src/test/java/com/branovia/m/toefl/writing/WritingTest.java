/*
 * Robolectric tests of the writing task flow, reached by routing product types 2034 and 2033
 * through PageIndexUtils after setUp starts the server and signs in. The first test reads the
 * passage screen, writes and saves an essay, and checks that the server received it. It then opens
 * the model essay and reopens the writing screen to find the saved text as history. The second
 * test checks that an empty essay is refused and nothing is kept.
 */
package com.branovia.m.toefl.writing;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.utils.PageIndexUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.StandInServer;

import static com.branovia.m.toefl.AppTestSupport.launch;
import static com.branovia.m.toefl.AppTestSupport.login;
import static com.branovia.m.toefl.AppTestSupport.screenText;
import static com.branovia.m.toefl.AppTestSupport.startServer;
import static com.branovia.m.toefl.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WritingTest {
    /**
     * Task w1, opened on its reading screen under type 2034; unlike w2, it has a model essay.
     */
    private static final String W1 = "http://v.branovia.com/apitpo/write/detail?id=w1";

    @Before
    public void setUp() {
        startServer();
        login();
    }

    /**
     * Builds the intent PageIndexUtils picks for this product type, so the tests also cover which
     * screen each type opens.
     */
    private static Intent route(String type, String url) {
        PageIndexUtils.InitInfo info = new PageIndexUtils.InitInfo();
        info.productType = type;
        info.url = url;
        return PageIndexUtils.getIntent(info);
    }

    @Test
    public void readListenWriteSaveThenReadTheModelEssay() throws Exception {
        WritingAllAty all = launch(route("2034", W1));
        assertTrue(waitUntil(() -> screenText(all).contains("four ten-hour days")));
        all.findViewById(R.id.next_tv).performClick();
        Intent toWrite = shadowOf(all).getNextStartedActivity();
        WritingAty write = launch(toWrite);
        assertTrue(waitUntil(() -> screenText(write).contains("Summarize the points")));
        write.findViewById(R.id.writingEt).performClick();
        // Tapping the essay field must fold the question panel: after 400 ms of looper time its
        // height is expected to be 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals("tapping the essay folds the question away", 0, write.findViewById(R.id.writingLLQuestion).getHeight());
        ((EditText) write.findViewById(R.id.writingEt)).setText("The lecture; really?");
        // Word counting is checked on text with punctuation: "The lecture; really?" must count 3,
        // and the next sentence 7.
        assertTrue(screenText(write).contains("单词数：3"));
        ((EditText) write.findViewById(R.id.writingEt)).setText("The lecture casts doubt on the reading.");
        assertTrue(screenText(write).contains("单词数：7"));
        write.findViewById(R.id.save).performClick();
        // Saving must start MyWriting, which shows the essay. The server must also have received a
        // POST for w1 whose answer is the essay text.
        assertTrue(waitUntil(() -> shadowOf(write).peekNextStartedActivity() != null));
        MyWriting mine = launch(shadowOf(write).getNextStartedActivity());
        assertTrue(screenText(mine).contains("The lecture casts doubt on the reading."));
        assertTrue(StandInServer.received().stream().anyMatch(s -> s.startsWith("POST /apitpo/write/answer?id=w1")
                && s.contains("answer=The lecture casts doubt on the reading.")));

        write.findViewById(R.id.writingTvEssay).performClick();
        Intent toEssay = shadowOf(write).getNextStartedActivity();
        ModelEssayAty essay = launch(toEssay);
        assertTrue(screenText(essay).contains("The lecturer argues"));
        essay.findViewById(R.id.tvDone).performClick();
        // The model essay's result code is handed back with receiveResult, and it must make the
        // writing screen finish.
        shadowOf(write).receiveResult(toEssay, shadowOf(essay).getResultCode(), null);
        assertTrue("范文 done closes the writing screen", write.isFinishing());

        // A copy of the first writing intent reopens the task. 预览 (preview) and the restored field
        // text show that the saved essay came back.
        WritingAty again = launch(new Intent(toWrite));
        assertTrue("the saved essay comes back as history", waitUntil(() -> screenText(again).contains("预览")));
        assertEquals("The lecture casts doubt on the reading.", ((EditText) again.findViewById(R.id.writingEt)).getText().toString());
    }

    @Test
    public void anEmptyEssayIsRefused() throws Exception {
        // Task w2 under type 2033 shows no 范文 (model essay). Saving empty text toasts that the
        // essay cannot be empty and starts nothing, and a reopened screen shows no 预览 (preview).
        WritingAty write = launch(route("2033", "http://v.branovia.com/apitpo/write/detail?id=w2"));
        assertTrue(waitUntil(() -> screenText(write).contains("teachers should be paid")));
        assertFalse("no model essay for this task", screenText(write).contains("范文"));
        write.findViewById(R.id.save).performClick();
        assertTrue(waitUntil(() -> "作文内容不能为空".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(write).peekNextStartedActivity());
        WritingAty again = launch(new Intent(write.getIntent()));
        assertTrue(waitUntil(() -> screenText(again).contains("teachers should be paid")));
        assertFalse("nothing was kept", screenText(again).contains("预览"));
    }
}
