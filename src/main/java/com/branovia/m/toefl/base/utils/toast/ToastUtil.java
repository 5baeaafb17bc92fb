/*
 * Shows a short toast by forwarding to ToastU, the same call DisplayUtil.showShortToast makes.
 */
package com.branovia.m.toefl.base.utils.toast;

import android.content.Context;

import com.branovia.m.toefl.global.utils.ToastU;

public final class ToastUtil {
    private ToastUtil() {}

    public static void showShortToast(Context context, String info) {
        ToastU.showToastShort(context, info);
    }
}
