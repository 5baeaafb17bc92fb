/*
 * Each call looks up the preferences through the given context, so any Context works and nothing
 * is held between calls.
 */
package com.branovia.m.toefl.global.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.branovia.m.toefl.global.TOEFLApplication;

/**
 * SharedPreferences的封装，所有值存在 TOEFLApplication.SP 文件中
 */
public final class SPU {
    private SPU() {}

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(TOEFLApplication.SP, Context.MODE_PRIVATE);
    }

    public static boolean getBooleanPreference(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void setBooleanPreference(Context context, String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static int getIntPreference(Context context, String key, int defValue) {
        // If a key was stored with another type, the getter throws ClassCastException instead of
        // returning defValue.
        return sp(context).getInt(key, defValue);
    }

    public static void setIntPreference(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static long getLongPreference(Context context, String key, long defValue) {
        return sp(context).getLong(key, defValue);
    }

    public static void setLongPreference(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    public static String getStringPreference(Context context, String key) {
        // Returns null when the key is absent; there is no default parameter.
        return sp(context).getString(key, null);
    }

    public static void setStringPreference(Context context, String key, String value) {
        // Putting null removes the key.
        sp(context).edit().putString(key, value).apply();
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }
}
