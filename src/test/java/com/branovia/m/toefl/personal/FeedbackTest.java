/*
 * Tests the feedback form, with the phone-state permission granted before the screen exists. One
 * test fills both fields, submits, and checks three things: the screen closes, the thank-you toast
 * shows, and a POST to /feedback/add carried both values. The other test taps submit with fields
 * missing and checks each validation toast in turn while the screen stays open.
 */
package com.branovia.m.toefl.personal;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.branovia.m.toefl.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import static com.branovia.m.toefl.AppTestSupport.launch;
import static com.branovia.m.toefl.AppTestSupport.startServer;
import static com.branovia.m.toefl.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    private FeedbackAty a;

    @Before
    public void setUp() throws Exception {
        startServer();
        // The permission is granted before launch, so FeedbackAty already holds it when it is
        // created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        a = launch(new Intent(RuntimeEnvironment.getApplication(), FeedbackAty.class));
    }

    @Test
    public void sendsFeedback() {
        ((EditText) a.findViewById(R.id.feedbackaty_et_content)).setText("听力音频加载有点慢");
        ((EditText) a.findViewById(R.id.feedbackaty_et_qq)).setText("12345678");
        a.findViewById(R.id.feedbackaty_bt_commit).performClick();
        assertTrue(waitUntil(a::isFinishing));
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // The value typed in the QQ field is expected under the email parameter, so the request is
        // matched on email=12345678.
        assertTrue(StandInServer.received().stream().anyMatch(s -> s.startsWith("POST /feedback/add") && s.contains("content=听力音频加载有点慢") && s.contains("email=12345678")));
    }

    @Test
    public void requiresBothFields() {
        a.findViewById(R.id.feedbackaty_bt_commit).performClick();
        // With nothing typed, the content check is met before the contact check.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.feedbackaty_et_content)).setText("建议");
        // Idling the main looper runs any work queued by the text change before the second tap.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.feedbackaty_bt_commit).performClick();
        assertEquals("您的QQ/手机/邮箱不能为空", ShadowToast.getTextOfLatestToast());
        // A refused submit must leave the form open.
        assertFalse(a.isFinishing());
    }
}
