/*
 * Builds a ProgressDialog for the given context with the default theme and a fixed loading
 * message, without showing it.
 */
package com.branovia.m.toefl.global.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class Progress {
    static public ProgressDialog getprogress(Context context) {
        ProgressDialog pd = new ProgressDialog(context,0);
        pd.setMessage("努力加载中...");
        return pd;
    }

}
