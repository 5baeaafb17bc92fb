/*
 * Static helpers that show a two-button alert dialog or a short toast for a given context.
 */
package com.branovia.m.toefl.base.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.branovia.m.toefl.global.utils.ToastU;

public final class DisplayUtil {
    private DisplayUtil() {}

    /**
     * A null title shows no title; a null listener only dismisses the dialog.
     */
    public static void showAlertDialog(Context context, String title, String message, String positive, String negative,
            DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        // The dialog is built and shown in one chain and is not returned, so callers reach it only
        // through the DialogInterface handed to the button listeners.
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(positive, positiveListener).setNegativeButton(negative, negativeListener);
        if (title != null) {
            builder.setTitle(title);
        }
        builder.show();
    }

    /**
     * Forwards to ToastU, the same call ToastUtil makes, so both helpers show identical toasts.
     */
    public static void showShortToast(Context context, String info) {
        ToastU.showToastShort(context, info);
    }
}
