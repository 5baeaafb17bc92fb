/*
 * Logs an error under a shared tag; String.valueOf turns a null message into the text "null".
 */
package com.branovia.m.toefl.base.utils.log;

import android.util.Log;

import com.branovia.m.toefl.global.utils.LU;

public final class LogUtil {
    private LogUtil() {}

    public static void e(String msg) {
        Log.e(LU.TAG, String.valueOf(msg));
    }
}
