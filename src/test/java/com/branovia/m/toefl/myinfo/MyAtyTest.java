/*
 * Exercises the Me tab, MyAty, as MainTabAty's tab host builds it. openMeTab takes the content
 * intent of the tab tagged tab2 and runs it in its own ActivityController, which is kept in the
 * tab field so tests can stop and restart it around screens launched on top. Logged-out tests see
 * the header's login gate and the login prompt from a menu entry. Logged-in tests call login()
 * before opening the tab and then walk through the account and settings screens. Restarting the
 * tab after login or logout is what makes the header show the current user.
 */
package com.branovia.m.toefl.myinfo;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.utils.UserModle;
import com.branovia.m.toefl.login.LoginAty;
import com.branovia.m.toefl.main.MainTabAty;
import com.branovia.m.toefl.personal.AboutAty;
import com.branovia.m.toefl.personal.MyCouponAty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import standin.StandInServer;

import static com.branovia.m.toefl.AppTestSupport.launch;
import static com.branovia.m.toefl.AppTestSupport.login;
import static com.branovia.m.toefl.AppTestSupport.screenText;
import static com.branovia.m.toefl.AppTestSupport.startServer;
import static com.branovia.m.toefl.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyAtyTest {
    @Before
    public void setUp() {
        startServer();
    }

    /**
     * Set by openMeTab. Tests that pause, stop or restart the tab must call openMeTab first.
     */
    private ActivityController<MyAty> tab;

    private MyAty openMeTab() {
        MainTabAty main = Robolectric.buildActivity(MainTabAty.class).setup().get();
        // Builds MyAty from the intent the main tab host registers for tab2, so the tab gets the
        // same extras it would get in the app.
        tab = Robolectric.buildActivity(MyAty.class, shadowOf(shadowOf(main.getTabHost()).getSpecByTag("tab2")).getContentAsIntent());
        MyAty me = tab.setup().visible().get();
        ViewGroup menu = me.findViewById(R.id.llMenu);
        // the conversation list comes in once the IM connects; it can't be committed after the tab stops
        assertTrue(waitUntil(() -> menu.getChildCount() == 7
                && me.getSupportFragmentManager().findFragmentById(R.id.conversationlist) != null));
        return me;
    }

    /** Taps the menu entry showing this text. */
    private static void tapMenu(MyAty me, String title) {
        ViewGroup menu = me.findViewById(R.id.llMenu);
        for (int i = 0; i < menu.getChildCount(); i++) {
            // Rows without a tvTxt view are skipped by the null check.
            TextView tv = menu.getChildAt(i).findViewById(R.id.tvTxt);
            if (tv != null && title.equals(tv.getText().toString())) {
                menu.getChildAt(i).performClick();
                return;
            }
        }
        // Fails the test rather than doing nothing when no entry has this title.
        throw new AssertionError("no menu entry " + title);
    }

    @Test
    public void showsTheMenuAndLogsInFromTheHeader() throws Exception {
        MyAty me = openMeTab();
        String text = screenText(me);
        assertTrue(text, text.contains("商城") && text.contains("我的学习") && text.contains("我的账户") && text.contains("设置"));
        // While logged out, the username line is hidden.
        assertEquals(View.GONE, me.findViewById(R.id.myaty_tv_username).getVisibility());
        me.findViewById(R.id.myaty_head_rl).performClick();
        // The header starts login for a result, so the intent is peeked from the for-result queue.
        Intent gate = shadowOf(me).peekNextStartedActivityForResult().intent;
        assertEquals(LoginAty.class.getName(), gate.getComponent().getClassName());
        // The tab is stopped while login runs, as it would be behind another activity.
        tab.pause().stop();
        LoginAty login = launch(gate);
        ((TextView) login.findViewById(R.id.login_et_username)).setText("demo");
        ((TextView) login.findViewById(R.id.login_et_password)).setText("123456");
        login.findViewById(R.id.login_bt_submit).performClick();
        assertTrue(waitUntil(login::isFinishing));
        // Bringing the tab back through restart, start and resume makes it show the logged-in
        // name.
        tab.restart().start().resume();
        assertTrue(screenText(me).contains("demo"));
    }

    @Test
    public void aMenuOfMyOwnAsksToLogInFirst() throws Exception {
        MyAty me = openMeTab();
        tapMenu(me, "我的学习");
        ShadowActivity.IntentForResult sent = shadowOf(me).getNextStartedActivityForResult();
        assertEquals(LoginAty.class.getName(), sent.intent.getComponent().getClassName());
        // The request code that this menu entry uses when it sends the user to log in.
        assertEquals(1100, sent.requestCode);
    }

    /** 我的账户 lists balance, coupons, credits, phone binding and the study plan; 我的优惠券 shows the user's coupons. */
    @Test
    public void accountMenuReachesMyCoupons() throws Exception {
        login();
        MyAty me = openMeTab();
        tapMenu(me, "我的账户");
        // The account screen is a NextAty started for a result by the menu entry.
        NextAty account = launch(shadowOf(me).peekNextStartedActivityForResult().intent);
        String text = screenText(account);
        for (String s : new String[]{"我的余额", "我的优惠券", "我的星知币", "绑定手机", "学习计划"}) {
            assertTrue(s + " in\n" + text, text.contains(s));
        }
        ListView list = account.findViewById(R.id.next_lv);
        // Position 1 is the coupons entry, the second row of the account list.
        list.performItemClick(list.getChildAt(1), 1, 1);
        MyCouponAty coupons = launch(shadowOf(account).getNextStartedActivity());
        assertTrue(waitUntil(() -> screenText(coupons).contains("直播课满减10元")));
        assertTrue(screenText(coupons).contains("新人立减20元") && screenText(coupons).contains("2027-06-30"));
    }

    @Test
    public void settingsOpenItsEntriesAndLogOut() throws Exception {
        login();
        MyAty me = openMeTab();
        assertTrue(screenText(me).contains("demo"));
        tapMenu(me, "设置");
        NextAty settings = launch(shadowOf(me).peekNextStartedActivityForResult().intent);
        tab.pause().stop();
        String text = screenText(settings);
        for (String s : new String[]{"设置", "意见反馈", "修改手机号", "关于我们", "退出登录"}) {
            assertTrue(s + " in\n" + text, text.contains(s));
        }
        ListView list = settings.findViewById(R.id.next_lv);
        // Position 2 is the about entry in the settings list.
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertEquals(AboutAty.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.tv_quit).performClick();
        // Logging out sends the logout request, clears the stored login and finishes settings with
        // result code 1, all of which are checked below.
        assertTrue(waitUntil(settings::isFinishing));
        assertTrue(StandInServer.received().stream().anyMatch(s -> s.startsWith("GET /login/logout")));
        assertFalse(UserModle.getInstance(me).isLogin());
        assertEquals(1, shadowOf(settings).getResultCode());
        // Restarting the tab makes the header hide the username again.
        tab.restart().start().resume();
        assertEquals(View.GONE, me.findViewById(R.id.myaty_tv_username).getVisibility());
    }
}
