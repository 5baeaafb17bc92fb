/*
 * Robolectric test that routes product type 9999 through PageIndexUtils into CommonWebViewAty. It
 * checks that the WebView shadow's last loaded URL equals the given url, that the title text
 * appears and that the right header view is visible. It also checks that tapping the left header
 * view finishes the Activity.
 */
package com.branovia.m.toefl.global;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.utils.PageIndexUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.branovia.m.toefl.AppTestSupport.launch;
import static com.branovia.m.toefl.AppTestSupport.screenText;
import static com.branovia.m.toefl.AppTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommonWebViewAtyTest {
    @Before
    public void setUp() {
        startServer();
    }

    @Test
    public void showsThePageWithItsTitleAndBackCloses() throws Exception {
        PageIndexUtils.InitInfo info = new PageIndexUtils.InitInfo();
        // 9999 is the code that the routing table in PageIndexUtilsTest maps to CommonWebViewAty,
        // with url and title passed as extras.
        info.productType = "9999";
        info.url = "https://v.coursehub.example/help/about.html";
        info.title = "关于托福";
        Intent intent = PageIndexUtils.getIntent(info);
        CommonWebViewAty web = launch(intent);
        assertEquals(info.url, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        assertTrue(screenText(web).contains("关于托福"));
        assertEquals(View.VISIBLE, web.findViewById(R.id.generalaty_right).getVisibility());
        web.findViewById(R.id.generalaty_left).performClick();
        assertTrue(web.isFinishing());
    }
}
