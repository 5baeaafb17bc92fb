/*
 * Exercises the list screens reached from the Me tab, after a shared login in setUp. Each test
 * launches its screen with the extras it needs and waits for loaded rows. It then checks either
 * the intent a tap started or the request the server recorded. The last test signs in again as
 * learner and receives a free course. It then writes a watch log and lets the splash screen upload
 * it. Finally it walks Me, 我的学习 and two lists to see that each list shows only its own course.
 */
package com.branovia.m.toefl.personal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.TOEFLApplication;
import com.branovia.m.toefl.global.utils.UserModle;
import com.branovia.m.toefl.index.StartupHomePageAty;
import com.branovia.m.toefl.login.LoginAty;
import com.branovia.m.toefl.main.MainTabAty;
import com.branovia.m.toefl.myinfo.MyAty;
import com.branovia.m.toefl.myinfo.NextAty;
import com.branovia.m.toefl.tutor.OndemandCourseItemAty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.StandInServer;

import static com.branovia.m.toefl.AppTestSupport.clickText;
import static com.branovia.m.toefl.AppTestSupport.launch;
import static com.branovia.m.toefl.AppTestSupport.login;
import static com.branovia.m.toefl.AppTestSupport.screenText;
import static com.branovia.m.toefl.AppTestSupport.startServer;
import static com.branovia.m.toefl.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "Me" lists: notices, recommended apps, favourites, my live classes, my courses and learning history. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    @Before
    public void setUp() {
        startServer();
        login();
    }

    @Test
    public void showsNotices() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MyMessageAty.class);
        // MyMessageAty takes its source URL and title as extras; the title is then checked on
        // screen.
        i.putExtra(MyMessageAty.URL, "http://v.tutor-app.example/apihome/mynotice");
        i.putExtra(MyMessageAty.TITLE, "系统消息");
        MyMessageAty a = launch(i);
        assertTrue(waitUntil(() -> screenText(a).contains("你已连续学习7天")));
        assertTrue(screenText(a).contains("系统消息"));
    }

    @Test
    public void opensRecommendedAppLink() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), RecommendAty.class);
        i.putExtra("URL", "https://v.app.example/apihome/applist");
        RecommendAty a = launch(i);
        ViewGroup rows = (ViewGroup) a.findViewById(R.id.dataLL);
        // Rows are added to dataLL as the list loads, so the test waits for exactly two before
        // tapping. Index 1 is the second entry.
        assertTrue(waitUntil(() -> rows.getChildCount() == 2));
        assertTrue(screenText(a).contains("精品推荐") && screenText(a).contains("雅思备考"));
        rows.getChildAt(1).performClick();
        Intent view = shadowOf(a).getNextStartedActivity();
        // The recommended app opens as an ACTION_VIEW intent whose data is the app's link.
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://apps.example/ielts", view.getDataString());
    }

    @Test
    public void opensAndRemovesFavourite() throws Exception {
        MycollectAty a = launch(new Intent(RuntimeEnvironment.getApplication(), MycollectAty.class));
        ListView lv = (ListView) a.findViewById(R.id.mycollectaty_layout_lv);
        // The adapter may still be null before loading, so both the adapter and the course title
        // are awaited before row 0 is clicked.
        assertTrue(waitUntil(() -> lv.getAdapter() != null && screenText(a).contains("托福听力名师精讲")));
        shadowOf(lv).performItemClick(0);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(OndemandCourseItemAty.class.getName(), open.getComponent().getClassName());
        assertEquals("https://v.coursehub.example/apicourse/detail?id=11", open.getStringExtra("com.branovia.m.OndemandCourseItemAty.URL"));
        // The long-click listener is called directly with the first child and position 0. The
        // confirmation dialog it opens is then accepted.
        lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getChildAt(0), 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(waitUntil(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast())));
        // After the cancel succeeds, the adapter holds one row.
        assertEquals(1, lv.getAdapter().getCount());
        // The server must have seen a cancelfav call for id 1, the favourite just removed.
        assertTrue(StandInServer.received().stream().anyMatch(s -> s.contains("/apihome/cancelfav?id=1")));
    }

    @Test
    public void showsMyLiveClasses() throws Exception {
        MybroadcaseAty a = launch(new Intent(RuntimeEnvironment.getApplication(), MybroadcaseAty.class));
        ListView lv = (ListView) a.findViewById(R.id.mybroadcaseaty_lv);
        assertTrue(waitUntil(() -> screenText(a).contains("托福口语直播课")));
        assertTrue(screenText(a).contains("直播中"));
        shadowOf(lv).performItemClick(1);
        // Position 1 is the second live class. Its detail URL travels in the url extra.
        assertEquals("https://v.learning.example/apilive/detail?id=22", shadowOf(a).getNextStartedActivity().getStringExtra("url"));
    }

    /** Me -> 我的学习: 我的课程 lists the course this user received, 学习记录 the course its uploaded watch log tells of. */
    @Test
    public void myCoursesAndHistoryListThisUsersCoursesAndWatching() throws Exception {
        // A second login as learner follows the one from setUp, so the received course and the
        // history belong to this account.
        LoginAty login = Robolectric.buildActivity(LoginAty.class).setup().get();
        ((EditText) login.findViewById(R.id.login_et_username)).setText("learner");
        ((EditText) login.findViewById(R.id.login_et_password)).setText("123456");
        login.findViewById(R.id.login_bt_submit).performClick();
        assertTrue(waitUntil(login::isFinishing));
        Activity course = launch(new Intent(login, OndemandCourseItemAty.class)
                .putExtra(OndemandCourseItemAty.URLADDR, "https://v.studysite.example/apicourse/detail?id=2"));
        TextView receive = course.findViewById(R.id.tv_ondemand_course_item_btn);
        // The button reading 免费领取 shows the course can be received. Its change to 开始学习 after the
        // tap confirms the receive succeeded.
        assertTrue(waitUntil(() -> "免费领取".equals(receive.getText().toString())));
        receive.performClick();
        assertTrue(waitUntil(() -> "开始学习".equals(receive.getText().toString())));

        // The log the course screen leaves after a fifth of course 1's video was seen; the next start uploads it.
        File log = new File(Environment.getExternalStorageDirectory(), "appvendor/tmp/watchlog");
        // mkdirs creates the log's directory, since the write below needs it to exist.
        log.getParentFile().mkdirs();
        // Timestamps in the log are in seconds. The record spans from now - 90 to now.
        long now = System.currentTimeMillis() / 1000;
        // The record embeds learner's user id from UserModle and the two timestamps. The other
        // fields are written as given.
        Files.write(log.toPath(), ("phone|" + UserModle.getInstance(login).getUserid() + ",101,1," + (now - 90) + "," + now
                + ",80,90,fffff00000000000000000000,model;").getBytes(StandardCharsets.UTF_8));
        // Clearing the versioned first-run flag makes StartupHomePageAty start as a returning
        // launch.
        login.getSharedPreferences(TOEFLApplication.SP, Context.MODE_PRIVATE).edit().putBoolean(TOEFLApplication.versionName + "SP_FIRST_RUN", false).commit();
        StartupHomePageAty splash = Robolectric.buildActivity(StartupHomePageAty.class).setup().get();
        // The log file vanishing is taken as the sign that the splash screen uploaded it.
        assertTrue(waitUntil(() -> !log.exists()));
        splash.onBackPressed();

        MainTabAty main = Robolectric.buildActivity(MainTabAty.class).setup().get();
        // tab2's intent is read from the TabHost spec and launched directly as MyAty.
        MyAty me = launch(shadowOf(shadowOf(main.getTabHost()).getSpecByTag("tab2")).getContentAsIntent());
        assertTrue(waitUntil(() -> screenText(me).contains("我的学习")));
        clickText(me.getWindow().getDecorView(), "我的学习");
        // 我的学习 starts NextAty for a result, so its intent is read with
        // peekNextStartedActivityForResult.
        NextAty study = launch(shadowOf(me).peekNextStartedActivityForResult().intent);
        Activity courses = launch(open(study, "我的课程"));
        assertTrue(waitUntil(() -> screenText(courses).contains("托福听力入门")));
        // 我的课程 must list the received course and not the watched one. The history check below
        // asserts the reverse.
        assertFalse(screenText(courses).contains("托福阅读精讲"));
        Activity history = launch(open(study, "学习记录"));
        assertTrue(waitUntil(() -> screenText(history).contains("托福阅读精讲")));
        // The history row must show 已学20% and must not list the received course.
        assertTrue(screenText(history).contains("已学20%") && !screenText(history).contains("托福听力入门"));
    }

    /** Taps the row of a NextAty list that shows this title; the screen it starts. */
    private static Intent open(NextAty menu, String title) {
        ListView list = menu.findViewById(R.id.next_lv);
        // Only rows already laid out as children of the ListView are searched. A title not among
        // them ends in the AssertionError below.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (title.equals(((TextView) list.getChildAt(i).findViewById(R.id.tv)).getText().toString())) {
                // Both position and id are passed as i.
                list.performItemClick(list.getChildAt(i), i, i);
                return shadowOf(menu).getNextStartedActivity();
            }
        }
        throw new AssertionError("no row " + title);
    }
}
