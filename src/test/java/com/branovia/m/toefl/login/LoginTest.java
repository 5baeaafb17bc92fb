/*
 * Covers LoginAty's password login, SMS-code registration, SMS-code login and password reset, plus
 * its error toasts, against StandInServer, which records requests and reports the SMS code sent to
 * each number. Each test gets a fresh visible LoginAty. Success is judged by assertSignedInAs,
 * which needs the screen finished with RESULT_OK and UserModle logged in under the expected
 * username.
 */
package com.branovia.m.toefl.login;

import android.app.Activity;
import android.widget.EditText;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.utils.UserModle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import static com.branovia.m.toefl.AppTestSupport.login;
import static com.branovia.m.toefl.AppTestSupport.startServer;
import static com.branovia.m.toefl.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private LoginAty aty;

    @Before
    public void setUp() {
        startServer();
        // setup() drives the activity to resumed and visible() attaches its window so performClick
        // reaches the views.
        aty = Robolectric.buildActivity(LoginAty.class).setup().visible().get();
    }

    private void type(int id, String text) {
        ((EditText) aty.findViewById(id)).setText(text);
    }

    private void tap(int id) {
        aty.findViewById(id).performClick();
    }

    /** Taps "get code" for the typed number and types the code the stand-in sent. */
    private void typeSmsCode(String mobile) {
        type(R.id.login_et_username, mobile);
        tap(R.id.login_bt_code);
        // The code is sent asynchronously; smsCode stays null until the request reaches the
        // server.
        assertTrue(waitUntil(() -> StandInServer.smsCode(mobile) != null));
        type(R.id.login_et_code, StandInServer.smsCode(mobile));
    }

    private void assertSignedInAs(String name) {
        assertTrue(waitUntil(aty::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(aty).getResultCode());
        assertTrue(UserModle.getInstance(aty).isLogin());
        assertEquals(name, UserModle.getInstance(aty).getUsername());
    }

    private boolean toasted(String text) {
        return waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void logsInWithNameAndPassword() {
        login();
        // login() signs in through the helper; this checks the request it sent named demo.
        assertTrue(StandInServer.received().stream().anyMatch(s -> s.startsWith("POST /login/login") && s.contains("username=demo")));
    }

    @Test
    public void registersWithSmsCode() {
        tap(R.id.login_tv_switch);
        typeSmsCode("13911110001");
        type(R.id.login_et_password, "secret1");
        tap(R.id.login_bt_submit);
        // A registered account takes the mobile number as its username.
        assertSignedInAs("13911110001");
    }

    @Test
    public void logsInWithSmsCode() {
        tap(R.id.login_tv_sms);
        typeSmsCode("13800000000");
        tap(R.id.login_bt_submit);
        // An SMS login with this number signs in as demo.
        assertSignedInAs("demo");
    }

    @Test
    public void resetsLostPasswordThenLogsInWithIt() {
        tap(R.id.login_tv_forget);
        typeSmsCode("13800000001");
        type(R.id.login_et_password, "222222");
        tap(R.id.login_bt_submit);
        assertTrue(toasted("密码已重置，请登录"));
        // Resetting only shows a toast and leaves the user logged out; the number belongs to
        // account "lost", which then logs in with the new password.
        assertFalse(UserModle.getInstance(aty).isLogin());
        type(R.id.login_et_username, "lost");
        type(R.id.login_et_password, "222222");
        tap(R.id.login_bt_submit);
        assertSignedInAs("lost");
    }

    @Test
    public void refusesEmptyFieldsWrongPasswordAndWrongCode() {
        // Checks run in order: empty username, empty password, then a wrong password.
        tap(R.id.login_bt_submit);
        assertTrue(toasted("用户名不能为空"));
        type(R.id.login_et_username, "demo");
        tap(R.id.login_bt_submit);
        assertTrue(toasted("密码不能为空"));
        type(R.id.login_et_password, "wrong1");
        tap(R.id.login_bt_submit);
        assertTrue(toasted("用户名或密码错误"));
        tap(R.id.login_tv_switch);
        typeSmsCode("13911110002");
        // Picks a code certain to differ from the one sent: "111111" if the real code is "000000",
        // otherwise "000000".
        type(R.id.login_et_code, "000000".equals(StandInServer.smsCode("13911110002")) ? "111111" : "000000");
        tap(R.id.login_bt_submit);
        assertTrue(toasted("验证码错误"));
        // A wrong code leaves the screen open and no one logged in.
        assertFalse(aty.isFinishing());
        assertFalse(UserModle.getInstance(aty).isLogin());
    }
}
