/*
 * Reads and writes boolean and int preferences through SPU, using the context given at
 * construction.
 */
package com.branovia.m.toefl.base.utils;

import android.content.Context;

import com.branovia.m.toefl.global.utils.SPU;

/**
 * Instance form of SPU: unset keys read as false / -1 (no stored choice).
 */
public class SharedPreferencesUtil {
    private Context context;

    public SharedPreferencesUtil(Context context) {
        this.context = context;
    }

    public Object getValue(String key, Class<?> type) {
        // Every type other than Boolean.class falls through to the int read, so asking with
        // String.class returns the int stored under the key, or -1 if it is unset.
        if (type == Boolean.class) {
            return SPU.getBooleanPreference(context, key, false);
        }
        return SPU.getIntPreference(context, key, -1);
    }

    public void setValue(String key, boolean value) {
        SPU.setBooleanPreference(context, key, value);
    }

    public void setValue(String key, int value) {
        SPU.setIntPreference(context, key, value);
    }
}
