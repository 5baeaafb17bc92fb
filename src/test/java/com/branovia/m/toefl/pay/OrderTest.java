/*
 * Runs the order screen for course 11 with a logged-in user. It checks how the price follows the
 * chosen variant and coupon code, and what the payment screen reports when payment does not
 * complete. setUp opens the order through product code 310 and waits until the pay button shows
 * the base price of 199. pickCoupon opens MyCoupon from the order, and footer, code and okButton
 * find the code-entry row of its list. The coupon screen's result is passed back to the order by
 * hand with receiveResult.
 */
package com.branovia.m.toefl.pay;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.utils.PageIndexUtils;
import com.branovia.m.toefl.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import static com.branovia.m.toefl.AppTestSupport.launch;
import static com.branovia.m.toefl.AppTestSupport.login;
import static com.branovia.m.toefl.AppTestSupport.next;
import static com.branovia.m.toefl.AppTestSupport.screenText;
import static com.branovia.m.toefl.AppTestSupport.startServer;
import static com.branovia.m.toefl.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    /**
     * Created afresh in setUp for every test, along with commit, the button whose text carries the
     * price.
     */
    private OrderAty order;
    private TextView commit;

    @Before
    public void setUp() throws Exception {
        startServer();
        login();
        PageIndexUtils.InitInfo info = new PageIndexUtils.InitInfo();
        info.productType = "310";
        info.url = "https://v.coursesite.example/apiorder/buy?product_type=course&id=11";
        order = launch(PageIndexUtils.getIntent(info));
        commit = (TextView) order.findViewById(R.id.orderaty_bt_commit);
        assertTrue(waitUntil(() -> "确认支付199元".equals(commit.getText().toString())));
    }

    @Test
    public void confirmsVariantWithCouponCodeAndStaysUnpaid() throws Exception {
        ((ViewGroup) order.findViewById(R.id.orderSubLL)).getChildAt(1).performClick();
        // Choosing the second variant, sent as sub=1 in the create request checked below, raises
        // the price to 399.
        assertTrue(waitUntil(() -> "确认支付399元".equals(commit.getText().toString())));
        MyCoupon coupon = pickCoupon();
        code(coupon).setText("toefl50");
        okButton(coupon).performClick();
        assertTrue(waitUntil(coupon::isFinishing));
        // The coupon screen was launched on its own, so its result is handed to the order by hand.
        shadowOf(order).receiveResult(coupon.getIntent(), shadowOf(coupon).getResultCode(), shadowOf(coupon).getResultIntent());
        // 399 minus the code's 50 gives 349.
        assertTrue(waitUntil(() -> "确认支付349元".equals(commit.getText().toString())));
        assertTrue(screenText(order).contains("优惠码 toefl50"));

        commit.performClick();
        assertTrue(waitUntil(() -> shadowOf(order).peekNextStartedActivity() != null));
        WXPayEntryActivity pay = next(order);
        assertTrue(waitUntil(() -> screenText(pay).contains("支付金额：349元")));
        ((ViewGroup) pay.findViewById(R.id.wxpay_ll_channels)).getChildAt(0).performClick();
        // Tapping the first payment channel leaves the order unpaid here, so the screen reports
        // that and sets RESULT_PAY_FAILED.
        assertTrue(waitUntil(() -> screenText(pay).contains("支付未完成，订单未支付")));
        assertEquals(OrderAty.RESULT_PAY_FAILED, shadowOf(pay).getResultCode());
        // The create request carries the order id, the variant, and the code as promotion_id, with
        // couponcode as its kind.
        assertTrue(StandInServer.received().stream().anyMatch(s -> s.contains("/apiorder/create?id=11&sub=1&promotion_id=toefl50&promotion_enname=couponcode")));
    }

    @Test
    public void wrongCouponCodeIsAnsweredWithItsMessage() throws Exception {
        MyCoupon coupon = pickCoupon();
        code(coupon).setText("NOPE");
        okButton(coupon).performClick();
        assertTrue(waitUntil(() -> "优惠码无效或已过期".equals(ShadowToast.getTextOfLatestToast())));
        // A rejected code leaves the coupon screen open for another try.
        assertFalse(coupon.isFinishing());
    }

    private MyCoupon pickCoupon() throws Exception {
        order.findViewById(R.id.orderaty_rl_chosecoupon).performClick();
        MyCoupon coupon = next(order);
        assertTrue(screenText(coupon).contains("新人立减20元"));
        return coupon;
    }

    private static View footer(MyCoupon c) {
        ListView lv = (ListView) c.findViewById(R.id.mycoupon_lv);
        // The last adapter position is the footer row that holds the code field and its OK button.
        return lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv);
    }

    private static EditText code(MyCoupon c) {
        return (EditText) footer(c).findViewById(R.id.mycoupon_et);
    }

    private static View okButton(MyCoupon c) {
        return footer(c).findViewById(R.id.mycoupon_tv_ok);
    }
}
