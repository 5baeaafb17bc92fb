/*
 * Drives the live-class screens under Robolectric. A list opened through PageIndexUtils leads to a
 * class's detail page, whose buttons favourite the class, open the room or start a purchase. Each
 * test polls the rendered text with waitUntil until the asynchronous answers arrive. It then reads
 * the next started intent to check where a tap leads and which extras it carries.
 */
package com.branovia.m.toefl.broadcast;

import android.content.Intent;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.utils.PageIndexUtils;
import com.branovia.m.toefl.login.LoginAty;
import com.branovia.m.toefl.pay.OrderAty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.branovia.m.toefl.AppTestSupport.clickText;
import static com.branovia.m.toefl.AppTestSupport.launch;
import static com.branovia.m.toefl.AppTestSupport.login;
import static com.branovia.m.toefl.AppTestSupport.next;
import static com.branovia.m.toefl.AppTestSupport.screenText;
import static com.branovia.m.toefl.AppTestSupport.startServer;
import static com.branovia.m.toefl.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BroadcastTest {
    @Before
    public void setUp() {
        startServer();
    }

    /**
     * Opens the detail page straight from a detail URL for the given class id. It returns only
     * once a teacher label is on screen, which means the page's data has loaded. It is static so
     * LiveRoomTest can reuse it.
     */
    static BroadcastDetailAty detail(String id) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), BroadcastDetailAty.class);
        i.putExtra("url", "https://v.learning.example/apilive/detail?id=" + id);
        BroadcastDetailAty d = launch(i);
        assertTrue(waitUntil(() -> screenText(d).contains("讲师") || screenText(d).contains("老师")));
        return d;
    }

    @Test
    public void listOpensDetailThenRoom() throws Exception {
        login();
        PageIndexUtils.InitInfo info = new PageIndexUtils.InitInfo();
        info.productType = String.valueOf(PageIndexUtils.PRODUCT_TYPE_LIVE);
        // The intent PageIndexUtils builds for the live product type opens BroadcastAty.
        BroadcastAty list = launch(PageIndexUtils.getIntent(info));
        assertTrue(waitUntil(() -> screenText(list).contains("托福写作批改课")));
        clickText(list.getWindow().getDecorView(), "托福口语直播课");
        BroadcastDetailAty d = next(list);
        assertTrue(waitUntil(() -> screenText(d).contains("王老师")));
        assertTrue(screenText(d).contains("独立口语审题"));
        d.findViewById(R.id.broadcastDetailIvFav).performClick();
        assertTrue(waitUntil(() -> "收藏成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        clickText(d.getWindow().getDecorView(), "进入教室");
        // Entering the room only starts DirectseedingAty, so the test checks the intent's room
        // number and en extra rather than a running room.
        Intent room = shadowOf(d).getNextStartedActivity();
        assertEquals(DirectseedingAty.class.getName(), room.getComponent().getClassName());
        assertEquals("60021", room.getStringExtra("roomnumber"));
        assertEquals("eloquent", room.getStringExtra("en"));
    }

    /** Buying needs a login first; then it leads to the order (which stays unpaid). */
    @Test
    public void buyNeedsLoginThenOpensOrder() throws Exception {
        BroadcastDetailAty d = detail("22");
        clickText(d.getWindow().getDecorView(), "立即报名 ¥99");
        // While logged out, the buy button leads to LoginAty instead of an order.
        assertEquals(LoginAty.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        login();
        // A fresh detail page is opened after logging in, because the first one loaded while
        // logged out.
        BroadcastDetailAty again = detail("22");
        clickText(again.getWindow().getDecorView(), "立即报名 ¥99");
        Intent order = shadowOf(again).getNextStartedActivity();
        assertEquals(OrderAty.class.getName(), order.getComponent().getClassName());
        assertTrue(order.getStringExtra("buyurl").contains("apiorder/buy?product_type=live&id=22"));
    }
}
