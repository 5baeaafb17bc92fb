/*
 * Shows Android toasts, but calls with a null context or null text are dropped and do nothing.
 */
package com.branovia.m.toefl.global.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast的封装
 *
 */
public final class ToastU {
    private ToastU(){};

    /**
     * toast  short
     */
    public static void showToastShort(Context mContext, String info ){
    	if(mContext == null || info == null){
    		return ;
    	}
        Toast.makeText(mContext, info, Toast.LENGTH_SHORT).show();
    }


    /**
     * toast  long
     */
    public static void showToastLong(Context mContext, String info ){
    	if(mContext == null || info == null){
    		return ;
    	}
        Toast.makeText(mContext, info, Toast.LENGTH_LONG).show();
    }


    public static void showToast(Context context, String toastInfo,
            int timeLen ) {
    	// timeLen goes straight to Toast as the duration, so it should be Toast.LENGTH_SHORT or
    	// Toast.LENGTH_LONG; only negative values are rejected here.
    	if(context == null || toastInfo == null || timeLen <0){
    		return ;
    	}
        Toast.makeText(context, toastInfo, timeLen).show();
    }
}
