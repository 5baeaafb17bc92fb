/*
 * Covers the signed-in user's orders and balance; setUp starts the server and logs in before each
 * test. The order test pays an open order without completing payment, closes the order with a long
 * press, and checks that a closed order cannot be closed again. The balance tests go through
 * balance(), which waits for the balance to load before any tap. They then either top up an amount
 * through WXPayEntryActivity or leave the amount empty and expect a toast. row and state read rows
 * of the order list by their price text.
 */
package com.branovia.m.toefl.personal;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.pay.OrderAty;
import com.branovia.m.toefl.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.branovia.m.toefl.AppTestSupport.launch;
import static com.branovia.m.toefl.AppTestSupport.login;
import static com.branovia.m.toefl.AppTestSupport.screenText;
import static com.branovia.m.toefl.AppTestSupport.startServer;
import static com.branovia.m.toefl.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Orders and balance of the signed-in user (coupons: myinfo.MyAtyTest, through Me -> 我的账户). */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Before
    public void setUp() throws Exception {
        startServer();
        login();
    }

    @Test
    public void paysOpenOrderWhichStaysUnpaidThenClosesIt() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MyOrderAty.class);
        i.putExtra(MyOrderAty.URL, "http://v.learnsite.example/apihome/myorder");
        MyOrderAty a = launch(i);
        ListView lv = (ListView) a.findViewById(R.id.myorderaty_lv);
        // Orders load asynchronously, so the test keeps searching for the row until it appears.
        assertTrue(waitUntil(() -> row(lv, "399") >= 0));
        int open = row(lv, "399");
        assertEquals("待支付", state(lv, open));
        // The pay button inside the row starts the payment screen for that order.
        lv.getChildAt(open).findViewById(R.id.myorder_adapter_bt_payment).performClick();
        WXPayEntryActivity pay = launch(shadowOf(a).getNextStartedActivity());
        assertTrue(waitUntil(() -> screenText(pay).contains("支付金额：399元")));
        ((ViewGroup) pay.findViewById(R.id.wxpay_ll_channels)).getChildAt(0).performClick();
        assertTrue(waitUntil(() -> screenText(pay).contains("支付未完成，订单未支付")));

        // The listener is called directly with the row's view and position, as a long press would
        // call it.
        lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getChildAt(open), open, open);
        // The positive button confirms closing the order.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(waitUntil(() -> "订单已关闭".equals(ShadowToast.getTextOfLatestToast())));
        // The row is found again by price before its state is read, since the list may be rebuilt
        // after closing.
        assertTrue(waitUntil(() -> row(lv, "399") >= 0 && "已关闭".equals(state(lv, row(lv, "399")))));
        int closed = row(lv, "399");
        lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getChildAt(closed), closed, closed);
        // Long-pressing an order that is already closed answers with a toast.
        assertEquals("该订单已关闭", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void topsUpBalanceWhichStaysUnpaid() throws Exception {
        MybalanceAty a = balance();
        ((EditText) a.findViewById(R.id.mybalanceaty_tv_recharge)).setText("50");
        a.findViewById(R.id.mybalanceaty_layout_payment).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        // The extra defaults to true here, so the check fails both when the extra is missing and
        // when it is true.
        assertFalse(i.getBooleanExtra("boolean", true));
        WXPayEntryActivity pay = launch(i);
        assertTrue(waitUntil(() -> screenText(pay).contains("支付金额：50元")));
        ((ViewGroup) pay.findViewById(R.id.wxpay_ll_channels)).getChildAt(0).performClick();
        assertTrue(waitUntil(() -> screenText(pay).contains("支付未完成，订单未支付")));
        assertEquals(OrderAty.RESULT_PAY_FAILED, shadowOf(pay).getResultCode());
    }

    @Test
    public void refusesEmptyTopUp() throws Exception {
        MybalanceAty a = balance();
        a.findViewById(R.id.mybalanceaty_layout_payment).performClick();
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        // An empty amount stops before any screen is started.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    private static MybalanceAty balance() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MybalanceAty.class);
        i.putExtra("aipurl", "https://v.learning.example/apihome/mybalance");
        MybalanceAty a = launch(i);
        // Waiting for the server's balance of 0.00 shows the page has loaded before any tap.
        assertTrue(waitUntil(() -> "0.00".equals(((TextView) a.findViewById(R.id.mybalanceaty_tv_money)).getText().toString())));
        return a;
    }

    /** The visible row of the order with this price, or -1. */
    private static int row(ListView lv, String price) {
        // Only child views currently laid out are searched, so a row that is not among them also
        // gives -1.
        for (int i = 0; i < lv.getChildCount(); i++) {
            View v = lv.getChildAt(i).findViewById(R.id.myorder_adapter_price);
            // Matches the whole price label, including its prefix.
            if (v != null && ("价格 : " + price).equals(((TextView) v).getText().toString())) return i;
        }
        return -1;
    }

    private static String state(ListView lv, int row) {
        // row must be a valid child index, such as a value returned by the row method that is not
        // -1.
        return ((TextView) lv.getChildAt(row).findViewById(R.id.myorder_adapter_state)).getText().toString();
    }
}
