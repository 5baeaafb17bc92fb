/*
 * Writes debug logs under the tag TOEFL; String.valueOf makes a null message log as the text null.
 */
package com.branovia.m.toefl.global.utils;

import android.util.Log;

/**
 * Log的封装
 */
public final class LU {
    public static final String TAG = "TOEFL";

    private LU() {}

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
