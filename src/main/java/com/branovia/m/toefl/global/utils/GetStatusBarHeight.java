package com.branovia.m.toefl.global.utils;

import android.app.Activity;

public final class GetStatusBarHeight {
    private GetStatusBarHeight() {}

    /**
     * The system status_bar_height dimension in px, 0 when the system has none.
     */
    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
