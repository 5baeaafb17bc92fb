/*
 * Drives the credit shop end to end under Robolectric, against the local server that setUp starts
 * after logging in. Each test opens a goods detail screen by clicking a grid cell, taps exchange,
 * fills the popup's name, phone and address fields, and confirms. It then checks the toast. The
 * first test also checks the stock count and the exchange record screen. The helpers open, popup
 * and type depend on shop having been launched in setUp.
 */
package com.branovia.m.toefl.shoping;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.branovia.m.toefl.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import static com.branovia.m.toefl.AppTestSupport.launch;
import static com.branovia.m.toefl.AppTestSupport.login;
import static com.branovia.m.toefl.AppTestSupport.screenText;
import static com.branovia.m.toefl.AppTestSupport.startServer;
import static com.branovia.m.toefl.AppTestSupport.waitUntil;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    private ShopAty shop;

    @Before
    public void setUp() throws Exception {
        startServer();
        login();
        shop = launch(new Intent(RuntimeEnvironment.getApplication(), ShopAty.class));
        // Blocks until loaded goods text is on screen, so the grid cells that later tests click
        // are populated.
        assertTrue(waitUntil(() -> screenText(shop).contains("听力课程兑换券")));
    }

    @Test
    public void exchangesCreditsWithAddressAndSeesRecord() throws Exception {
        CargoDetailAty item = open(0);
        assertTrue(screenText(item).contains("托福核心词汇书") && screenText(item).contains("库存5件"));
        item.findViewById(R.id.btCargoExchange).performClick();
        View pop = popup();
        type(pop, R.id.etName, "王小明");
        type(pop, R.id.etPhone, "13800000000");
        type(pop, R.id.etAddress, "北京市海淀区1号");
        pop.findViewById(R.id.btOk).performClick();
        assertTrue(waitUntil(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast())));
        // Stock falling from 5 to 4 shows that the detail screen refreshed its data after the
        // exchange succeeded.
        assertTrue(waitUntil(() -> screenText(item).contains("库存4件")));

        shop.findViewById(R.id.changeRecord).performClick();
        ExchangeRecordAty record = launch(shadowOf(shop).getNextStartedActivity());
        assertTrue(waitUntil(() -> screenText(record).contains("托福核心词汇书")));
        // Both values are matched as substrings of the whole screen text, not tied to one
        // particular row.
        assertTrue(screenText(record).contains("-100") && screenText(record).contains("20"));
    }

    @Test
    public void refusesShortCreditsAndBadPhone() throws Exception {
        CargoDetailAty item = open(1);
        item.findViewById(R.id.btCargoExchange).performClick();
        View pop = popup();
        type(pop, R.id.etName, "王小明");
        type(pop, R.id.etPhone, "138000");
        type(pop, R.id.etAddress, "北京市海淀区1号");
        pop.findViewById(R.id.btOk).performClick();
        // Asserted at once, with no waitUntil, so the phone check must run synchronously inside
        // the click handler.
        assertTrue("请输入正确手机号".equals(ShadowToast.getTextOfLatestToast()));
        type(pop, R.id.etPhone, "13800000000");
        pop.findViewById(R.id.btOk).performClick();
        assertTrue(waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("星知币不足")));
        // The request for position 1 carries id 2 and must have been sent, so the shortage toast
        // follows a server round trip.
        assertTrue(StandInServer.received().stream().anyMatch(s -> s.startsWith("POST /apishop/exchange?id=2")));
    }

    private CargoDetailAty open(int position) throws Exception {
        GridView gv = (GridView) shop.findViewById(R.id.gv);
        // The item click fires the grid's listener, and the activity it starts is taken from the
        // shop's shadow and passed to launch.
        shadowOf(gv).performItemClick(position);
        CargoDetailAty item = launch(shadowOf(shop).getNextStartedActivity());
        // Waits for a label that every detail screen shows, so the caller reads loaded data.
        assertTrue(waitUntil(() -> screenText(item).contains("市场价")));
        return item;
    }

    private static View popup() {
        // Takes the most recently shown popup in the whole app, so it must be called right after
        // the click that opens it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static void type(View v, int id, String text) {
        ((EditText) v.findViewById(id)).setText(text);
    }
}
