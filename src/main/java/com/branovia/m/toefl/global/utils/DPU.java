/*
 * Converts dp to pixels using the display density, rounded to the nearest pixel; 3 dp at density
 * 1.5 gives 4.5 + 0.5, so 5 px.
 */
package com.branovia.m.toefl.global.utils;

import android.content.Context;

/**
 * dp 转 px
 */
public final class DPU {
    private DPU() {}

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
