/*
 * Opens the offline-lessons sign-up screen through PageIndexUtils, the same route a product code
 * takes, and checks the phone-number rule and the submit request. The form is filled by setting
 * EditText text directly and then pressing the start button.
 */
package com.branovia.m.toefl.mianshou;

import android.app.Activity;
import android.widget.EditText;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.utils.PageIndexUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import static com.branovia.m.toefl.AppTestSupport.launch;
import static com.branovia.m.toefl.AppTestSupport.screenText;
import static com.branovia.m.toefl.AppTestSupport.startServer;
import static com.branovia.m.toefl.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LessonsOfflineTest {
    @Before
    public void setUp() {
        startServer();
    }

    @Test
    public void signsUpWithNameAndAnElevenDigitPhone() throws Exception {
        PageIndexUtils.InitInfo info = new PageIndexUtils.InitInfo();
        info.productType = String.valueOf(PageIndexUtils.PRODUCT_TYPE_MIANSHOU);
        Activity a = launch(PageIndexUtils.getIntent(info));
        // Waits for the page content from the server before touching the form.
        assertTrue(waitUntil(() -> screenText(a).contains("名师团队")));
        ((EditText) a.findViewById(R.id.etName)).setText("小王");
        ((EditText) a.findViewById(R.id.etPhone)).setText("1380000000");
        a.findViewById(R.id.tvStart).performClick();
        // A ten-digit number is rejected with a toast, and this happens at once, with no wait.
        assertEquals("请正确填写手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.etPhone)).setText("13800000000");
        a.findViewById(R.id.tvStart).performClick();
        assertTrue(waitUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast())));
        // The accepted number must appear in a request to the sign endpoint.
        assertTrue(StandInServer.received().stream().anyMatch(l -> l.contains("/apilessons/sign") && l.contains("13800000000")));
    }
}
