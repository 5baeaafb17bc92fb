/*
 * Checks the credits screen for a user signed in through the real login form. setUp logs in as
 * saver. The test then opens MyCreditAty, waits for its help text to load, and checks the balance,
 * task record and bind-phone prompt before tapping the task row.
 */
package com.branovia.m.toefl.personal;

import android.content.Intent;
import android.widget.EditText;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.utils.UserModle;
import com.branovia.m.toefl.login.LoginAty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.branovia.m.toefl.AppTestSupport.launch;
import static com.branovia.m.toefl.AppTestSupport.screenText;
import static com.branovia.m.toefl.AppTestSupport.startServer;
import static com.branovia.m.toefl.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CreditTest {
    @Before
    public void setUp() {
        startServer();
        LoginAty login = Robolectric.buildActivity(LoginAty.class).setup().get();
        ((EditText) login.findViewById(R.id.login_et_username)).setText("saver");
        ((EditText) login.findViewById(R.id.login_et_password)).setText("123456");
        login.findViewById(R.id.login_bt_submit).performClick();
        // Both conditions matter: LoginAty finishing alone does not prove the login worked, so
        // UserModle is also asked whether a user is now logged in.
        assertTrue(waitUntil(login::isFinishing) && UserModle.getInstance(login).isLogin());
    }

    @Test
    public void showsCreditsTaskRecordAndHelp() throws Exception {
        MyCreditAty a = launch(new Intent(RuntimeEnvironment.getApplication(), MyCreditAty.class));
        // Waiting on the help heading lets the asynchronous load fill the screen before the single
        // text snapshot on the next line is taken.
        assertTrue(waitUntil(() -> screenText(a).contains("如何获取星知币")));
        String s = screenText(a);
        // Passing s as the assertion message prints the whole screen text if any of the four
        // checks fails.
        assertTrue(s, s.contains("120") && s.contains("+100") && s.contains("注册奖励") && s.contains("首次绑定得50星知币"));
        assertTrue(s.contains("绑定手机号，送50星知币"));
        a.findViewById(R.id.llTask).performClick();
        // Tapping llTask must start BindAccountAty. getNextStartedActivity takes the next recorded
        // start off Robolectric's queue.
        assertEquals(BindAccountAty.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
