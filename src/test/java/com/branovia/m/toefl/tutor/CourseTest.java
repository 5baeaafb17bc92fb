/*
 * Robolectric tests of the course detail and tutor screens, reached through PageIndexUtils
 * product-type routing or a direct tutor-list intent. Tests call login() only where needed, so the
 * favourite test can check the logged-out path first. They cover receiving a free course, the
 * order screen of a paid course, keeping a favourite across reopenings, tutor pages and their
 * skill tags, and reloading the tutor list from the skill picker through an activity result.
 */
package com.branovia.m.toefl.tutor;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.utils.PageIndexUtils;
import com.branovia.m.toefl.login.LoginAty;
import com.branovia.m.toefl.pay.OrderAty;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.branovia.m.toefl.AppTestSupport.launch;
import static com.branovia.m.toefl.AppTestSupport.login;
import static com.branovia.m.toefl.AppTestSupport.screenText;
import static com.branovia.m.toefl.AppTestSupport.startServer;
import static com.branovia.m.toefl.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CourseTest {
    /**
     * course() appends the id. In these tests "1" is a paid course and "2" is a free one.
     */
    private static final String COURSE = "https://v.studysite.example/apicourse/detail?id=";

    /**
     * Only starts the server; unlike the playback tests, signing in is left to each test.
     */
    @Before
    public void setUp() {
        startServer();
    }

    /**
     * Goes through PageIndexUtils with the on-demand detail product type, so the routing is
     * exercised too. It waits for 老师 (teacher) as the sign that the detail has loaded.
     */
    private static Activity course(String id) throws Exception {
        PageIndexUtils.InitInfo info = new PageIndexUtils.InitInfo();
        info.productType = String.valueOf(PageIndexUtils.PRODUCT_TYPE_ONDEMAND_DETAIL);
        info.url = COURSE + id;
        Activity a = launch(PageIndexUtils.getIntent(info));
        assertTrue(waitUntil(() -> screenText(a).contains("老师")));
        return a;
    }


    @Test
    public void receivesAFreeCourseThenCanLearnIt() throws Exception {
        // Course 2 offers 免费领取 (receive free). Clicking it must switch the button to 开始学习 (start
        // learning) and toast 领取成功 (received).
        login();
        Activity a = course("2");
        TextView btn = a.findViewById(R.id.tv_ondemand_course_item_btn);
        assertEquals("免费领取", btn.getText().toString());
        btn.performClick();
        assertTrue(waitUntil(() -> "开始学习".equals(btn.getText().toString())));
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPaidCourseOffersItsOrder() throws Exception {
        // Course 1 is paid. It shows the membership line, and the join bar starts OrderAty with a
        // buyurl extra carrying product_type=course and the id.
        login();
        Activity a = course("1");
        assertTrue(screenText(a).contains("加入雅思会员免费看"));
        a.findViewById(R.id.tvBottomFrameJoin).performClick();
        Intent order = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderAty.class.getName(), order.getComponent().getClassName());
        assertEquals("https://v.coursesite.example/apiorder/buy?product_type=course&id=1", order.getStringExtra("buyurl"));
    }

    @Test
    public void favouriteNeedsLoginThenIsKept() throws Exception {
        // Runs logged out first: the favourite tap toasts the not-logged-in message and starts
        // LoginAty. After login, a fresh screen saves the favourite.
        Activity a = course("1");
        a.findViewById(R.id.iv_ondemand_course_item_fav).performClick();
        assertTrue(waitUntil(() -> "账号未登录,请登录".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(LoginAty.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        login();
        Activity again = course("1");
        again.findViewById(R.id.iv_ondemand_course_item_fav).performClick();
        assertTrue(waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast())));
        Activity reopened = course("1");
        ImageView fav = reopened.findViewById(R.id.iv_ondemand_course_item_fav);
        // A third screen must show the pressed drawable from the server's answer, and a further
        // tap then only toasts 已收藏 (already kept).
        assertTrue("the server's answer marks it kept", waitUntil(() ->
                fav.getDrawable() != null && shadowOf(fav.getDrawable()).getCreatedFromResId() == R.drawable.collect_btn_press));
        fav.performClick();
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
    }

    /** Two courses' tutors show two pages, each its own tutor's; a tag of a tutor lists the tutors of that skill. */
    @Test
    public void tutorPagesShowTheirTutorAndATagListsItsTutors() throws Exception {
        // Course 2's tutor page is opened first, so the later checks on course 1's tutor show that
        // neither page carries the other's text.
        Activity other = course("2");
        other.findViewById(R.id.rl_tutor).performClick();
        Activity li = launch(shadowOf(other).getNextStartedActivity());
        assertTrue(waitUntil(() -> screenText(li).contains("先听懂场景，再抓细节")));
        assertTrue(screenText(li).contains("李老师") && !screenText(li).contains("读懂每一句"));
        Activity a = course("1");
        a.findViewById(R.id.rl_tutor).performClick();
        Activity tutor = launch(shadowOf(a).getNextStartedActivity());
        assertTrue(waitUntil(() -> screenText(tutor).contains("读懂每一句")));
        assertTrue(screenText(tutor).contains("王老师") && !screenText(tutor).contains("李老师"));
        GridView tags = tutor.findViewById(R.id.gv_ondemand_tutor_detail_skill);
        // The tag grid must have children before its first item can be clicked.
        assertTrue(waitUntil(() -> tags.getChildCount() > 0));
        // Both tags must show, 阅读 (reading) before 听力 (listening), each followed by a newline in
        // the screen text.
        assertTrue("both of the tutor's tags show", screenText(tutor).contains("阅读\n听力\n"));
        // Clicking the first tag opens a tutor list that must show 王老师 and not 李老师.
        tags.performItemClick(tags.getChildAt(0), 0, 0);
        Activity list = launch(shadowOf(tutor).getNextStartedActivity());
        assertTrue(waitUntil(() -> screenText(list).contains("王老师")));
        assertTrue(!screenText(list).contains("李老师"));
    }

    @Test
    public void pickingASkillReloadsTheTutorList() throws Exception {
        // Opens the tutor list directly with the reading skill URL and its title, then waits for
        // 王老师.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OndemandTutorAty.class);
        intent.putExtra(OndemandTutorAty.URL, "https://v.studysite.example/apicourse/tutors?skill=reading");
        intent.putExtra(OndemandTutorAty.TITLE, "阅读");
        Activity list = launch(intent);
        assertTrue(waitUntil(() -> screenText(list).contains("王老师")));
        list.findViewById(R.id.generalaty_right).performClick();
        // The right header button starts the skill picker for a result. Picking the second of its
        // two skills must finish the picker.
        ShadowActivity.IntentForResult asked = shadowOf(list).getNextStartedActivityForResult();
        Activity skills = launch(asked.intent);
        GridView grid = skills.findViewById(R.id.gv_ondemand_tutor_skills);
        assertTrue(waitUntil(() -> grid.getChildCount() == 2));
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertTrue(skills.isFinishing());
        // The picker's result code and intent are handed back to the list with receiveResult.
        shadowOf(list).receiveResult(asked.intent, shadowOf(skills).getResultCode(), shadowOf(skills).getResultIntent());
        // After reloading, the list must show 李老师 under 听力 (listening) and no longer 王老师.
        assertTrue(waitUntil(() -> screenText(list).contains("李老师")));
        assertTrue(screenText(list).contains("听力"));
        assertTrue(!screenText(list).contains("王老师"));
    }
}
