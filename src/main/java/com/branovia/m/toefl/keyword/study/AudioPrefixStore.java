/*
 * Lazily creates one shared instance and, on that first call only, copies two string preferences
 * into the static prefix fields; until some code calls getInstance, both fields stay null.
 */
package com.branovia.m.toefl.keyword.study;

import android.content.Context;

import com.branovia.m.toefl.global.utils.SPU;

public class AudioPrefixStore {
    public static String ANET_PREFIX;
    public static String ALOCAL_PREFIX;
    private static AudioPrefixStore mInstance;
    private AudioPrefixStore(){}
    public static AudioPrefixStore getInstance(Context mCtx){
        if(mInstance==null) {
            mInstance = new AudioPrefixStore();
            ANET_PREFIX= SPU.getStringPreference(mCtx, "com.branovia.m.keyword.index.KeywordIndexAty.NET_PREFIX");
            ALOCAL_PREFIX=SPU.getStringPreference(mCtx,"com.branovia.m.keyword.index.KeywordIndexAty.LOCAL_PREFIX");
        }
        return mInstance;
    }
}
