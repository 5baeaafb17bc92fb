/*
 * Covers binding and changing a phone number by SMS code, and refusing numbers that are too short.
 * open logs in through the login form as the given user, then launches the screen. The bind and
 * change tests each fill in a number, ask for a code, read the code StandInServer recorded for
 * that number, type it back and submit.
 */
package com.branovia.m.toefl.personal;

import android.app.Activity;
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
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import static com.branovia.m.toefl.AppTestSupport.launch;
import static com.branovia.m.toefl.AppTestSupport.startServer;
import static com.branovia.m.toefl.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhoneTest {
    @Before
    public void setUp() throws Exception {
        startServer();
    }

    @Test
    public void bindsPhoneBySmsCode() throws Exception {
        BindAccountAty bind = open(BindAccountAty.class, "learner");
        type(bind, R.id.bindaccountaty_layout_et_phone, "13700000001");
        bind.findViewById(R.id.bindaccountaty_layout_bt_identify).performClick();
        // smsCode returns null until the code request for this number has reached the server, so
        // it is polled before use.
        assertTrue(waitUntil(() -> StandInServer.smsCode("13700000001") != null));
        type(bind, R.id.bindaccountaty_layout_et_identify, StandInServer.smsCode("13700000001"));
        bind.findViewById(R.id.bindaccountaty_layout_bt_bind).performClick();
        assertTrue(waitUntil(bind::isFinishing));
        // The bind screen finishes with result code 123 and a success toast.
        assertEquals(123, shadowOf(bind).getResultCode());
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changesBoundPhone() throws Exception {
        // The change flow uses a separate account, mover, with 13600000000 typed as the current
        // number and 13600000001 as the new one.
        AlterPhoneNumAty alter = open(AlterPhoneNumAty.class, "mover");
        type(alter, R.id.etOld, "13600000000");
        type(alter, R.id.etNew, "13600000001");
        alter.findViewById(R.id.BtCode).performClick();
        assertTrue(waitUntil(() -> StandInServer.smsCode("13600000001") != null));
        type(alter, R.id.etCode, StandInServer.smsCode("13600000001"));
        alter.findViewById(R.id.btAlter).performClick();
        assertTrue(waitUntil(alter::isFinishing));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusesMalformedNumbers() throws Exception {
        BindAccountAty bind = open(BindAccountAty.class, "learner");
        // Seven digits. The refusal toast is checked right after the tap with no wait, so the
        // format check runs on the click itself.
        type(bind, R.id.bindaccountaty_layout_et_phone, "1370000");
        bind.findViewById(R.id.bindaccountaty_layout_bt_identify).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        // This screen is launched without a new login and still runs as learner from the bind step
        // above.
        AlterPhoneNumAty alter = launch(new Intent(RuntimeEnvironment.getApplication(), AlterPhoneNumAty.class));
        type(alter, R.id.etOld, "13600000000");
        type(alter, R.id.etNew, "136000");
        alter.findViewById(R.id.BtCode).performClick();
        // The new-number field gets the same check: six digits are refused with the same toast.
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
    }

    /** Logs in through the login screen as a stand-in user other than demo, then opens the screen. */
    private static <T extends Activity> T open(Class<T> type, String user) throws Exception {
        LoginAty login = Robolectric.buildActivity(LoginAty.class).setup().get();
        type(login, R.id.login_et_username, user);
        type(login, R.id.login_et_password, "123456");
        login.findViewById(R.id.login_bt_submit).performClick();
        // Both conditions are needed: a finished LoginAty alone does not show the login succeeded.
        assertTrue(waitUntil(login::isFinishing) && UserModle.getInstance(login).isLogin());
        return launch(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }
}
