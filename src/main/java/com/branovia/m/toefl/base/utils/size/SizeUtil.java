/*
 * Converts dp to pixels through DPU and reports the display width in pixels.
 */
package com.branovia.m.toefl.base.utils.size;

import android.content.Context;

import com.branovia.m.toefl.global.utils.DPU;

public final class SizeUtil {
    private SizeUtil() {}

    public static int dip2px(Context context, float dp) {
        return DPU.dp2px(context, dp);
    }

    public static int getWindowsWidth(Context context) {
        // widthPixels follows the current orientation, so the value changes after a rotation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
