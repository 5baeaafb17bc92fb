/*
 * Sets the activity's status bar colour from the app's colour resources, and does nothing below
 * API 21.
 */
package com.branovia.m.toefl.base.utils;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.branovia.m.toefl.R;

public final class ScreenUtil {
    private ScreenUtil() {}

    /**
     * Colours the status bar with the app's dark primary colour (API 21 and up).
     */
    public static void initSystemBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // setStatusBarColor only takes effect while the window draws the system bar
            // backgrounds, so this flag is added first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(R.color.colorPrimaryDark));
        }
    }
}
