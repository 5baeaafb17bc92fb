package com.branovia.m.toefl.personal;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.tutor.OndemandCourseItemAty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import static com.branovia.m.toefl.AppTestSupport.launch;
import static com.branovia.m.toefl.AppTestSupport.login;
import static com.branovia.m.toefl.AppTestSupport.screenText;
import static com.branovia.m.toefl.AppTestSupport.startServer;
import static com.branovia.m.toefl.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "Me" lists: notices, recommended apps, favourites, my live classes. */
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
        assertTrue(waitUntil(() -> rows.getChildCount() == 2));
        assertTrue(screenText(a).contains("精品推荐") && screenText(a).contains("雅思备考"));
        rows.getChildAt(1).performClick();
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://apps.example/ielts", view.getDataString());
    }

    @Test
    public void opensAndRemovesFavourite() throws Exception {
        MycollectAty a = launch(new Intent(RuntimeEnvironment.getApplication(), MycollectAty.class));
        ListView lv = (ListView) a.findViewById(R.id.mycollectaty_layout_lv);
        assertTrue(waitUntil(() -> lv.getAdapter() != null && screenText(a).contains("托福听力名师精讲")));
        shadowOf(lv).performItemClick(0);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(OndemandCourseItemAty.class.getName(), open.getComponent().getClassName());
        assertEquals("https://v.coursehub.example/apicourse/detail?id=11", open.getStringExtra("com.branovia.m.OndemandCourseItemAty.URL"));
        lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getChildAt(0), 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(waitUntil(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, lv.getAdapter().getCount());
        assertTrue(StandInServer.received().stream().anyMatch(s -> s.contains("/apihome/cancelfav?id=1")));
    }

    @Test
    public void showsMyLiveClasses() throws Exception {
        MybroadcaseAty a = launch(new Intent(RuntimeEnvironment.getApplication(), MybroadcaseAty.class));
        ListView lv = (ListView) a.findViewById(R.id.mybroadcaseaty_lv);
        assertTrue(waitUntil(() -> screenText(a).contains("托福口语直播课")));
        assertTrue(screenText(a).contains("直播中"));
        shadowOf(lv).performItemClick(1);
        assertEquals("https://v.learning.example/apilive/detail?id=22", shadowOf(a).getNextStartedActivity().getStringExtra("url"));
    }
}
