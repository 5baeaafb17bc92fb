/*
 * Opens the mini-class list through PageIndexUtils and checks that the skill filter narrows the
 * list and that tapping a class goes to the order screen. Both class titles must be shown before
 * filtering, so the later absence of the reading class proves the filter removed it.
 */
package com.branovia.m.toefl.miniclass;

import android.app.Activity;
import android.widget.PopupWindow;

import com.branovia.m.toefl.R;
import com.branovia.m.toefl.global.utils.PageIndexUtils;
import com.branovia.m.toefl.pay.OrderAty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.branovia.m.toefl.AppTestSupport.clickText;
import static com.branovia.m.toefl.AppTestSupport.launch;
import static com.branovia.m.toefl.AppTestSupport.screenText;
import static com.branovia.m.toefl.AppTestSupport.startServer;
import static com.branovia.m.toefl.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MiniClassTest {
    @Before
    public void setUp() {
        startServer();
    }

    @Test
    public void filtersBySkillAndOpensAClass() throws Exception {
        PageIndexUtils.InitInfo info = new PageIndexUtils.InitInfo();
        info.productType = String.valueOf(PageIndexUtils.PRODUCT_TYPE_MINICLASS);
        Activity a = launch(PageIndexUtils.getIntent(info));
        assertTrue(waitUntil(() -> screenText(a).contains("写作小班")));
        assertTrue(screenText(a).contains("阅读一对一冲刺"));
        // Tapping the course bar shows a PopupWindow holding the skill choices, which is read back
        // from the application shadow as the latest popup.
        a.findViewById(R.id.llcourse).performClick();
        PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        clickText(filter.getContentView(), "写作");
        assertFalse(screenText(a).contains("阅读一对一冲刺"));
        // Tapping the remaining class row starts OrderAty directly.
        clickText(a.getWindow().getDecorView(), "写作小班");
        assertEquals(OrderAty.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
